/*
 * Shows the signed-in user's avatar and current frame and lists frame pendants page by page in a
 * two-column grid. The user can pick at most one pendant and save it, or open the avatar upload
 * screen. Pages are requested through the presenter with pageIndex and pageSize, and
 * showAvatarPendants displays them: page 0 replaces the adapter's list and later pages are
 * appended. Taps change isSelected flags on the adapter's items. Save reads those flags and sends
 * the chosen ID to the presenter, and onSaveSuccess writes the chosen frame URL into the session
 * user before closing.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.json.CustomToast;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.blankj.utilcode.util.SizeUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.adapter.UserAvatarManageAdapter;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserAvatarPendantBean;
import com.cybetra.yami.ui.user.contract.AvatarPendantContract;
import com.cybetra.yami.ui.user.presenter.AvatarPendantPresenter;
import com.cybetra.yami.ui.user.utils.UploadPictureType;
import com.cybetra.yami.ui.user.view.GrideManagerWrapper;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class UserAvatarManagerActivity extends BaseActivity<AvatarPendantPresenter> implements AvatarPendantContract.UserAvatarView {

    @BindView(R.id.recycler_view_avatar)
    RecyclerView mRecyclerViewAvatar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.txt_avatar_number)
    TextView mTxtAvatarNumber;
    @BindView(R.id.img_avatar_pendant)
    GifImageView mImgMyPendant;
    @BindView(R.id.layout_empty_view)
    ConstraintLayout mLayoutEmptyView;
    @BindView(R.id.txt_save)
    TextView mTxtSave;

    /**
     * Owns the pendant list. The isSelected flags on its items are the only record of the user's
     * choice.
     */
    private UserAvatarManageAdapter avatarAdapter;
    /**
     * Zero-based index of the page to request next. Refresh resets it to 0, load-more increments
     * it before the request, and showAvatarPendants reads it to choose between replacing and
     * appending.
     */
    private int pageIndex = 0;
    /**
     * A returned page shorter than this disables load-more.
     */
    private int pageSize = 20;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the header shows whatever user the session holds at that
        // moment.
        updateUserInfo();
    }

    @Override
    public void initView() {
        presenter.attachView(this);
    }

    private void updateUserInfo() {
        User user = UserSession.getUser();
        if (user != null) {
            // sex 1 picks the man placeholder, and any other value, including 0, picks the woman
            // one.
            int imaDefaultRes = user.sex == 1 ? R.mipmap.icon_man_nopadding : R.mipmap.icon_woman_nopadding;
            ImageLoader.loadImageWithDefault(mImgAvatar, user.headPortraitUrl, imaDefaultRes);
            // An empty frame URL leaves the pendant view's visibility as it was rather than hiding
            // it.
            if (!TextUtils.isEmpty(user.headFrameUrl)) {
                mImgMyPendant.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mImgMyPendant, user.headFrameUrl);
            }
        }
    }


    private void updateHeadFrame(String url) {
        // Skipped when the pendant view is null, as it is after unbind clears it. In that case the
        // session user is not updated either.
        if (mImgMyPendant != null) {
            ImageLoader.loadImage(mImgMyPendant, url);
            User user = UserSession.getUser();
            if (user != null) {
                user.headFrameUrl = url;
                // Persists the new frame URL so later UserSession.getUser reads, including
                // updateUserInfo, see it.
                UserSession.saveUser(user);
            }
        }
    }


    private void updateSaveButtonState() {
        // Save is clickable and white only while some pendant is selected, and dimmed otherwise.
        if (hasSelectedPendant()) {
            mTxtSave.setClickable(true);
            mTxtSave.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTxtSave.setClickable(false);
            mTxtSave.setTextColor(getResources().getColor(R.color.color_80ffffff));
        }
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        setStatusBarPlaceVisibility(View.GONE);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        // avatarAdapter is first assigned here. initData registers the click listener on it, so
        // initData must run after this method or it throws NullPointerException.
        avatarAdapter = new UserAvatarManageAdapter(context);
        mRecyclerViewAvatar.setLayoutManager(layoutManager);
        mRecyclerViewAvatar.setAdapter(avatarAdapter);
        mRecyclerViewAvatar.addItemDecoration(new GrideManagerWrapper(SizeUtils.dp2px(10.0F)));

    }

    @Override
    public void initData() {
        super.initData();
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index advances before the request, so showAvatarPendants sees a nonzero
                // pageIndex and appends instead of replacing.
                pageIndex++;
                initListener();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 0;
                initListener();
            }
        });

        avatarAdapter.setOnPendantClickListener(pendantClickListener);

    }


    @Override
    public void initListener() {
        // Requests page pageIndex of size pageSize for the session's uid and customer ID. Both
        // refresh and load-more call this after adjusting pageIndex.
        String uid = UserSession.getUid();
        String customerId = UserSession.getCustomerId();
        presenter.loadAvatarPendants(uid, customerId, pageIndex, pageSize);

    }


    @OnClick({R.id.txt_save, R.id.txt_cancel, R.id.constraint_layout_edit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel:
                finish();
                break;
            case R.id.txt_save:
                // Returns early when isQuickClickWithin(1000L) is true, so rapid repeat taps send
                // one save request.
                if (CommonUtils.isQuickClickWithin(1000L)) {
                    return;
                }
                boolean hasSelectedPendant = hasSelectedPendant();
                String cusId = UserSession.getCustomerId();
                // This is 0 when nothing is selected, and in that case it goes unused because the
                // else branch sends a fixed ID.
                long headFrameId = getSelectedHeadFrameId();
                if (hasSelectedPendant) {
                    presenter.setAvatarPendant(cusId, headFrameId);
                } else {
                    // 未选中挂件，传入占位ID
                    presenter.setAvatarPendant(cusId, 9999999999L);
                }

                break;
            case R.id.constraint_layout_edit:
                // 拍照上传头像
                if (!DensityUtils.isCameraAvailable(context)) {
                    // Without a camera the upload screen is not opened, and only a toast is shown.
                    ToastHelper.showToast(getString(R.string.msg_camera_empty));
                    return;
                }
                // Opens the upload screen for a result, with request code 4096 and the
                // UPDATEAVATAR type.
                UpdateAvatarActivity.startForResult(this, "上传头像", UploadPictureType.UPDATEAVATAR, 4096);

                break;
        }
    }

    private boolean hasSelectedPendant() {
        // Linear scan that stops at the first selected item; an empty list gives false.
        List<UserAvatarPendantBean> list = avatarAdapter.getPendants();
        boolean isSelected = false;
        for (int i = 0; i < list.size(); i++) {
            UserAvatarPendantBean pendant = list.get(i);
            if (pendant.isSelected) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    private long getSelectedHeadFrameId() {
        List<UserAvatarPendantBean> list = avatarAdapter.getPendants();
        // Returns 0 when no item is selected; only the first selected item's ID is used.
        long headFrameId = 0;
        for (UserAvatarPendantBean pendant : list) {
            if (pendant.isSelected) {
                headFrameId = pendant.customerHeadFrameId;
                break;
            }
        }
        return headFrameId;
    }


    /**
     * Keeps at most one pendant selected by flipping the tapped item's flag and clearing every
     * other item. For example, with item 2 selected, tapping 2 leaves none selected, while tapping
     * 1 selects 1 and clears 2. The preview image follows the tapped item.
     */
    UserAvatarManageAdapter.PendantClickListener pendantClickListener = new UserAvatarManageAdapter.PendantClickListener() {
        @Override
        public void onPendantClick(int position) {

            List<UserAvatarPendantBean> pendants = avatarAdapter.getPendants();
            if (pendants == null || pendants.size() == 0) {
                return;
            }
            for (int i = 0; i < pendants.size(); i++) {
                UserAvatarPendantBean pendant = pendants.get(i);
                if (position == i && pendant.isSelected) {
                    pendant.isSelected = false;
                    // 取消选中，展示空
                    ImageLoader.loadImage(mImgMyPendant, "1");
                } else if (position == i && !pendant.isSelected) {
                    pendant.isSelected = true;
                    // 选中（展示选中的）
                    ImageLoader.loadImage(mImgMyPendant, pendant.headFrameUrl);
                } else {
                    pendant.isSelected = false;
                }
            }
            // A full refresh is needed because any row, not just the tapped one, may have changed.
            avatarAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void showAvatarPendants(List<UserAvatarPendantBean> pendants) {
        // An empty first page shows the empty view, clears the adapter list and hides the count
        // text.
        if (pageIndex == 0 && pendants.size() == 0) {
            mLayoutEmptyView.setVisibility(View.VISIBLE);
            avatarAdapter.clearPendants();
            mSmartRefreshLayout.finishRefresh();
        } else {
            mLayoutEmptyView.setVisibility(View.GONE);
            if (pageIndex == 0) {
                avatarAdapter.clearPendants();
                mSmartRefreshLayout.finishRefresh();
            } else {
                mSmartRefreshLayout.finishLoadmore();
            }
            // Appended after the optional clear, so a page-0 reply replaces the list and later
            // pages extend it.
            avatarAdapter.addPendants(pendants);
        }

        if (pageIndex == 0 && pendants.size() == 0) {
            mTxtAvatarNumber.setVisibility(View.GONE);
        } else {
            mTxtAvatarNumber.setVisibility(View.VISIBLE);
            // Shows the adapter's total after appending, not this page's size. For example, pages
            // of 20 and 7 items show 27.
            mTxtAvatarNumber.setText(String.format(getString(R.string.msg_pendant_number), String.valueOf(avatarAdapter.getPendants().size())));
        }

        // A short page, including an empty one, is taken as the last. With pageSize 20, a page of
        // 7 disables load-more and a page of exactly 20 keeps it on.
        if (pendants.size() < pageSize) {
            mSmartRefreshLayout.setEnableLoadmore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadmore(true);
        }

    }

    @Override
    public void onPendantsLoadFinished() {


    }

    @Override
    public void onSaveSuccess() {

        List<UserAvatarPendantBean> list = avatarAdapter.getPendants();
        // Relies on the single-selection rule in pendantClickListener, so the loop below calls
        // updateHeadFrame for the one selected pendant.
        boolean isSelected = hasSelectedPendant();
        if (isSelected) {
            for (int i = 0; i < list.size(); i++) {
                UserAvatarPendantBean pendant = list.get(i);
                if (pendant.isSelected) {
                    updateHeadFrame(pendant.headFrameUrl);
                }
            }
        } else {
            // Stores an empty frame URL in the session user when no pendant is selected.
            updateHeadFrame("");

        }

        finish();
    }

    @Override
    public void onSaveFailed() {
        CustomToast.show(getString(R.string.msg_save_faile));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_avatar_manager;
    }


}
