/*
 * Shows who received a red packet: a header with the current user's nickname, avatar and own
 * amount, above a list of receivers with nickname, amount, time and avatar for each. initView
 * attaches the activity to the presenter and reads the packet id from it. initListener then builds
 * the list and header, and it either shows the empty state at once when there is no id or hands
 * the id back to the presenter. Results arrive through showReceiveResult, which fills in the
 * header and replaces the list.
 */
package com.cybetra.yami.ui.live.view.activity;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.live.contract.RedPacketContract;
import com.cybetra.yami.ui.live.presenter.RedPacketReceivePresenter;
import com.cybetra.yami.ui.live.model.ReceiveRedpInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ReceiveRedPackageActivity extends BaseActivity<RedPacketReceivePresenter>
        implements RedPacketContract.RedPacketView {
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * Raw-typed adapter; convert casts each row object to ReceiveListBean, so any list passed to
     * setNewData must hold only that type.
     */
    BaseQuickAdapter adapter;
    private TextView countView;
    private ImageView headImageView;
    private TextView nicknameView;
    private TextView hintSlowView;
    private TextView hintView;
    /**
     * Id of the packet to show, taken from the presenter in initView. When it is null or empty,
     * initListener picks the empty-state header.
     */
    private String targetCustomerId;

    /**
     * Stores the id under the extra key dynamic_target_customer_id; initView takes the id from
     * presenter.getRedPacketId, not from this intent directly.
     */
    public static void start(Context context, String targetId) {
        context.startActivity(new Intent(context, ReceiveRedPackageActivity.class)
                .putExtra("dynamic_target_customer_id", targetId)
        );
    }

    @Override
    public void initView() {
        setStatusBarPlaceVisibility(View.GONE);
        presenter.attachView(this);
        // initListener branches on this field, so it depends on initView having run first.
        targetCustomerId = presenter.getRedPacketId();
    }

    @Override
    public void initListener() {
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter(R.layout.item_receive_redp) {
            // One formatter per adapter, reused for every row. HH:mm keeps only hour and minute,
            // so a receiveTime falling at 14:05:37 shows as 14:05 and the date is dropped.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

            @Override
            protected void convert(BaseViewHolder helper, Object o) {
                ReceiveRedpInfoBean.ReceiveListBean item = (ReceiveRedpInfoBean.ReceiveListBean) o;
                String time = TimeUtils.millis2String(item.receiveTime, dateFormat);
                helper.setText(R.id.tv_nickname, item.nickName);
                ViewUtils.applyNumberTypeface(((TextView) helper.getView(R.id.tv_count)));
                helper.setText(R.id.tv_count, item.amount);
                helper.setText(R.id.tv_time, time);
                ImageView imgAvatar = helper.getView(R.id.img_avatar);
                loadAvatar(imgAvatar, item.headPortraitUrl);
            }
        };
        rvContent.setAdapter(adapter);
        // createHeaderView assigns countView and the other header fields. It must run before
        // applyNumberTypeface(countView) and before the empty-state branch below, which would
        // otherwise work on null fields.
        View view = createHeaderView();
        ViewUtils.applyNumberTypeface(countView);
        adapter.setHeaderView(view);
        // Starts with an empty list so that only the header shows until showReceiveResult supplies
        // rows.
        adapter.setNewData(new ArrayList());
        // With no id, the empty state is shown at once: the slow hint is visible, the amount and
        // hint are hidden, and the current user's name and avatar are still filled in.
        if (TextUtils.isEmpty(targetCustomerId)) {
            hintSlowView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.INVISIBLE);
            nicknameView.setText(UserSession.getNickName() + "");
            loadAvatar(headImageView, UserSession.getHeadPortraitUrl());
        } else {
            // The list stays empty until the presenter answers through showReceiveResult.
            presenter.setRedPacketId(targetCustomerId);
        }
    }

    private View createHeaderView() {
        View view = View.inflate(context, R.layout.layout_receive_red_package_title,null);
        countView = view.findViewById(R.id.tv_count);
        headImageView = view.findViewById(R.id.iv_headImage);
        nicknameView = view.findViewById(R.id.tv_nicename);
        hintSlowView = view.findViewById(R.id.tv_hint_slow);
        hintView = view.findViewById(R.id.tv_hint);
        return view;
    }


    @OnClick(R.id.iv_finish)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showReceiveResult(ReceiveRedpInfoBean resultBean) {
        // A null result leaves the screen as it was, including the empty list.
        if (resultBean == null) return;
        ReceiveRedpInfoBean.MyReceiveVOBean myReceiveVO = resultBean.myReceiveVO;
        // sendType 1 picks the first title; every other value, including 0 or an unknown type,
        // picks the second.
        if (resultBean.sendType == 1) {
            tvTitle.setText("口令红包");
        } else {
            tvTitle.setText("倒计时红包");
        }
        // Only code 200 with a non-null myReceiveVO shows the amount, and 201 switches to the
        // slow-hint state. Any other code, or 200 with myReceiveVO null, changes no visibility;
        // for example, resultCode 500 leaves the header as initListener set it.
        if (resultBean.resultCode == 200 && myReceiveVO != null) {
            countView.setText(myReceiveVO.amount + "");
            hintSlowView.setVisibility(View.INVISIBLE);
        } else if (resultBean.resultCode == 201) {
            hintSlowView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.INVISIBLE);
        }
        // Name and avatar are filled in for every non-null result whatever its code, and the list
        // is then replaced by receiveList.
        nicknameView.setText(UserSession.getNickName() + "");
        loadAvatar(headImageView, UserSession.getHeadPortraitUrl());
        adapter.setNewData(resultBean.receiveList);
    }

    /**
     * Shows R.mipmap.icon_man as the placeholder for both the header avatar and each row avatar.
     */
    private void loadAvatar(ImageView headImageView, String headPortraitUrl) {
        ImageLoader.loadImageWithPlaceholder(headImageView, headPortraitUrl, R.mipmap.icon_man);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_red_package;
    }
}
