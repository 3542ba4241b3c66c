/*
 * Fills item_new_user_gift rows from the given ConfigBean list, which BaseQuickAdapter holds and
 * binds through convert.
 */
package com.cybetra.yami.ui.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.home.bean.NewUserGiftPackageBean;

import java.util.List;

/**
 * The items of the new-user gift pack: icon, name and count.
 */
public class NewUserGiftPackageAdapter extends BaseQuickAdapter<NewUserGiftPackageBean.ConfigBean, BaseViewHolder> {

    public NewUserGiftPackageAdapter(List<NewUserGiftPackageBean.ConfigBean> data) {
        super(R.layout.item_new_user_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewUserGiftPackageBean.ConfigBean item) {
        ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_icon), item.iconUrl);
        helper.setText(R.id.tv_name, item.name);
        // The count shows with an x prefix, so a num of 3 reads "x3".
        helper.setText(R.id.tv_num, "x" + item.num);
    }
}
