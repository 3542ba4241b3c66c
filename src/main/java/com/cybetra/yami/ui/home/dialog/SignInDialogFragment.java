/*
 * Shows the daily sign-in dialog for a SignInEntity passed in the fragment arguments, and sends
 * sign-in requests through SignInPresenter. handleArguments unpacks the entity into rewardList,
 * the day counter, the three milestone rewards and the progress bar; initView then builds a
 * four-column grid over that same list and reads signInEntity again. Tapping the reward button, or
 * the grid cell for the next day, asks the presenter to sign in for seriesDay + 1.
 * showSignInSuccess, the view callback for a successful sign-in, hands the DismissListener to a
 * SignInSuccessFragment and closes this dialog without notifying the listener itself.
 */
package com.cybetra.yami.ui.home.dialog;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.home.contract.SignInContract;
import com.cybetra.yami.ui.home.adapter.SignInDialogAdapter;
import com.cybetra.yami.ui.home.presenter.SignInPresenter;
import com.cybetra.yami.ui.home.bean.SignInEntity;
import com.cybetra.yami.ui.home.bean.SignInSuccessEntity;

import java.util.ArrayList;
import java.util.List;

public class SignInDialogFragment extends BaseDialogFragment<SignInPresenter> implements SignInContract.SignInView
{
    /**
     * Bundle key shared by newInstance and handleArguments.
     */
    public static final String SIGN_IN_DATA_KEY = "sign_in_data";

