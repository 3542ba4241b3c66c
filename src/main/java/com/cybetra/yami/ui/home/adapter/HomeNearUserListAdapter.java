/*
 * List adapter for nearby users. Each row shows an avatar, online dot, nickname, gender and age,
 * signature, active time, an optional one-shot SVGA animation, and a follow or chat button. The
 * adapter itself handles clicks on the avatar and the button: convert stores the bean, adapter
 * position and, for the button, a state flag in view tags, and onClick reads them back and
 * forwards them to NearUserActionListener. setUsers keeps the data list and a customerId map in
 * step so that appended pages never repeat a user. The listener is also queried during binding
 * through isChatting.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.ObjectsCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quatatec.lib_component_common.utils.IdentityTextUtils;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DateUtils;
import com.cybetra.yami.ui.home.bean.HomeNearUserBean;
import com.cybetra.yami.ui.user.widget.GenderView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HomeNearUserListAdapter extends BaseQuickAdapter<HomeNearUserBean, BaseViewHolder> implements View.OnClickListener {
    private NearUserActionListener listener;
    /**
     * customerId to user lookup used only to skip duplicates when appending.
     */
    private Map<String, HomeNearUserBean> userMap = new HashMap<>();
    /**
     * Animation played once on rows whose showSvga is set. When it is null nothing plays, but the
     * row's flag is still cleared.
     */
    public SVGAVideoEntity videoItem;
    public HomeNearUserListAdapter(Context context) {
        super(R.layout.item_home_near_user_list, new ArrayList<>());
    }

    public void setListener(NearUserActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The fast-click guard applies to both the avatar and the button.
        if(CommonUtils.isQuickClick())
            return;
        switch (v.getId()){
            case R.id.iv_head:
                HomeNearUserBean tag = (HomeNearUserBean) v.getTag(R.id.tag_1);
                // Position recorded when the row was last bound.
                int position=(int)v.getTag(R.id.tag_2);
                if(tag != null && listener!=null){
                    listener.onHeadClick(position,tag);
                }
                break;
            case R.id.iv_opera:
                // The button also gets a second double-click check, on its own 250 ms window, that
                // the avatar does not.
                if(CommonUtils.isRapidClick()){
                    return;
                }
                HomeNearUserBean tag1 = (HomeNearUserBean) v.getTag(R.id.tag_1);
                int pos=(int)v.getTag(R.id.tag_2);
               // true means the button was showing the chat-up background, and false means the
               // chat background.
               boolean flag=(boolean)v.getTag(R.id.tag_3);
                if(listener!=null){
                    listener.onOperaClick(pos,flag,tag1);
                }
                break;
        }
    }


    public interface NearUserActionListener {
        void onHeadClick(int position,HomeNearUserBean bean);
        void onOperaClick(int position,boolean isFollow,HomeNearUserBean bean);
        /**
         * Called during binding to choose the button state for rows whose fans flag is false.
         */
        boolean isChatting(String userId);
    }

    /**
     * @param newUser true-清空原数据，加入新数据  false-不清空原数据，加入新数据
     */
    public void setUsers(boolean newUser, Collection<? extends HomeNearUserBean> users) {
        if (users == null) {
            return;
        }
        if (newUser) {
            userMap.clear();
            for (HomeNearUserBean it : users) {
                userMap.put(it.customerId, it);
            }
            replaceData(users);
        } else {
            // Append path: only users whose customerId is new are added. For example, existing
            // {u1} plus incoming [u1, u2] adds only u2.
            Iterator<? extends HomeNearUserBean> iterator = users.iterator();
            if (getData() == null) {
                return;
            }
            while (iterator.hasNext()) {
                HomeNearUserBean it = iterator.next();
                if (!userMap.containsKey(it.customerId)) {
                    getData().add(it);
                    userMap.put(it.customerId, it);
                }
            }
            // Appending goes straight into getData(), so the whole list is redrawn.
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNearUserBean item) {
        int sexDrawable;
        // sex 1 picks the man placeholder; any other value picks the woman placeholder.
        if (ObjectsCompat.equals(String.valueOf(item.sex), "1")) {
            sexDrawable = R.mipmap.icon_man;
        } else {
            sexDrawable = R.mipmap.icon_woman;
        }
        DynamicImageView imageView = helper.getView(R.id.iv_head);
        imageView.loadImageWithWidth(item.headPortraitUrl,
                sexDrawable, sexDrawable, 120);
        imageView.setOnClickListener(this);
        imageView.setTag(R.id.tag_1, item);
        imageView.setTag(R.id.tag_2, helper.getAdapterPosition());
        // The online dot is visible only when onlineStatus is exactly 1.
        helper.setVisible(R.id.iv_online, (item.onlineStatus == 1) ? true : false);
        helper.setText(R.id.tv_nick_name, IdentityTextUtils.ellipsize(IdentityTextUtils.normalize(item.nickName), 10));
        GenderView genderView = helper.getView(R.id.gender);
        genderView.setGenderView(Integer.valueOf(item.sex), Integer.valueOf(item.age));
        if (TextUtils.isEmpty(item.signName)) {
            ((TextView) helper.getView(R.id.tv_sign)).setText("Ta很懒，什么都没有留下。");
        } else {
            ((TextView) helper.getView(R.id.tv_sign)).setText(item.signName);
        }
        helper.setText(R.id.tv_distance, DateUtils.getRelativeTime(item.activeTime));
        // showSvga is cleared before playing, so a later rebind of the same item does not replay
        // it; setLoops(1) limits the animation to a single loop.
        if (item.showSvga) {
            item.showSvga = false;
            if (videoItem != null) {
                SVGAImageView svgaView = helper.getView(R.id.svga_view);
                svgaView.stopAnimation();
                svgaView.setLoops(1);
                svgaView.setVideoItem(videoItem);
                svgaView.startAnimation();
            }
        }
        ImageView ivOpera = helper.getView(R.id.iv_opera);
        ivOpera.setOnClickListener(this);
        // When fans is false, isChatting chooses between chat (tag_3 false) and chat-up (tag_3
        // true), and with no listener the row is chat-up. When fans is true the button always
        // shows chat.
        if (!item.fans) {
            if (listener != null && listener.isChatting(item.customerId)) {
                ivOpera.setBackgroundResource(R.drawable.bg_home_near_user_opera_chat);
                ivOpera.setTag(R.id.tag_3,false);
            } else {
                ivOpera.setBackgroundResource(R.drawable.bg_home_near_user_opera_chatup);
                ivOpera.setTag(R.id.tag_3,true);
            }
        } else {
            ivOpera.setBackgroundResource(R.drawable.bg_home_near_user_opera_chat);
            ivOpera.setTag(R.id.tag_3,false);
        }
        // Bean and position tags are rewritten on every bind, so a recycled view reports the row
        // it currently shows.
        ivOpera.setTag(R.id.tag_1, item);
        ivOpera.setTag(R.id.tag_2, helper.getAdapterPosition());
    }
}
