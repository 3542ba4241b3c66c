/*
 * Shows a danmaku stream of room messages, each with a loaded avatar, and decides whether touches
 * on it are consumed. setupDanmaku builds the shared DanmakuContext and installs the callback,
 * parser and click listener. setRoomInfo then records the room and starts loading with that
 * context. addDanmu pushes single entries into it. Both later calls read danmakuContext, so
 * setupDanmaku must run first.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.chatroom.model.DanmuMQBean;
import com.cybetra.yami.ui.live.im.utils.AvatarLoader;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.ui.widget.DanmakuView;

public class CustomDanmakuView extends DanmakuView {

    /**
     * Built in init from every constructor, so onTouchEvent can rely on it being non-null.
     */
    private DanmakuTouchHelper touchHelper;
    boolean showAvatar;
    Context context;
    String roomId = "";
    private DanmakuContext danmakuContext;
    int danmuType;

    /**
     * Created with this view and passed to the loader together with danmakuContext in setRoomInfo.
     */
    private BaseDanmakuParser loaderCallback = new DanmuDataCallback(this);

    public CustomDanmakuView(Context context) {
        super(context);
        init(context);
    }

    public CustomDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts the danmakus under the touch point before the helper handles the event.
        int count = touchHelper.findDanmakus(event.getX(), event.getY()).getCollection().size();
        boolean value = touchHelper.onTouchEvent(event);
        // A touch is consumed only when the helper handles it and at least one danmaku was hit.
        // Otherwise the base view still gets it and false is returned, so the touch can reach
        // views beneath.
        if (!value || count == 0) {
            super.onTouchEvent(event);
            return false;
        } else {
            return true;
        }
    }


    public void setupDanmaku() {
        enableDanmakuDrawingCache(true);
        setCallback(new DanmakuCallback(this));
        danmakuContext = DanmakuContext.create();
        HashMap<Integer, Integer> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, 2);
        danmakuContext.preventOverlapping(overlappingEnablePair);
        danmakuContext.setDanmakuMargin(10);
        danmakuContext.setScrollSpeedFactor(2.0f);
        danmakuContext.setMarginTop(DensityUtils.dp2px(20));

        DanmakuParser parser = new DanmakuParser(this);
        danmakuContext.setCacheStuffer(parser, null);

        setOnDanmakuClickListener(new DanmakuClickListener(this));

    }


    private void init(Context context) {
        this.context = context;
        touchHelper = DanmakuTouchHelper.create(this);
    }


    public void setRoomInfo(String id,int danmuType) {
        roomId = id;
        this.danmuType = danmuType;
        removeAllDanmakus(true);
        prepare(loaderCallback, danmakuContext);
    }


    public void addDanmu(DanmuMQBean.ContentBean contentBean) {
        if (showAvatar) {
            // The avatar loads asynchronously, so the danmaku is built and timed with
            // getCurrentTime only when the drawable arrives, not when addDanmu is called. When
            // showAvatar is false the bean is never shown.
            new AvatarLoader(context, contentBean.getHeadPortraitUrl(), drawable -> {
                contentBean.setUserHead(drawable);
                BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                // The bean, now holding the avatar drawable, is attached to the new danmaku
                // object.
                danmaku.tag = contentBean;
                danmaku.priority = 1;
                danmaku.isLive = true;
                danmaku.setTime(getCurrentTime());
                addDanmaku(danmaku);
            });
        }

    }


    /**
     * Holds the avatar, nick and content views found by id in one item layout, so they are looked
     * up once per holder.
     */
    class DanmakuUserHolder extends ViewCacheStuffer.ViewHolder {

        /**
         * 头像
         */
        final CircleImageView avatarView;

        /**
         * 名称
         */
        final TextView nickView;

        /**
         * 文本
         */
        final TextView contentView;

        DanmakuUserHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.ic_avatar);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            nickView = (TextView) itemView.findViewById(R.id.tv_nick);
        }
    }

}