    @BindView(R.id.text_sign_in_days)
    TextView mTextSignInDays;
    @BindView(R.id.recycle_view_sign_in)
    RecyclerView mRecycleViewSignIn;
    @BindView(R.id.image_get_reward)
    ImageView mImageGetReward;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.image_left)
    ImageView mImageLeft;
    @BindView(R.id.text_days_left)
    TextView mTextDaysLeft;
    @BindView(R.id.image_center)
    ImageView mImageCenter;
    @BindView(R.id.text_days_center)
    TextView mTextDaysCenter;
    @BindView(R.id.image_right)
    ImageView mImageRight;
    @BindView(R.id.text_days_right)
    TextView mTextDaysRight;
    @BindView(R.id.layout_left)
    ConstraintLayout mLayoutLeft;
    @BindView(R.id.layout_center)
    ConstraintLayout mLayoutCenter;
    @BindView(R.id.layout_right)
    ConstraintLayout mLayoutRight;
    @BindView(R.id.text_gift_left)
    TextView mTextGiftLeft;
    @BindView(R.id.text_gift_center)
    TextView mTextGiftCenter;
    @BindView(R.id.text_gift_right)
    TextView mTextGiftRight;
    @BindView(R.id.image_left_get)
    ImageView mImageLeftGet;
    @BindView(R.id.image_center_get)
    ImageView mImageCenterGet;
    @BindView(R.id.image_right_get)
    ImageView mImageRightGet;

    /**
     * The adapter is built over this same list instance in initView, so the items added in
     * handleArguments are the ones the grid shows.
     */
    List<SignInEntity.DataBean> rewardList = new ArrayList<>();
    SignInEntity signInEntity;
    SignInDialogAdapter adapter;

    private DismissListener dismissListener;
    /**
     * Cleared in showSignInSuccess so the listener is not called when this dialog closes; the
     * success dialog, which receives the same listener, calls it when it is dismissed instead.
     */
    private boolean notifyDismissListener = true;

    @Override
    public void onStart()
    {
        super.onStart();
        // Fixes the width at 360dp converted to pixels and lets the height wrap its content; this
        // has to happen after super.onStart, once the dialog window exists.
        getDialog().getWindow().setLayout((DensityUtils.dp2px(360)), ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(true);

        // Opens the statistics page that onDismiss closes under the same key.
        StatisticsUtils.pageStartWithTitle("daily_sign_view_page", "浏览每日签到弹框");
    }

    @Override
    protected void initData()
    {
        // Registers this fragment with the presenter so the presenter can deliver
        // showSignInSuccess.
        mPresenter.attachView(this);
        context = getContext();

    }

    @Override
    protected void initListener()
    {

    }

    /**
     * The entity travels as a Serializable argument, so it is restored along with the fragment's
     * arguments.
     */
    public static SignInDialogFragment newInstance(SignInEntity signInEntity)
    {
        Bundle args = new Bundle();
        SignInDialogFragment fragment = new SignInDialogFragment();
        args.putSerializable(SIGN_IN_DATA_KEY, signInEntity);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDismissListener(DismissListener listener)
    {
        this.dismissListener = listener;
    }

    /**
     * Writes into bound views, so it needs the view binding done first; it returns early with
     * nothing filled if the entity is missing.
     */
    @Override
    public void handleArguments(Bundle arguments)
    {
        if (arguments != null)
        {
            signInEntity = (SignInEntity) arguments.getSerializable(SIGN_IN_DATA_KEY);
            if (null == signInEntity)
            {
                return;
            }

            List<SignInEntity.DataBean> baseReward = signInEntity.getBaseReward();
            //合并第7个及之后的item为一个2列的item;
            if (baseReward.size() > 6)
            {
                SignInEntity.DataBean lastDataBean = baseReward.get(6);
                lastDataBean.setItemType(2);
                List<SignInEntity.MultiItemBean> multiItemBeans = new ArrayList<>();
                // The loop starts at 6, so the merged item copies its own image, count and type as
                // the first entry.
                for (int i = 6; i < baseReward.size(); i++)
                {
                    SignInEntity.MultiItemBean multiItemBean = new SignInEntity.MultiItemBean();
                    multiItemBean.setAwardImageUrl(baseReward.get(i).getAwardImageUrl());
                    multiItemBean.setAwardNum(baseReward.get(i).getAwardNum());
                    multiItemBean.setType(baseReward.get(i).getType());
                    multiItemBeans.add(multiItemBean);
                }
                lastDataBean.setLists(multiItemBeans);
            }

            // Only the first seven entries go into the grid; entries from index 7 on are shown
            // only through item 6's merged list.
            if (baseReward.size() > 6)
            {
                rewardList.addAll(baseReward.subList(0, 7));
            } else
            {
                rewardList.addAll(baseReward);
            }
            mTextSignInDays.setText(String.valueOf(signInEntity.getSeriesDay()));
            updateRewardViews(signInEntity.getEatraReward(), signInEntity.getSeriesDay(), signInEntity.getIsSign());
            updateProgress(signInEntity.getSeriesDay());
        }
    }

    /**
     * Fills up to three milestone slots from eatraReward in order; any slot without an entry keeps
     * the layout parameters and contents it was inflated with.
     */
    private void updateRewardViews(List<SignInEntity.DataBean> eatraReward, int seriesDay, int isSign)
    {
        boolean isSigned = false;
        if (isSign == 1)
        {
            isSigned = true;
        }
        // Each slot's weight is the number of days since the previous milestone. With milestones
        // at days 3, 7 and 15 the weights are 3, 4 and 8, so each slot's width follows its span of
        // days across the row.
        int weight0 = 0;
        if (eatraReward.size() > 0)
        {
            SignInEntity.DataBean leftDataBean = eatraReward.get(0);
            weight0 = leftDataBean.getDay();
            LinearLayout.LayoutParams leftParams = new
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight0);
            mLayoutLeft.setLayoutParams(leftParams);

            mTextDaysLeft.setText("/ " + leftDataBean.getDay() + "天 /");
            mTextGiftLeft.setText(leftDataBean.getAwardName());
            ImageLoader.loadImage(mImageLeft, leftDataBean.getAwardImageUrl(), R.mipmap.icon_item_gift);

            showIfReached(mImageLeftGet, leftDataBean.getDay(), seriesDay, isSigned);
        }

        int weight1 = 0;
        if (eatraReward.size() > 1)
        {
            SignInEntity.DataBean centerDataBean = eatraReward.get(1);
            weight1 = centerDataBean.getDay() - weight0;
            LinearLayout.LayoutParams centerParams = new
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight1);
            mLayoutCenter.setLayoutParams(centerParams);

            mTextDaysCenter.setText("/ " + centerDataBean.getDay() + "天 /");
            mTextGiftCenter.setText(centerDataBean.getAwardName());
            ImageLoader.loadImage(mImageCenter, centerDataBean.getAwardImageUrl(), R.mipmap.icon_item_gift);

            showIfReached(mImageCenterGet, centerDataBean.getDay(), seriesDay, isSigned);
        }

        if (eatraReward.size() > 2)
        {
            SignInEntity.DataBean rightDataBean = eatraReward.get(2);
            // weight0 + weight1 equals the centre milestone's day, so this reduces to the right
            // day minus the centre day; in the example, 15 - 3 - 4 = 8.
            int weight = rightDataBean.getDay() - weight0 - weight1;
            LinearLayout.LayoutParams rightParams = new
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
            mLayoutRight.setLayoutParams(rightParams);

            mTextDaysRight.setText("/ " + rightDataBean.getDay() + "天 /");
            mTextGiftRight.setText(rightDataBean.getAwardName());
            ImageLoader.loadImage(mImageRight, rightDataBean.getAwardImageUrl(), R.mipmap.icon_item_gift);

            showIfReached(mImageRightGet, rightDataBean.getDay(), seriesDay, isSigned);
        }
    }

    /**
     * Makes the "got" marker visible once the consecutive-day count reaches the milestone day,
     * judged only by seriesDay. It never hides the view, so below the milestone the marker keeps
     * its visibility from the layout.
     */
    private void showIfReached(View view, int day, int seriesDay, boolean isSigned)
    {
        if (seriesDay >= day)
        {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void updateProgress(int seriesDay)
    {
        // The progress value is one less than the day count, so 3 consecutive days gives progress
        // 2.
        mProgressBar.setProgress(seriesDay - 1);
    }

    @Override
    protected void initView(View view)
    {
        //区块2：七日连续签到列表区
        adapter = new SignInDialogAdapter(getActivity(), rewardList);
        // With four columns and position 6 spanning two, seven items fill two rows exactly: 0–3,
        // then 4, 5 and the double-width merged item.
        mRecycleViewSignIn.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter.setSpanSizeLookup((gridLayoutManager, position) ->
        {
            if (position == 6)
            {
                return 2;
            } else
            {
                return 1;
            }
        });
        adapter.setOnItemClickListener(this::onItemClick);
        mRecycleViewSignIn.setAdapter(adapter);
        // Reads signInEntity directly, so this needs handleArguments to have stored a non-null
        // entity first.
        adapter.setCurrentDay(signInEntity.getSeriesDay());
        adapter.setSelectedIndex(signInEntity.getIsSign());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // Cells are zero-based, so the cell at index seriesDay is the next day to sign. With
        // seriesDay 2, tapping cell 2 requests day 3; every other cell is ignored.
        if (position == signInEntity.getSeriesDay())
        {
            mPresenter.signIn(signInEntity.getSeriesDay() + 1);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_sign_in;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // The listener fires here only when this dialog closes without a successful sign-in
        // handing the flow on.
        if (dismissListener != null && notifyDismissListener)
        {
            dismissListener.onDismissListener();
        }

        StatisticsUtils.pageEndWithPages("daily_sign_view_page", "浏览每日签到弹框", "", "daily_sign_page");
    }

    @OnClick(R.id.image_get_reward)
    public void onViewClicked()
    {
        // Requests the day after the current streak, the same as tapping the next day's grid cell.
        mPresenter.signIn(signInEntity.getSeriesDay() + 1);
    }

    @Override
    public void showSignInSuccess(SignInSuccessEntity successEntity)
    {
        // Passes the same listener on, so whoever opened this dialog is told when the success
        // dialog closes.
        SignInSuccessFragment fragment = SignInSuccessFragment.newInstance(successEntity);
        fragment.setDismissListener(dismissListener);
        fragment.show(getActivity().getSupportFragmentManager(), "");
        // Must be set before dismiss(), which leads to onDismiss where the flag is checked.
        notifyDismissListener = false;
        dismiss();
    }

    /**
     * Gives every grid cell a left gap except cells in the first of four columns, such as
     * positions 0, 4 and 8.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration
    {
        private int spacing; //左间距

        public SpaceItemDecoration(int mSpacing)
        {
            spacing = mSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            outRect.left = spacing;
            if (parent.getChildLayoutPosition(view) % 4 == 0)
            {
                outRect.left = 0;
            }
        }
    }

    /**
     * Callback for the end of the sign-in flow, called from whichever dialog closes it.
     */
    public interface DismissListener
    {
        void onDismissListener();
    }

}
