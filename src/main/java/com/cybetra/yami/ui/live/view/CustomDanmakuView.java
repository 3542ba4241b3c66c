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

import com.quatatec.lib_component_common.widget.CircleImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.chatroom.model.DanmuMQBean;
import com.cybetra.yami.ui.live.im.utils.AvatarLoader;

import h.a.a.b.a.d_2;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.k_2;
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
    private h.a.a.b.b.a_2 loaderCallback = new DanmuDataCallback(this);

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
        int count = touchHelper.findDanmakus(event.getX(), event.getY()).b().size();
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
        c(true);
        setCallback(new DanmakuCallback(this));
        danmakuContext = DanmakuContext.a();
        HashMap<Integer, Integer> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, 2);
        danmakuContext.b(overlappingEnablePair);
        danmakuContext.c(10);
        danmakuContext.c(2.0f);
        danmakuContext.a(DensityUtils.dp2px(20));

        DanmakuParser parser = new DanmakuParser(this);
        danmakuContext.a(parser, null);

        setOnDanmakuClickListener(new DanmakuClickListener(this));

    }


    private void init(Context context) {
        this.context = context;
        touchHelper = DanmakuTouchHelper.create(this);
    }


    public void setRoomInfo(String id,int danmuType) {
        roomId = id;
        this.danmuType = danmuType;
        a(true);
        a(loaderCallback, danmakuContext);
    }


    public void addDanmu(DanmuMQBean.ContentBean contentBean) {
        if (showAvatar) {
            // The avatar loads asynchronously, so the danmaku is built and timed with
            // getCurrentTime only when the drawable arrives, not when addDanmu is called. When
            // showAvatar is false the bean is never shown.
            new AvatarLoader(context, contentBean.getHeadPortraitUrl(), drawable -> {
                contentBean.setUserHead(drawable);
                d_2 danmaku = danmakuContext.A.a(1);
                // The bean, now holding the avatar drawable, is attached to the new danmaku
                // object.
                danmaku.q = contentBean;
                danmaku.z = 1;
                danmaku.K = true;
                danmaku.c(getCurrentTime());
                a(danmaku);
            });
        }

    }


    /**
     * Holds the avatar, nick and content views found by id in one item layout, so they are looked
     * up once per holder.
     */
    class DanmakuUserHolder extends k_2.a_2 {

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
