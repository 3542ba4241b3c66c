/*
 * Binds followed live rooms as cards. Each card's width and side padding come from the owning
 * AttentionLivingAdapter and are read again on every bind.
 */
package com.cybetra.yami.ui.home.adapter.homeattention;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;

/**
 * The followed anchors who are live now, as cards sized by the owning row; a tap on a card enters
 * that live room.
 */
public class AttentionLivingCardAdapter extends BaseQuickAdapter<MyLiveCollectBean, BaseViewHolder> {
    private final AttentionLivingAdapter owner;

    public AttentionLivingCardAdapter(AttentionLivingAdapter owner, int layoutResId) {
        super(layoutResId);
        this.owner = owner;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLiveCollectBean item) {
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        // The cast drops any fraction. The padding sits inside this width, so a card 200 wide with
        // spacing 8 leaves 184 for its content.
        params.width = (int) owner.itemWidth;
        helper.itemView.setLayoutParams(params);
        helper.itemView.setPadding(owner.itemSpacing, 0, owner.itemSpacing, 0);
        ImageLoader.loadImage((ImageView) helper.getView(R.id.cover_iv), item.imgUrl);
        helper.setText(R.id.title_tv, item.roomTitle);
        helper.setText(R.id.nick_name_tv, item.nickName);
        // A missing hot value shows as "0" instead of "null".
        helper.setText(R.id.hot_value_tv, item.hotValue == null ? "0" : String.valueOf(item.hotValue));
        // Each bind sets a fresh listener that captures this item, so a recycled card opens the
        // right room.
        helper.itemView.setOnClickListener(v -> AudienceActivity.start(v.getContext(), null, item.roomId, "9"));
    }
}
