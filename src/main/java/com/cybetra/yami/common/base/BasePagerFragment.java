package com.cybetra.yami.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of fragments that live in a ViewPager page or a tab: on top of BaseFragment it tells the
 * fragment when its page is shown and hidden. The first time it is shown lazyLoad and
 * onFirstVisible run (the data load); every time it is shown onVisible and onFragmentVisible run,
 * and when hidden onInvisible and onFragmentInvisible.
 */
public abstract class BasePagerFragment<T extends BasePresenter> extends BaseFragment<T> {

    /** The presenter, under the name some pages use. */
    public T presenter2;

    private boolean viewReady;
    private boolean shown;
    private boolean loaded;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        presenter2 = presenter;
        super.onViewCreated(view, savedInstanceState);
        init();
        loadBgList();
        viewReady = true;
    }

    /** Once the view is made, after BaseFragment's hooks and before the page is first shown. */
    public void init() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        presenter2 = presenter;
        onContextAttached(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchShown(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchShown(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchShown(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchShown(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        shown = false;
        loaded = false;
    }

    private void dispatchShown(boolean show) {
        if (!viewReady || show == shown) {
            return;
        }
        shown = show;
        if (show) {
            if (!loaded) {
                loaded = true;
                lazyLoad();
                onFirstVisible();
            }
            onVisible();
            onFragmentVisible();
            trackPageView();
        } else {
            onInvisible();
            onFragmentInvisible();
            trackPageExit();
        }
    }

    /** Each time the page is shown: its page-view statistics start. */
    protected void trackPageView() {
    }

    /** Each time the page is hidden: its page-view statistics end. */
    protected void trackPageExit() {
    }

    protected void onContextAttached(Context context) {
    }

    /** Once the view is made, after init. */
    protected void loadBgList() {
    }

    /** First time the page is shown. */
    protected void lazyLoad() {
    }

    /** First time the page is shown. */
    protected void onFirstVisible() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onFragmentVisible() {
    }

    protected void onFragmentInvisible() {
    }

    public void initLoadingPage(int containerId) {
        showLoadingPage(containerId);
    }

    public void showEmptyPage(String title, String subtitle, int imageRes, boolean showRetry) {
        showLoadingStatus(title, subtitle, imageRes, showRetry);
    }

    public void showContentPage() {
        resetLoading();
    }

    public void hideLoadingPage() {
        resetLoading();
    }
}
