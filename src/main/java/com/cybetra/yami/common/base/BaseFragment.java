package com.cybetra.yami.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cybetra.yami.common.listener.DurationTimer;
import com.cybetra.yami.common.utils.GenericUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. onAttach creates the presenter from the generic type argument; onCreateView inflates
 * getLayoutId and binds ButterKnife views; onViewCreated runs the hooks in this order: handleArguments,
 * parseArguments, readArguments (the arguments, never null); injectPresenter, attachPresenter,
 * bindPresenter; initView, initViews, setupViews, bindListeners, initLazy, onInitilizeView, initEvents, initTabs;
 * initPresenter, initData, initListener, loadData, onLoadData, onLazyLoad. The loading page's retry calls
 * onReload, onRetry, onLoadingPageRetry, onRetryPressed and onReloadPressed (a fragment's views and presenter exist
 * by then; at onAttach only the presenter does); visible time goes to onDuration;
 * onDestroy tells the presenter (onViewDestroyed).
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView, DurationTimer.DurationListener {

    public T presenter;
    public T mPresenter;
    public T presenter2;

    public Context context;
    public Context mContext;
    public Activity activity;
    public Activity mActivity;
    protected View rootView;
    protected View mView;

    /** 来源页面, from the "source_page" argument. */
    public String sourcePage;
    public String mSourcePage;
    public String pageName;
    /** When the fragment last became visible to the user (setUserVisibleHint(true)), in ms. */
    public long pageStartTime;

    /** Tells the fragment when its page is shown or hidden by a host that pages fragments itself. */
    public final VisibilityDelegate visibilityHelper = new VisibilityDelegate();

    public DurationTimer lifecycleHelper;
    private Unbinder unbinder;
    private final LoadingPageHolder loadingPage = new LoadingPageHolder(this::onLoadingRetry);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        mContext = context;
        // fragments that load in onAttach use their presenter there
        if (presenter == null) {
            presenter = GenericUtils.getNewInstance(this, 0);
            mPresenter = presenter;
            presenter2 = presenter;
        }
        if (presenter != null) {
            presenter.context = context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the fragments' @Subscriber methods (event tags) reach them while they live
        org.simple.eventbus.EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        mView = rootView;
        unbinder = ButterKnife.bind(this, rootView);
        activity = getActivity();
        mActivity = activity;
        if (context == null) {
            context = getContext();
            mContext = context;
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        if (sourcePage == null) {
            sourcePage = arguments.getString("source_page", "");
            mSourcePage = sourcePage;
        }
        if (presenter != null) {
            presenter.context = context;
            if (activity instanceof BaseActivity) {
                presenter.activity = (BaseActivity) activity;
            }
        }
        lifecycleHelper = new DurationTimer(this);

        return rootView;
    }

    /**
     * The hooks run here, once getView() is set, so Kotlin view lookups through getView() work.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        handleArguments(arguments);
        parseArguments(arguments);
        readArguments(arguments);
        injectPresenter();
        attachPresenter();
        bindPresenter();
        initView();
        initViews();
        setupViews();
        bindListeners();
        initLazy();
        onInitilizeView();
        initEvents();
        initTabs();
        initPresenter();
        initData();
        initListener();
        loadData();
        onLoadData();
        onLazyLoad();
    }

    protected abstract int getLayoutId();

    public void handleArguments(Bundle arguments) {
    }

    public void parseArguments(Bundle arguments) {
    }

    public void readArguments(Bundle bundle) {
    }

    public void injectPresenter() {
    }

    public void attachPresenter() {
    }

    public void bindPresenter() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void bindListeners() {
    }

    public void initLazy() {
    }

    public void onInitilizeView() {
    }

    public void initEvents() {
    }

    public void initTabs() {
    }

    public void initPresenter() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    protected void loadData() {
    }

    public void onLoadData() {
    }

    public void onLazyLoad() {
    }

    protected void onReloadPressed(Context context) {
    }

    /** Hook: a countdown the page shows moved on (time left, ms). */
    public void countTime(long time) {
    }

    /** Hook: the signed-in session changed. */
    public void onSessionChanged(String customerId, String sessionId) {
    }

    /** Lays the loading page over the container with this id (-1: the whole fragment). */
    public void showLoadingPage(int containerId) {
        loadingPage.show(rootView, containerId);
    }

    /** Turns the loading page into a message page; showRetry offers a retry button. */
    public void showLoadingStatus(String title, String subtitle, int imageRes, boolean showRetry) {
        loadingPage.showError(title, subtitle, imageRes, showRetry);
    }

    public void setLoadingPageBackground(int color) {
        loadingPage.setBackground(color);
    }

    /** Redraws the fragment's view after its rows or header changed. */
    public void refreshView() {
        if (rootView != null) {
            rootView.invalidate();
        }
    }

    /** Removes the loading page. */
    public void resetLoading() {
        loadingPage.remove();
    }

    /** Retry on the loading page; subclasses take it under one of these names. */
    private void onLoadingRetry(Context context) {
        onReload(context);
        onRetry(context);
        onLoadingPageRetry(context);
        onRetryPressed(context);
        onReloadPressed(context);
    }

    protected void onReload(Context context) {
    }

    protected void onRetry(Context context) {
    }

    protected void onLoadingPageRetry(Context context) {
    }

    protected void onRetryPressed(Context context) {
    }

    /** Target of the subclasses' ButterKnife @OnClick handlers. */
    protected void onViewClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null) {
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            pageStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDuration(long duration) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.simple.eventbus.EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
            unbinder = null;
        }
        if (presenter != null) {
            presenter.onViewDestroyed();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent != null && intent.getStringExtra("source_page") == null) {
            intent.putExtra("source_page", sourcePage);
        }
        super.startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToastIfNotEmpty(String text) {
        if (getContext() != null && text != null && !text.isEmpty()) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(String msg) {
        showToastIfNotEmpty(msg);
    }

    @Override
    public String getSourcePage() {
        return sourcePage;
    }

    public BaseFragment<T> setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
        mSourcePage = sourcePage;
        return this;
    }

    public VisibilityDelegate getVisibilityDelegate() {
        return visibilityHelper;
    }

    public VisibilityDelegate getController() {
        return visibilityHelper;
    }

    /**
     * Visibility as the host pages it: shown pages time their visible duration (reported to
     * onDuration); hidden or dismissed pages stop the timer.
     */
    public class VisibilityDelegate {

        public void onVisible() {
            pageStartTime = System.currentTimeMillis();
            if (lifecycleHelper != null) {
                lifecycleHelper.start();
            }
        }

        public void onInvisible() {
            if (lifecycleHelper != null) {
                lifecycleHelper.stop();
            }
        }

        public void onPageVisible() {
            onVisible();
        }

        public void onPageInvisible() {
            onInvisible();
        }

        public void onHostDismiss() {
            onInvisible();
        }
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showDialog(String title, String msg) {
    }
}
