/*
 * Turns each post action from the list adapter into a screen start or a presenter call on the
 * owning fragment. The detail starts pass the post id as a string and -1. Likes, follows and
 * deletes go through the fragment's mPresenter.
 */
package com.cybetra.yami.ui.community.fragment;

import android.text.TextUtils;

import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.community.activity.DynamicDetailsFromVideoActivity;
import com.cybetra.yami.ui.community.activity.DynamicDetailsNewActivity;
import com.cybetra.yami.ui.community.adapter.DynamicListAdapter;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.community.utils.DynamicUtils;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.user.activity.LoginActivity;

/**
 * Taps on a post of a user's profile page: open it, its comments or its video, like it, share it, and the more menu
 * (delete one's own post, follow or report its author). The author is the page's user, so the head row stays put.
 */
class PersonalDynamicItemClickListener implements DynamicListAdapter.OnDynamicActionListener {
    private final PersonalHomeDynamicFragment fragment;

    PersonalDynamicItemClickListener(PersonalHomeDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(DynamicItemModel item) {
        // Matches onCommentClick except for the third argument, which is false here.
        DynamicDetailsNewActivity.start(fragment.getContext(), item.dyId + "", false, -1);
    }

    @Override
    public void onCommentClick(DynamicItemModel item) {
        DynamicDetailsNewActivity.start(fragment.getContext(), item.dyId + "", true, -1);
    }

    @Override
    public void onVideoClick(DynamicItemModel item) {
        // The video screen also gets the post's imgProportion, the same value the list uses for
        // the cover's ratio.
        DynamicDetailsFromVideoActivity.start(fragment.getContext(), item.dyId + "", true, -1, item.imgProportion);
    }

    @Override
    public void onUserClick(DynamicItemModel item) {
    }

    @Override
    public void onSkillClick(DynamicItemModel item) {
    }

    @Override
    public void onVoicePlay(DynamicItemModel item) {
    }

    @Override
    public void onImagePreview(DynamicItemModel item) {
    }

    @Override
    public void onShareClick(DynamicItemModel item) {
        DynamicUtils.shareDynamic(fragment.getActivity(), item);
    }

    @Override
    public void onLikeChanged(DynamicItemModel item, boolean isLiked) {
        // A signed-out user only gets the login screen, and no like request is sent.
        if (!UserSession.isLoggedIn()) {
            LoginActivity.startLogin(fragment.getActivity());
            return;
        }
        // The presenter takes 1 for a like and 2 for an unlike.
        fragment.mPresenter.updateLikeState(item, isLiked ? 1 : 2);
    }

    @Override
    public void onMoreClick(DynamicItemModel item, int holderPosition) {
        // The dialog gets two flags: whether the signed-in uid equals the post's uid, and whether
        // the author is already followed (isAttention 1).
        DynamicMoreDialogFragment moreDialog = DynamicMoreDialogFragment.newInstance(TextUtils.equals(UserSession.getUid(), item.uid), item.isAttention == 1);
        moreDialog.setOnItemClickListener(new DynamicMoreDialogFragment.ActionListener() {
            @Override
            public void onDelete() {
                // The row is removed from the list and redrawn first. Then the delete request goes
                // out with the post id as a string and its uid.
                fragment.dynamicAdapter.getData().remove(item);
                fragment.dynamicAdapter.notifyDataSetChanged();
                fragment.mPresenter.deleteDynamic(String.valueOf(item.dyId), item.uid);
                moreDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onAttention() {
                // A follow is sent only when the author is not yet followed. The flag is set to 1
                // before the request, so a repeat tap sends nothing.
                if (item.isAttention == 0) {
                    item.isAttention = 1;
                    fragment.mPresenter.followUser("1", UserSession.getCustomerId(), String.valueOf(item.customerId));
                }
                moreDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onReport() {
                ReportActivity.start(fragment.getContext(), item.customerId + "");
                moreDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onCancel() {
            }
        });
        moreDialog.show(fragment.getChildFragmentManager(), "");
    }
}
