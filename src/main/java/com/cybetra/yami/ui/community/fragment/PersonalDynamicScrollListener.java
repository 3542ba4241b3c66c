/*
 * Hands every scroll-state change of the profile post list to DynamicUtils.selectVideoToPlay,
 * along with the fragment's page type, data, layout manager and visible rect. The fragment plays
 * the chosen position, and when no video is chosen its playingPosition is cleared.
 */
package com.cybetra.yami.ui.community.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.ui.community.utils.DynamicUtils;

/**
 * Picks the video post to play each time the profile page's post list stops or starts scrolling.
 */
class PersonalDynamicScrollListener extends RecyclerView.OnScrollListener {
    private final PersonalHomeDynamicFragment fragment;

    PersonalDynamicScrollListener(PersonalHomeDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        DynamicUtils.selectVideoToPlay(fragment.pageType, fragment.dynamicAdapter.getData(), newState, fragment.layoutManager, fragment.visibleRect,
                new DynamicUtils.ScrollCallback() {
                    @Override
                    public void onVideoSelected(int position) {
                        fragment.autoPlayVideo(position);
                    }

                    @Override
                    public void onNoVideo() {
                        // -1 means no row is playing; the layout and detach listeners set the same
                        // value.
                        fragment.playingPosition = -1;
                    }
                });
    }
}
