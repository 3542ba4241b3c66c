/*
 * A popup listing gift earnings whose paging is driven by the owner's Handler. Scrolling to the
 * end increments page and sends what=102 with the new page in arg1. The refresh icon sends
 * what=101. Tapping a row sends what=1001 with a UserCardInfoBean carrying only uid and
 * customerId, then closes the popup. The owner replies by calling updateData, which either
 * replaces the rows and resets page to 1 or appends them, and then tells the adapter whether
 * another page may follow.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DateUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.live.model.LiveEarningsBean;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class EarningListPopup extends BasePopupWindow {

    private RecyclerView listView;
    private BaseQuickAdapter adapter;
    /**
     * The adapter's data only until the first fresh updateData, since setNewData swaps in the
     * given list.
     */
    List<LiveEarningsBean> earnings = new ArrayList<>();
    private Handler handler;
    private UserCardInfoBean userCard;
    private ImageView refreshIv;

    /**
     * 1-based. It is raised before each load-more message, so the first load-more asks for page 2;
     * only a fresh updateData lowers it again.
     */
    private int page = 1;
    /**
     * Any batch shorter than 20 rows is treated as the last page in updateData.
     */
    private int pageSize = 20;

    public EarningListPopup(@NonNull Context context, Handler handler) {
        super(context);
        this.handler = handler;
        refreshIv = findViewById(R.id.iv_refresh_es);
        listView = findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<LiveEarningsBean, BaseViewHolder>(R.layout.item_live_room_earning, earnings) {
            @Override
            protected void convert(BaseViewHolder helper, LiveEarningsBean item) {
                bindEarning(helper, item);
            }

            protected void bindEarning(BaseViewHolder helper, LiveEarningsBean earning) {
                helper.setText(R.id.txt_nickName, earning.nickName);
                // sendTime is shown as a relative time through DateUtils.
                helper.setText(R.id.tv_time, DateUtils.getRelativeTime(earning.sendTime));
                // A giftNum of 3 is shown as "x3".
                helper.setText(R.id.tv_gift_count, "x" + earning.giftNum);
                helper.setText(R.id.tv_red_sb_count, earning.giftPrice);
                CircleImageView imgAvatar = helper.getView(R.id.img_avatar);
                ImageView ivGift = helper.getView(R.id.iv_gift_icon);
                loadImage(earning.headUrl, imgAvatar);
                loadImage(earning.giftIcon, ivGift);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception, such as a stale position or a null handler, is swallowed. If it
                // happens before dismiss, the popup stays open.
                try {
                    LiveEarningsBean item = (LiveEarningsBean) EarningListPopup.this.adapter.getData().get(position);
                    UserCardInfoBean userCardInfo = new UserCardInfoBean();
                    userCardInfo.uid = item.uid;
                    userCardInfo.customerId = item.customerId;
                    Message msg = Message.obtain();
                    msg.what = 1001;
                    msg.obj = userCardInfo;
                    handler.sendMessage(msg);
                    EarningListPopup.this.dismiss();
                } catch (Exception ign) {

                }
            }
        });
        // 上啦加载

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Bound to listView, so this fires when the list scrolls to its end while
                // load-more is enabled.
                page++;
                Message msg = Message.obtain();
                msg.what = 102;
                msg.arg1 = page;
                handler.sendMessage(msg);
            }
        }, listView);

        listView.setAdapter(adapter);
        //加载空视图
        adapter.setEmptyView(createEmptyView());
        if (listView != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
        // Refresh sends no page number; the owner is expected to answer with updateData(true,
        // ...), which resets page.
        refreshIv.setOnClickListener(v -> {
            Message msg = Message.obtain();
            msg.what = 101;
            handler.sendMessage(msg);
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_earning_list);
    }

    @NonNull
    private View createEmptyView() {
        View emptyView = View.inflate(getContext(), R.layout.base_empty_view, null);
        TextView title = emptyView.findViewById(R.id.tv_title);
        TextView des = emptyView.findViewById(R.id.tv_des);
        RadiusTextView retry = emptyView.findViewById(R.id.btn_retry);
        title.setText("还没人打赏哟～");
        des.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
        ImageView iv = emptyView.findViewById(R.id.img_empty);
        // Unlike the generic empty view, this one swaps in an earnings-specific image.
        iv.setImageResource(R.drawable.img_chat_room_mic_earning_empty);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        // 设置一条约束   与上
        params.verticalBias = 0.7f;
        return emptyView;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public void removeUserCard() {
        if (adapter != null) {
            adapter.getData().remove(userCard);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadImage(String url, ImageView imageView) {
        ImageLoader.loadImageWithPlaceholder(imageView, url, R.mipmap.icon_man);
    }

    public void updateData(boolean freshList, List<LiveEarningsBean> datas) {
        // A null list counts as 0 rows, so it never adds data and always marks the end.
        int size = datas == null ? 0 : datas.size();
        // Worked through: fresh with 20 rows sets page to 1 and calls loadMoreComplete. Fresh with
        // 7 rows calls loadMoreEnd(true), which hides the end footer. Appending 0 rows calls
        // loadMoreEnd(false), which shows the end footer.
        if (freshList) {
            page = 1;
            adapter.setNewData(datas);
            adapter.setEnableLoadMore(true);
        } else {
            // 加载更多
            if (size > 0) {
                adapter.addData(datas);
            }
        }
        // 加载完成
        if (size < pageSize) {
            adapter.loadMoreEnd(freshList);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
