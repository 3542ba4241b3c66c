/*
 * Lets the user pick one of a provider's service tags, a count from 1 to 10 and a service time,
 * shows the total, and asks TimeSelectPresenter to create the order. initView reads a DaVInfoBean
 * from the intent extra "data", sets a default time one hour ahead, and fills the header and tag
 * list. Tag clicks and the plus and minus buttons update the shared skill, orderCount and
 * displayed texts, each ending in updateTotalPrice. The pay button reads these values back, and
 * when the presenter calls showServiceError with an order id, the activity opens PayOrderActivity
 * and finishes itself.
 */
package com.cybetra.yami.ui.payorder.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.flowLayout.FlowLayout;
import com.cybetra.yami.common.widget.flowLayout.TagAdapter;
import com.cybetra.yami.common.widget.flowLayout.TagFlowLayout;
import com.cybetra.yami.ui.home.bean.DaVInfoBean;
import com.cybetra.yami.ui.home.bean.SkillBean;
import com.cybetra.yami.ui.payorder.contract.ServiceContract;
import com.cybetra.yami.ui.payorder.presenter.TimeSelectPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectOrderActivity extends BaseActivity<TimeSelectPresenter> implements ServiceContract.ServiceView {

    @BindView(R.id.user_head_iv)
    ImageView mUserHead;
    @BindView(R.id.user_name_iv)
    TextView mUserName;
    @BindView(R.id.order_price)
    TextView mOrderPrice;
    @BindView(R.id.order_num_jian)
    ImageView mOrderNumJian;
    @BindView(R.id.order_num_add)
    ImageView mOrderNumAdd;
    @BindView(R.id.order_num)
    TextView mOrderNum;
    @BindView(R.id.totalPrice)
    TextView mTvTotalPrice;
    @BindView(R.id.pay_btn)
    Button mPayBtn;
    /**
     * Currently chosen tag; null until one is chosen, and the pay branch does nothing while it is
     * null.
     */
    SkillBean skill;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLyout;
    /**
     * Provider shown on this screen, read from the intent extra "data" in initView.
     */
    DaVInfoBean daVInfo;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.timeFw)
    TextView mTvTimeFW;
    /**
     * Kept between 1 and 10 by the plus and minus listeners; mOrderNum mirrors it, and the total
     * and the order read that text rather than this field.
     */
    private int orderCount = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_order;
    }

    @Override
    public void initView() {
        // Attached before any presenter call so callbacks such as showServiceError can reach this
        // view.
        presenter.attachView(this);
        // Assumes the launching intent carries extras with a serializable "data" entry.
        daVInfo = (DaVInfoBean) getIntent().getExtras().getSerializable("data");
        Calendar calendar = Calendar.getInstance();
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        // Default service time is the next full hour
        String timeServe = "";
        // Hour 23 wraps to tomorrow's 00:00. Any other hour moves one ahead, for example 14
        // becomes "15:00".
        if (h == 23) {
            timeServe = "明天00:00";
        } else {
            h = h + 1;
            // The hour is not zero-padded: 8 becomes "9:00", not "09:00".
            timeServe = "今天" + h + ":00";
        }
        mTvTimeFW.setText(timeServe);
        showUserInfo();
    }

    /**
     * Fills the header from daVInfo and then builds the tag list, which also sets the first price
     * and total.
     */
    public void showUserInfo() {
        ImageLoader.loadImage(mUserHead, daVInfo.headPortraitUrl, R.drawable.iv_default_user);
        mUserName.setText(daVInfo.nickName);
        tv_age.setText(daVInfo.age);
        initTags();
    }

    /**
     * A ServiceView callback this screen takes no action for.
     */
    @Override
    public void showEmpty2() {
    }

    /**
     * Total = unit price × count, both parsed from the displayed text. For example "12.5" × "3"
     * gives "37.5" with no binary rounding. With no tags the price is empty and no total is
     * computed; otherwise both texts must parse as numbers.
     */
    public void updateTotalPrice() {
        if (TextUtils.isEmpty(mOrderPrice.getText())) {
            return;
        }
        String orderMoney = new BigDecimal(mOrderPrice.getText().toString())
                .multiply(new BigDecimal(mOrderNum.getText().toString())).toString();
        mTvTotalPrice.setText(orderMoney);
    }

    public void initTags() {
        // Tag names are copied in the order of vProductTags, so a clicked position maps straight
        // back into that list.
        List<String> data = new ArrayList<>();
        // A null bean or tag list leaves the adapter empty.
        if (daVInfo != null && daVInfo.vProductTags != null) {
            for (int i = 0; i < daVInfo.vProductTags.size(); i++) {
                data.add(daVInfo.vProductTags.get(i).name);
            }
        }
        mFlowLyout.setAdapter(new TagAdapter<String>(data) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with the flow layout as parent for its layout params but not attached
                // here.
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.flow_tv,
                        mFlowLyout, false);
                tv.setText(s);
                return tv;
            }
        });
        mFlowLyout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Selecting a tag replaces the chosen skill and unit price; the count is kept, so
                // the total changes at once.
                skill = daVInfo.vProductTags.get(position);
                mOrderPrice.setText(skill.price);
                updateTotalPrice();
                return false;
            }
        });
        // Marks the first tag selected; skill and price are then set directly below rather than
        // through the click listener.
        mFlowLyout.getAdapter().setSelectedList(new int[]{0});
        if (daVInfo.vProductTags != null && !daVInfo.vProductTags.isEmpty()) {
            skill = daVInfo.vProductTags.get(0);
        }
        if (daVInfo.vProductTags != null && !daVInfo.vProductTags.isEmpty()) {
            mOrderPrice.setText(daVInfo.vProductTags.get(0).price);
        }
        // Runs even when there are no tags. The price is then empty and the total is left blank.
        updateTotalPrice();
    }

    @Override
    public void showServiceError(String orderId) {
        // Passes on the displayed total text, for example "37.5", plus 1800 under "second"; finish
        // then removes this screen.
        Intent intent = new Intent(this, PayOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("second", 1800);
        intent.putExtra("orderMoney", mTvTotalPrice.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void initListener() {
        // Start state matches orderCount 1: minus disabled, plus enabled.
        mOrderNumJian.setEnabled(false);
        mOrderNumAdd.setEnabled(true);
        mOrderNumJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace from 2: count becomes 1, the first block enables both buttons, then the
                // second block disables minus again.
                if (orderCount > 1) {
                    orderCount--;
                    mOrderNumAdd.setEnabled(true);
                    mOrderNumJian.setEnabled(true);
                }
                if (orderCount <= 1) {
                    mOrderNumJian.setEnabled(false);
                    mOrderNumAdd.setEnabled(true);
                }
                mOrderNum.setText("" + orderCount);
                updateTotalPrice();
            }
        });

        mOrderNumAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace from 9: count becomes 10 and plus is disabled; at 10 a click changes
                // nothing but still rewrites the text and total.
                if (orderCount < 10) {
                    orderCount++;
                    mOrderNumAdd.setEnabled(true);
                    mOrderNumJian.setEnabled(true);
                }

                if (orderCount >= 10) {
                    mOrderNumAdd.setEnabled(false);
                    mOrderNumJian.setEnabled(true);
                }
                mOrderNum.setText("" + orderCount);
                updateTotalPrice();
            }
        });
    }

    @OnClick({R.id.pay_btn, R.id.select_time_ly, R.id.timeFw})
    public void onClick(View view) {
        // Any click is ignored while CommonUtils.isQuickClick() returns true.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.pay_btn:
                if (skill == null) {
                    break;
                }
                // Appending "" turns each value into a String, so numeric fields are accepted and
                // a null becomes the text "null".
                String customerId = UserSession.getCustomerId();
                String toCustomers = daVInfo.customerId;
                String skillId = skill.productId + "";
                String productEvaluationId = skill.skillId + "";
                String product = skill.price + "";
                String productName = skill.name + "";
                // The shown time text goes through presenter.formatTime; the count is sent as the
                // displayed text.
                String serveTime = presenter.formatTime(mTvTimeFW.getText().toString());
                String countOfHours = mOrderNum.getText().toString();
                presenter.createOrder(customerId, toCustomers, skillId, productEvaluationId, product,
                        productName, serveTime, countOfHours);
                break;
            case R.id.select_time_ly:
            case R.id.timeFw:
                // Both ids share this branch; the presenter receives mTvTimeFW, whose text the pay
                // branch later reads as the service time.
                presenter.bindServiceView(this, mTvTimeFW);
                break;
        }
    }
}
