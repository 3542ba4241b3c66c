/*
 * Fills one row of a list of customer request messages from a BespokeMsgBean: time, customer
 * avatar and name, skill icon (with a default image), title, price unit, content, and a count
 * prefixed with "x". Only two inner areas get click handling. Tapping the top user area opens the
 * customer's personal home page and then notifies the optional OnUserClickListener. Tapping the
 * chat button opens a conversation with the same customer's name, id and avatar. The base adapter
 * inflates the row from getItemLayoutId and calls convert for each position.
 */
package com.cybetra.yami.ui.msg.adapter;

import android.view.View;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.msg.ConversationLauncher;
import com.cybetra.yami.ui.msg.bean.BespokeMsgBean;

public class BespokeMessageAdapter extends BaseRecycleAdapter<BespokeMsgBean>{

    /**
     * Optional callback; when null, tapping the user area still opens the home page.
     */
    private OnUserClickListener clickListener;

    public void setClickListener(OnUserClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    protected void convert(int position, View view, BespokeMsgBean item) {
        ((TextView)view.findViewById(R.id.time_tv)).setText(item.createTime);
        ImageLoader.loadImage((RadiusImageView)view.findViewById(R.id.use_icon_tv),item.customerIconUrl);
        ((TextView)view.findViewById(R.id.nick_name_tv)).setText(item.customerName);
        // Unlike the customer avatar above, the skill icon gets default_image as a placeholder.
        ImageLoader.loadImage((RadiusImageView)view.findViewById(R.id.skill_icon_iv),item.skillIconUrl, R.drawable.default_image);
        ((TextView) view.findViewById(R.id.skill_name_tv)).setText(item.title);
        ((TextView) view.findViewById(R.id.price_desc_tv)).setText(item.priceUnit);
        ((TextView) view.findViewById(R.id.content_tv)).setText(item.content);
        ((TextView) view.findViewById(R.id.count_tv)).setText("x"+item.priceUnitTimeCount);
        // Listeners are set again on every bind, so a recycled row's closures always capture the
        // current item rather than the previous one.
        view.findViewById(R.id.top_user_ly).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                PersonalHomePageActivity.start(v.getContext(),item.customerId, 11);
                // Runs after the home page has been started.
                if(clickListener!=null){
                    clickListener.click();
                }
            }
        });
        view.findViewById(R.id.chat_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                ConversationLauncher.startConversation(v.getContext(),item.customerName,item.customerId,item.customerIconUrl);
            }
        });
    }

    @Override
    protected boolean isItemClickDisabled() {
        // Returns true for every row, so only the two listeners set in convert react to taps.
        return true;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_system_bespoke;
    }

    public interface OnUserClickListener{
        void click();
    }
}
