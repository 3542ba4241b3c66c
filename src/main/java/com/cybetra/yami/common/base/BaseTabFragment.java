package com.cybetra.yami.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of tab fragments: BaseFragment plus an initView hook that gets the root view and the saved
 * state, run before the other hooks.
 */
public abstract class BaseTabFragment<T extends BasePresenter> extends BaseFragment<T> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initView(View rootView, Bundle savedInstanceState) {
    }
}
