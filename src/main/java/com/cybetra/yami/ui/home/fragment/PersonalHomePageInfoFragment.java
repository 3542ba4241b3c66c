/*
 * Fills the info tab of a user's home page: expert skills, a sound-identification card image, the
 * user's app number, star sign and interest labels. initListener reads the "extra_user_id"
 * argument and asks the presenter to load the profile, which comes back through showCustomerHome.
 * That method stores the bean for later skill clicks and shows or hides each section along with
 * its divider. initPresenter derives isSelf from userId and sets up the skill list. Clicking a
 * skill on someone else's page opens an order dialog built from the stored profile and records a
 * click event.
 */
package com.cybetra.yami.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.home.contract.PersonalInfoContract;
import com.cybetra.yami.ui.home.adapter.ExpertSkillAdapter;
import com.cybetra.yami.ui.home.presenter.CustomerHomePresenter;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.msg.activity.PreviewImageActivity;
import com.cybetra.yami.ui.msg.bean.Image;
import com.cybetra.yami.ui.payorder.widget.DragFlowLayout;
import com.cybetra.yami.ui.payorder.widget.PayOrderDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: ta的信息Fragment
 */

public class PersonalHomePageInfoFragment extends BaseFragment<CustomerHomePresenter> implements PersonalInfoContract.CustomerHomeView {
    @BindView(R.id.expert_skill_rv)
    RecyclerView mExpertSkillRv;
    @BindView(R.id.sound_identification)
    LinearLayout mSoundIdentifcationLy;
    @BindView(R.id.sound_identification_iv)
    RadiusImageView mSoundIdentificationIv;
    @BindView(R.id.star_sign_tv)
    TextView mStarSignTv;
    @BindView(R.id.voice_number_tv)
    TextView mVoiceNumberTv;
    @BindView(R.id.img_special_number)
    ImageView mImgSpecialNumber;
    @BindView(R.id.ll_user_interest)
    DragFlowLayout mLLInterest;
    @BindView(R.id.expert_skill_ly)
    LinearLayout mExpertSkillLy;
    @BindView(R.id.view_expert_skill_base)
    View mViewExpertSkillBase;
    @BindView(R.id.view_sound_identification_base)
    View mViewSoundIdentificationBase;
    /**
     * True on the signed-in customer's own page; it feeds the adapter's label flag and turns skill
     * clicks into no-ops.
     */
    private boolean isSelf;
    private ExpertSkillAdapter skillAdapter;
    private String userId;
    /**
     * Last profile delivered to showCustomerHome; onSkillClick reads its nickname and portrait,
     * and it stays null until the first load.
     */
    private CustomerHomeBean customerInfo;
    /**
     * Captured in initPresenter and used as the context for each new interest label.
     */
    private Context fragmentContext;

    /**
     * The id is stored under "extra_user_id", the key initListener reads back.
     */
    public static PersonalHomePageInfoFragment newInstance(String customerId) {
        PersonalHomePageInfoFragment fragment = new PersonalHomePageInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_user_id", customerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_home_page_info;
    }

    @Override
    public void initLazy() {
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        // Without arguments, no load is requested and userId stays null.
        if (getArguments() != null) {
            userId = getArguments().getString("extra_user_id");
            presenter.loadCustomerHome(userId);
        }

    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        fragmentContext = getContext();
        // isSelf is computed from whatever userId holds at this point, and userId is only assigned
        // in initListener, so the result depends on that method having run first.
        isSelf = CustomerHomePresenter.isCurrentCustomer(userId);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mExpertSkillRv.setLayoutManager(mLayoutManager);
        mExpertSkillRv.setHasFixedSize(true);
        // Turning off nested scrolling makes the list move with its scrolling parent instead of
        // scrolling on its own.
        mExpertSkillRv.setNestedScrollingEnabled(false);
        skillAdapter = new ExpertSkillAdapter(getContext());
        skillAdapter.setOnSkillClickListener(bean -> onSkillClick(bean));

        // The adapter is told through setShowLabel whether this is the viewer's own page.
        skillAdapter.setShowLabel(isSelf);
        mExpertSkillRv.setAdapter(skillAdapter);
    }

