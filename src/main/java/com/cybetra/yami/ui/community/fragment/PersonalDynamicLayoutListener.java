package com.cybetra.yami.ui.community.fragment;

import android.view.ViewTreeObserver;

import com.cybetra.yami.ui.community.utils.DynamicUtils;

/**
 * Once the profile page's post list is laid out after a load, picks the video post to play, then stops listening.
 */
class PersonalDynamicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PersonalHomeDynamicFragment fragment;

    PersonalDynamicLayoutListener(PersonalHomeDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.playingPosition = -1;
        DynamicUtils.selectVideoToPlay(fragment.pageType, fragment.dynamicAdapter.getData(), 0, fragment.layoutManager, fragment.visibleRect,
                position -> fragment.autoPlayVideo(position));
        fragment.mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
