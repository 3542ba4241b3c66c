/*
 * Base class for tab pages built as Fragments. It inflates and binds the layout only once and
 * returns the same root view whenever the view is recreated. It creates the presenter through
 * GenericUtils, runs the init hooks, and times visible periods with a DurationTimer that is
 * started in onResume and stopped in onPause. It also has helpers to start activities, ask the
 * host activity for permissions, and overlay a LoadingPage on the root view or on a chosen
 * container. loadingStarted and initialTab let onViewCreated attach the overlay again after the
 * view is rebuilt.
 */
package com.cybetra.yami.ui.home.widget.tabbar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.common.listener.DurationTimer;
import com.cybetra.yami.common.listener.PermissionCallback;
import com.cybetra.yami.common.utils.GenericUtils;
import com.cybetra.yami.common.widget.loading.LoadingPage;

import java.io.Serializable;

public abstract class MainBaseTabFragment<T extends BasePresenter> extends Fragment implements BaseView, DurationTimer.DurationListener, TabSelectionCallback {

    /**
     * May be null when GenericUtils returns nothing; when present it gets this fragment's context.
     */
    public T presenter;

    /**
     * 来源页面
     */
    public String sourcePage;
    public String pageName;
    public Context context;

    public BaseActivity baseActivity;
    public DurationTimer lifecycleHelper;
    protected View rootView;
    private Unbinder unbinder;
    /**
     * Kept across recreation: written in onSaveInstanceState and read back in onCreate under the
     * key "SerializableParams".
     */
    private Serializable serializableParams;
    private LoadingPage loadingPage;
    // 标记加载页的显示
    private boolean loadingStarted;
    /**
     * Container id passed to the latest showLoadingPage, where -1 means the root view;
     * onViewCreated uses it to attach the overlay again.
     */
    private int initialTab = -1;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept after the first call. When the fragment's view is recreated, the
        // same view is returned, and binding, presenter creation and the init hooks do not run
        // again. Inflating with a null parent means the layout's own root layout params are not
        // applied.
        if (rootView == null) {
            // resolveLayoutId must return the layout resource to inflate.
            rootView = inflater.inflate(resolveLayoutId(), null);
            // Binding happens before initViews, so bound fields are filled when the hooks run.
            unbinder = ButterKnife.bind(this, rootView);
            if (getArguments() != null) {
                //对应于这个Fragment的来源页面
                sourcePage = getArguments().getString("source_page", "");
            }
            context = getContext();
            // The host must be a BaseActivity, or this cast throws ClassCastException.
            baseActivity = (BaseActivity) getActivity();
            presenter = (T) GenericUtils.getNewInstance(this, 0);
            if (presenter != null) {
                presenter.context = context;
            }
            // Subclasses that return false from needInitViews skip initViews.
            if (needInitViews()) {
                initViews();
            }
            cancelPending();
            //统计
            lifecycleHelper = new DurationTimer(this);
        }
        return rootView;
    }

    /**
     * 子类如果view不需要初始化就return false
     */
    protected boolean needInitViews() {
        return true;
    }


    @Override
    public void onDuration(long dura) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null) {
            // lifecycleHelper is null until the view is first created, so a resume before that
            // starts no timer.
            lifecycleHelper.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleHelper != null) {
            lifecycleHelper.stop();
        }
    }

    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        // baseActivity is only set in onCreateView, so calling this before the view exists throws
        // NullPointerException.
        baseActivity.checkPermissions(permissions, callback);
    }

    /**
     * The default ignores the context and calls onRetryLoad; a subclass can override either one.
     */
    protected void onLoadingRetry(Context context) {
        onRetryLoad();
    }

    /**
     * The loading page's retry, for pages that reload without the context.
     */
    public void onRetryLoad() {
    }

    /**
     * 打开一个 Activity
     */
    public void openActivity(Class<?> cls) {
        this.openActivity(cls, null);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        this.openActivityForResult(cls, null, requestCode);
    }

    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        // context is set in onCreateView, so the open methods need the view to have been created.
        intent.setClass(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result is delivered to this fragment's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.serializableParams != null) {
            outState.putSerializable("SerializableParams", this.serializableParams);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Brings back the params saved by onSaveInstanceState when the fragment is recreated
            // from saved state.
            this.serializableParams = savedInstanceState.getSerializable("SerializableParams");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If a loading page was showing when the view was rebuilt, it is put back into the same
        // container.
        if (this.loadingStarted) {
            this.attachLoadingPage(this.initialTab);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Log.d("MainBaseTabFragment", "startActivity: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding waits for onDestroy rather than onDestroyView, because rootView and its bound
        // views are reused across view recreations. Any failure is only printed.
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != presenter) {
            presenter.onViewDestroyed();
        }
    }

    /**
     * The layout to inflate: getLayoutId() unless a subclass overrides this.
     */
    public int resolveLayoutId() {
        return getLayoutId();
    }

    /**
     * The default 0 is not a layout resource, so a subclass must override this or resolveLayoutId
     * for inflation to succeed.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Runs once when the view is first built: the subclass hooks in this order unless a subclass
     * overrides this.
     */
    public void initViews() {
        // View setup runs before the lazy and data hooks, and listeners are attached last.
        initView();
        initLazy();
        initData();
        initListener();
    }

    public void initView() {
    }

    public void initLazy() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void cancelPending() {
    }

    @Override
    public void onTabSelected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }

    public void onRefreshRequested(int level) {
    }
    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showDialog(String message, String negative) {
    }

    @Override
    public void dismissLoading() {
    }

    public void showCenterToast(String text) {
        ToastHelper.showToast(text);
    }

    @Override
    public String getSourcePage() {
        return sourcePage;
    }

    public void showRootLoadingPage() {
        this.showLoadingPage(-1);
    }

    public void showLoadingPage(int containerId) {
        // resetLoading clears loadingStarted and detaches the page, so the block below runs on
        // every call. Each call reuses the same LoadingPage and puts it back in the new container.
        this.resetLoading();
        if (!this.loadingStarted) {
            this.loadingStarted = true;
            if (this.loadingPage == null) {
                this.loadingPage = this.createLoadingPage();
            }
            this.initialTab = containerId;
            this.loadingPage.showLoading();
            // If the view does not exist yet, attachView adds nothing, and onViewCreated attaches
            // the page later using initialTab.
            this.attachLoadingPage(containerId);
        }
    }

    public void showErrorState(String message, String btn, int type, boolean showBtn) {
        if (this.loadingPage != null) {
            // Takes effect only after showLoadingPage has created the loading page.
            this.loadingPage.showError(message, btn, type, showBtn);
        }

    }

    public void resetLoading() {
        this.loadingStarted = false;
        this.removeLoadingPage();
    }

    private void removeLoadingPage() {
        try {
            if (this.loadingPage != null) {
                // Detaches the page from whatever parent holds it; any exception during removal is
                // ignored.
                ViewGroup vv = (ViewGroup) this.loadingPage.getParent();
                if (vv != null) {
                    vv.removeView(this.loadingPage);
                }
            }
        } catch (Exception ignored) {
        }

    }

    private void attachLoadingPage(int containerId) {
        if (this.loadingPage != null) {
            this.attachView(this.loadingPage, containerId);
        }

    }

    public void setLoadingBackground(int backgroundColorRes) {
        if (this.loadingPage != null) {
            this.loadingPage.setLoadingPageBackgroundColor(backgroundColorRes);
        }

    }

    public void bringLoadingToFront() {
        if (this.loadingPage != null) {
            this.loadingPage.bringToFront();
        }

    }

    private LoadingPage createLoadingPage() {
        // The anonymous subclass sends the page's reload action to onLoadingRetry.
        LoadingPage page = new LoadingPage(getActivity()) {
            @Override
            protected void onReload(Context context) {
                MainBaseTabFragment.this.onLoadingRetry(context);
            }
        };
        return page;
    }

    private boolean attachView(View container, int containerId) {
        View v = this.getView();
        ViewGroup viewGroup = null;
        int index = -1;
        boolean result = false;
        if (v == null) {
            return result;
        } else if (container == null) {
            return result;
        } else {
            if (containerId != -1) {
                // An id not found in the view leaves viewGroup null, and nothing is added.
                viewGroup = (ViewGroup) v.findViewById(containerId);
                // In a LinearLayout the page is inserted as the first child. In other groups,
                // index -1 appends it as the last child, which is drawn above the earlier ones.
                if (viewGroup instanceof LinearLayout) {
                    index = 0;
                }

                if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
            } else {
                if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                // For the root case, the fragment's root view must be a ViewGroup for this cast to
                // succeed.
                viewGroup = (ViewGroup) v;
            }

            if (viewGroup != null) {
                viewGroup.addView(container, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // True only when the page was added to a container.
            return viewGroup != null ? true : result;
        }
    }
}
