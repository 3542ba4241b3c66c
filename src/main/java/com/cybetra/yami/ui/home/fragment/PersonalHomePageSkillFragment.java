/*
 * Shows a user's skill list and sound guide card on a profile page, all from one load of that
 * user's home data. newInstance stores the user id in the arguments. initListener reads the id
 * back and asks the presenter to load that user's home. initLazy attaches this fragment as the
 * presenter's view, so the result arrives in showCustomerHome. initPresenter builds the skill list
 * and its adapter, and showCustomerHome fills them and shows or hides each section with its
 * divider. The received bean is kept so that a later skill tap can open the order dialog for that
 * user.
 */
package com.cybetra.yami.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.cybetra.yami.ui.community.presenter.CustomerHomePresenter;
import com.cybetra.yami.ui.home.contract.UserHomeContract;
import com.cybetra.yami.ui.home.adapter.ExpertSkillAdapter;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.msg.activity.PreviewImageActivity;
import com.cybetra.yami.ui.msg.bean.Image;
import com.cybetra.yami.ui.payorder.widget.PayOrderDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人技能
 */
public class PersonalHomePageSkillFragment extends BaseFragment<CustomerHomePresenter> implements UserHomeContract.UserHomeView {
    @BindView(R.id.expert_skill_rv)
    RecyclerView mExpertSkillRv;
    @BindView(R.id.sound_identification)
    LinearLayout mSoundIdentifcationLy;
    @BindView(R.id.sound_identification_iv)
    RadiusImageView mSoundIdentificationIv;
    @BindView(R.id.expert_skill_ly)
    LinearLayout mExpertSkillLy;
    @BindView(R.id.view_expert_skill_base)
    View mViewExpertSkillBase;
    @BindView(R.id.view_sound_identification_base)
    View mViewSoundIdentificationBase;

    /**
     * Set from the arguments in initListener, and also handed to PayOrderDialog on a skill tap.
     */
    private String userId;
    /**
     * True when userId is the current customer; it is passed to the adapter's setShowLabel and
     * makes skill taps do nothing.
     */
    private boolean isSelf;
    private Context context;
    private ExpertSkillAdapter skillAdapter;
    /**
     * Last bean passed to showCustomerHome; onSkillClick reads its nickname and portrait URL, and
     * the adapter only receives skills to tap once this has been set.
     */
    private CustomerHomeBean customerInfo;

    public static PersonalHomePageSkillFragment newInstance(String userId) {
        PersonalHomePageSkillFragment fragment = new PersonalHomePageSkillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initLazy() {
        mPresenter.attachView(this);
    }

    @Override
    public void initListener() {
        if (getArguments() != null) {
            userId = getArguments().getString("extra_user_id");
            // Without arguments no load is requested, so showCustomerHome is never reached from
            // this path.
            mPresenter.loadCustomerHome(userId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_home_page_skill;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        context = getContext();
        // isSelf depends on userId, which initListener fills in, so its value depends on the order
        // in which the base class calls these two methods.
        isSelf = com.cybetra.yami.ui.home.presenter.CustomerHomePresenter.isCurrentCustomer(userId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mExpertSkillRv.setLayoutManager(linearLayoutManager);
        mExpertSkillRv.setHasFixedSize(true);
        // Turning nested scrolling off keeps the list from taking part in nested scrolling with
        // the page around it.
        mExpertSkillRv.setNestedScrollingEnabled(false);
        skillAdapter = new ExpertSkillAdapter(getContext());
        skillAdapter.setOnSkillClickListener(bean -> onSkillClick(bean));
        skillAdapter.setShowLabel(isSelf);
        mExpertSkillRv.setAdapter(skillAdapter);
    }

    private void onSkillClick(CustomerHomeBean.ExpertSkillBean bean) {
        // On one's own page a tap does nothing; otherwise the dialog gets the user id, the kept
        // nickname and portrait, and the tapped skill's id, and the click is then logged.
        if (!isSelf) {
            PayOrderDialog payOrderDialog = new PayOrderDialog(activity, "1", userId, customerInfo.nickName, customerInfo.headPortraitUrl, bean.customerSkillId);
            payOrderDialog.loadOrderDisplay();
            StatisticsUtils.trackClickWithPages("skill_voice_actor_details_click", "技能", "voice_actor_details_page", "voice_actor_details_page");
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void showCustomerHome(CustomerHomeBean customerHome) {
        // A null result leaves every section as it was.
        if (customerHome == null)
            return;
        customerInfo = customerHome;
        // The skill section and its divider are shown only for a non-empty list; a null or empty
        // list hides both.
        if (customerHome.skillList != null && customerHome.skillList.size() > 0) {
            mExpertSkillLy.setVisibility(View.VISIBLE);
            mViewExpertSkillBase.setVisibility(View.VISIBLE);
            skillAdapter.setData(customerHome.skillList);
            skillAdapter.setCustomerHome(customerHome);
        } else {
            mViewExpertSkillBase.setVisibility(View.GONE);
            mExpertSkillLy.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(customerHome.soundGuideCard)) {
            mSoundIdentifcationLy.setVisibility(View.VISIBLE);
            // Both callbacks return false, so Glide still goes on with its own handling of the
            // result.
            GlideArms.with(this).load(customerHome.soundGuideCard).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // A failed load can arrive after the divider check below has already shown the
                    // divider, so the divider is hidden here as well.
                    mSoundIdentifcationLy.setVisibility(View.GONE);
                    mViewSoundIdentificationBase.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(mSoundIdentificationIv);
            mSoundIdentificationIv.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onViewClick(View v) {
                    // Opens the preview screen at position 0 of a one-image list built from the
                    // same card URL.
                    Intent intent = new Intent(v.getRootView().getContext(), PreviewImageActivity.class);
                    List<Image> images = new ArrayList<Image>();
                    Image imageSource = new Image();
                    imageSource.setPath(customerHome.soundGuideCard);
                    images.add(imageSource);
                    intent.putExtra("preview_image_position", 0);
                    intent.putParcelableArrayListExtra("preview_image_data", (ArrayList<Image>) images);
                    v.getRootView().getContext().startActivity(intent);
                }
            });
        } else {
            mSoundIdentifcationLy.setVisibility(View.GONE);
        }
        // 声音名片分割线
        if (mSoundIdentifcationLy.getVisibility() == View.VISIBLE) {
            // The divider follows the card's visibility as it stands right after the branch above,
            // before any image result has come back.
            mViewSoundIdentificationBase.setVisibility(View.VISIBLE);
        } else {
            mViewSoundIdentificationBase.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an 11sp centered tag with the interest-label background and red text; the right and
     * bottom margins are both the pixel value DensityUtils gives for 6dp, and the left and top
     * margins are 0.
     */
    private TextView createSkillTag(String content) {
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.rightMargin = DensityUtils.dp2px(getContext(), 6.0F);
        labelParams.leftMargin = 0;
        labelParams.topMargin = 0;
        labelParams.bottomMargin = labelParams.rightMargin;
        TextView label = new TextView(context);
        label.setText(content);
        label.setTextSize(11);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(getResources().getColor(R.color.color_FF2F31));
        label.setBackgroundResource(R.drawable.bg_interest_lab);
        label.setLayoutParams(labelParams);
        return label;
    }
}
