/*
 * Turns lifecycle events (activity creation, hide and show, pause and resume, and the user-visible
 * hint) into a single visible flag and four callbacks, and keeps nested LazyLoadFragment children
 * in step with their parent. Every path goes through dispatchUserVisible. It ignores events before
 * the view exists, refuses to become visible while the parent is not visible, and drops events
 * that repeat the current state. Becoming visible fires onFirstVisible once, then onVisible, and
 * is then passed to the children. Becoming invisible reaches the children first, then fires
 * onFirstInvisible once or onInvisible.
 */
package com.cybetra.yami.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * 懒加载 Fragment
 * <p>
 * 本类提供支持嵌套的 Lazy-Load 特性，其差异体现在当前 Fragment 不可见和父 Fragment 不可见都会导致子 Fragment 不可见。
 */
public abstract class LazyLoadFragment extends Fragment {

    /**
     * Fragment 首次可见
     */
    public void onFirstVisible() {

    }

    /**
     * Fragment 再次可见
     */
    public void onVisible() {

    }

    /**
     * Fragment 再次不可见
     */
    public void onInvisible() {

    }

    /**
     * Fragment 首次不可见
     */
    public void onFirstInvisible() {

    }

    /**
     * Fragment 是否首次可见
     */
    private boolean firstVisiblePending = true;

    /**
     * Fragment 是否首次不可见
     */
    private boolean firstInvisiblePending = true;

    /**
     * Fragment View 是否创建
     */
    private boolean viewCreated = false;

    /**
     * Fragment 是否可见
     */
    private boolean visible = false;

    /**
     * 返回 Fragment 是否可见
     */
    private boolean isUserVisible() {
        return visible;
    }

    /**
     * 分发 Fragment 的可见性到子 Fragment
     */
    private void dispatchVisibilityToChildren(boolean visible) {
        // Only children that are neither hidden nor carrying a false hint are notified. A child
        // hidden in its own right stays invisible when the parent reappears.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof LazyLoadFragment) {
                    if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
                        ((LazyLoadFragment)fragment).dispatchUserVisible(visible);
                    }
                }
            }
        }
    }

    /**
     * View 可见性分发
     */
    private void dispatchUserVisible(boolean visible) {
        // 如果 mView 尚未创建，忽略此次事件
        if (!viewCreated) {
            return;
        }
        // 父 Fragment 不可见时不分发可见事件
        if (visible && isParentHidden()) {
            return;
        }
        // 如果已经和传入的状态一致
        if (this.visible == visible) {
            return;
        }
        // Set before the children are notified. A child's isParentHidden check during that pass
        // then sees the parent as visible; otherwise every child would stop at the parent check.
        this.visible = visible;
        if (visible) {
            // 首次可见回调 onFirstVisible，之后回调 onVisible
            if (firstVisiblePending) {
                firstVisiblePending = false;
                onFirstVisible();
            } else {
                onVisible();
            }
            // 可见时触发子 Fragment 发生可见事件
            dispatchVisibilityToChildren(true);
        } else {
            // 不可见事件优先分发给子 Fragment
            dispatchVisibilityToChildren(false);
            // firstInvisiblePending is never reset, so onFirstInvisible fires at most once per
            // instance, even across view recreation.
            if (firstInvisiblePending) {
                firstInvisiblePending = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * 判断父容器是否不可见
     */
    private boolean isParentHidden() {
        Fragment parentFragment = getParentFragment();
        // A missing parent, or a parent that is not a LazyLoadFragment, counts as visible.
        if (parentFragment instanceof LazyLoadFragment) {
            return !((LazyLoadFragment)parentFragment).isUserVisible();
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hint changes made before this point were only stored by super. They are read here, once
        // the view exists.
        viewCreated = true;
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisible(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewCreated = false;
        // Resetting firstVisiblePending makes the next created view fire onFirstVisible again;
        // onDestroyView does the same.
        firstVisiblePending = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        firstVisiblePending = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchUserVisible(false);
        } else {
            dispatchUserVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing hides only a fragment that is currently visible and has a true hint.
        if (visible && getUserVisibleHint()) {
            dispatchUserVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first visible event, onResume does nothing, so initial visibility comes only
        // from onActivityCreated, setUserVisibleHint or onHiddenChanged.
        if (!firstVisiblePending) {
            if (!isHidden() && !visible && getUserVisibleHint()) {
                dispatchUserVisible(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view is created the hint is only stored by super, and onActivityCreated reads
        // it later.
        if (viewCreated) {
            if (isVisibleToUser && !visible) {
                dispatchUserVisible(true);
            } else if (!isVisibleToUser && visible) {
                dispatchUserVisible(false);
            }
        }
    }
}