    /**
     * 技能点击
     *
     * @param skillBean skillBean
     */
    private void onSkillClick(CustomerHomeBean.ExpertSkillBean skillBean) {
        // Skills on one's own page cannot be ordered, so the click is ignored.
        if (!isSelf) {
            // The dialog is built from the stored profile's nickname and portrait URL plus the
            // clicked skill's customerSkillId.
            PayOrderDialog orderDialog = new PayOrderDialog(activity,
                    "1", userId, customerInfo.nickName,
                    customerInfo.headPortraitUrl, skillBean.customerSkillId);
            orderDialog.loadOrderDisplay();
            // 声优详情事件
            StatisticsUtils.trackClickWithPages("skill_voice_actor_details_click",
                    "技能", "voice_actor_details_page",
                    "voice_actor_details_page");
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void showCustomerHome(final CustomerHomeBean customerHome) {
        // A null profile leaves every view unchanged, and customerInfo keeps any earlier profile.
        if (customerHome == null) {
            return;
        }
        customerInfo = customerHome;
        // The skills section and its divider appear only for a non-empty list; the adapter
        // receives both the list and the whole profile.
        if (customerHome.skillList != null && customerHome.skillList.size() > 0) {
            mExpertSkillLy.setVisibility(View.VISIBLE);
            mViewExpertSkillBase.setVisibility(View.VISIBLE);
            skillAdapter.setData(customerHome.skillList);
            skillAdapter.setCustomerHome(customerHome);
        } else {
            mViewExpertSkillBase.setVisibility(View.GONE);
            mExpertSkillLy.setVisibility(View.GONE);
        }
        //声音鉴定
        if (!TextUtils.isEmpty(customerHome.soundGuideCard)) {
            mSoundIdentifcationLy.setVisibility(View.VISIBLE);
            // The card section is made visible before the image loads; if Glide reports a failure,
            // the listener hides the section and its divider again.
            GlideArms.with(this)
                    .load(customerHome.soundGuideCard)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            mSoundIdentifcationLy.setVisibility(View.GONE);
                            mViewSoundIdentificationBase.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its usual handling instead of
                            // treating the event as consumed.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(mSoundIdentificationIv);

            // A tap opens the image preview with a one-item list holding only the card URL,
            // starting at position 0.
            mSoundIdentificationIv.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onViewClick(View v) {
                    Intent intent = new Intent(v.getRootView().getContext(), PreviewImageActivity.class);
                    List<Image> data = new ArrayList<>();
                    Image item = new Image();
                    item.setPath(customerHome.soundGuideCard);
                    data.add(item);
                    intent.putExtra("preview_image_position", 0);
                    // data is created as an ArrayList, so the cast holds, and its Image items go
                    // into the intent as parcelables.
                    intent.putParcelableArrayListExtra("preview_image_data", (ArrayList<? extends Parcelable>) data);
                    v.getRootView().getContext().startActivity(intent);

                }
            });
        } else {
            mSoundIdentifcationLy.setVisibility(View.GONE);
        }
        //声音鉴定需要显示分割线分割
        if (mSoundIdentifcationLy.getVisibility() == View.VISIBLE) {
            mViewSoundIdentificationBase.setVisibility(View.VISIBLE);
        } else {
            mViewSoundIdentificationBase.setVisibility(View.GONE);
        }

        // Concatenating with an empty string turns the app id into text, so a null id would show
        // as "null".
        mVoiceNumberTv.setText("" + customerHome.customerAppId);
        // An empty star sign leaves whatever text the view already had.
        if (!TextUtils.isEmpty(customerHome.starSign)) {
            mStarSignTv.setText(customerHome.starSign);
        }
        //兴趣爱好
        showInterests(customerHome.interestList);
        // The badge shows whenever viewUid differs from customerAppId. For example, "123" against
        // "888" shows it, while two equal values or two nulls hide it.
        if (!TextUtils.equals(customerHome.viewUid, customerHome.customerAppId)) {
            mImgSpecialNumber.setVisibility(View.VISIBLE);
        } else {
            mImgSpecialNumber.setVisibility(View.GONE);
        }
    }

    private void showInterests(List<String> userInterestBeans) {
        // A null or empty list returns before removeAllViews, so labels from an earlier load stay
        // on screen.
        if (userInterestBeans == null || userInterestBeans.size() == 0) {
            return;
        }
        // Old labels are cleared first so that a reload does not add duplicates.
        mLLInterest.removeAllViews();
        for (int i = 0; i < userInterestBeans.size(); i++) {
            mLLInterest.addView(createInterestLabel(userInterestBeans.get(i)));
        }
    }

    /**
     * 生成个人信息列表标签
     *
     * @param name name
     * @return TextView
     */
    private TextView createInterestLabel(String name) {
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only the right and bottom margins are set, both 6dp converted to pixels, which spaces
        // neighbouring labels apart.
        p.leftMargin = 0;
        p.topMargin = 0;
        p.rightMargin = DensityUtils.dp2px(getContext(), 6);
        p.bottomMargin = p.rightMargin;

        TextView tv = new TextView(fragmentContext);
        tv.setText(name);
        // A bare setTextSize value is read in scaled pixels, so the labels follow the user's
        // font-size setting.
        tv.setTextSize(11);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.color_FF2F31));
        tv.setBackgroundResource(R.drawable.bg_interest_lab);
        tv.setLayoutParams(p);
        return tv;
    }
}
