/*
 * Hosts a dialog's content view and joins it to a presenter, walking each subclass through a fixed
 * chain of empty hooks. onCreate registers the fragment with the event bus and onDestroy
 * unregisters it, so subscriber methods run only between those two calls. onCreateView sets the
 * shared fields (root view, context, activity and presenter, each under two names), and the hooks
 * that onViewCreated calls afterwards read them. Teardown is split: onDestroyView runs clearData,
 * while onDestroy unbinds the views and ends the presenter's requests.
 */
package com.cybetra.yami.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cybetra.yami.common.utils.GenericUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialog fragments. The layout is getLayoutId (Java) or setLayoutId (Kotlin) or
 * getLayoutRes. onCreateView inflates it, binds ButterKnife views and creates the presenter from
 * the generic type argument; onViewCreated runs the hooks in this order: handleArguments,
 * onReceiveArguments, readArguments(Bundle) and parseArguments (the arguments, never null), readArguments,
 * initArguments; injectPresenter, bindPresenter, attachPresenter, attachView, initPresenter; initDimensions,
 * initView, initViews, initializeView (the root view), onPostCreateView; initData,
 * initListener, initListeners, loadData, onLazyLoad. onDestroyView runs clearData; onDestroy
 * tells the presenter (onViewDestroyed).
 */
public abstract class BaseDialogFragment<T extends BasePresenter> extends DialogFragment implements BaseView {

    /**
     * mPresenter is filled only when this base creates the presenter itself; a presenter assigned
     * before onCreateView is not copied into it.
     */
    public T presenter;
    public T mPresenter;

    public Context context;
    public Context mContext;
    public Activity activity;
    public Activity mActivity;
    protected View rootView;
    protected View mView;

    /** 来源页面, from the "source_page" argument. */
    public String sourcePage;

    /**
     * Held until onDestroy rather than onDestroyView, so bound view fields outlive the view for
     * that span.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the dialogs' @Subscriber methods (event tags) reach them while they live
        org.simple.eventbus.EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A zero layout skips every step below: no binding, no context or activity fields and no
        // presenter, so hooks must not rely on them.
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        rootView = inflater.inflate(layoutId, container, false);
        mView = rootView;
        unbinder = ButterKnife.bind(this, rootView);
        context = getContext();
        mContext = context;
        activity = getActivity();
        mActivity = activity;
        if (presenter == null) {
            // The result may be null, hence the check below. The presenter is made only once per
            // instance, so a recreated view keeps the same presenter.
            presenter = GenericUtils.getNewInstance(this, 0);
            mPresenter = presenter;
        }
        if (presenter != null) {
            presenter.context = context;
            // presenter.activity stays unset when the host activity is not a BaseActivity.
            if (activity instanceof BaseActivity) {
                presenter.activity = (BaseActivity) activity;
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The empty bundle spares the hooks a null check, but it is never stored back, so anything
        // a hook puts into it is dropped.
        if (arguments == null) {
            arguments = new Bundle();
        }
        // A value given through setSourcePage before the view is created wins over the argument; a
        // missing argument yields "".
        if (sourcePage == null) {
            sourcePage = arguments.getString("source_page", "");
        }
        handleArguments(arguments);
        onReceiveArguments(arguments);
        readArguments(arguments);
        parseArguments(arguments);
        readArguments();
        initArguments();
        injectPresenter();
        bindPresenter();
        attachPresenter();
        attachView();
        initPresenter();
        initDimensions(view);
        initView(view);
        initViews(view);
        initializeView(view);
        onPostCreateView();
        initData();
        initListener();
        initListeners();
        loadData();
        onLazyLoad();
    }

    /**
     * The layout resolves getLayoutId → setLayoutId → getLayoutRes → 0. Overriding any one of them
     * sets the layout, and overriding an earlier one bypasses the later ones.
     */
    protected int getLayoutId() {
        return setLayoutId();
    }

    protected int setLayoutId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return 0;
    }

    public void handleArguments(Bundle bundle) {
    }

    protected void onReceiveArguments(Bundle args) {
    }

    public void readArguments(Bundle arguments) {
    }

    public void parseArguments(Bundle arguments) {
    }

    protected void readArguments() {
    }

    protected void initArguments() {
    }

    protected void injectPresenter() {
    }

    protected void bindPresenter() {
    }

    protected void attachPresenter() {
    }

    protected void attachView() {
    }

    /** Ends the presenter's requests, so their answers no longer reach this view. */
    protected void detachView() {
        if (presenter != null) {
            presenter.onViewDestroyed();
        }
    }

    protected void initDimensions(View rootView) {
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void initializeView(View view) {
    }

    protected void initPresenter() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void loadData() {
    }

    protected void onLazyLoad() {
    }

    protected void onPostCreateView() {
    }

    protected void clearData() {
    }

    /**
     * The context captured in onCreateView: null before that call, or when the layout id is 0.
     */
    public Context getBaseContext() {
        return context;
    }

    /**
     * The dialog window's focused view is tried first, then the fragment's root view; either
     * supplies the window token the input method manager needs. With neither view, or no context,
     * nothing happens.
     */
    public void hideSoftKeyboard() {
        View focus = getDialog() != null && getDialog().getWindow() != null ? getDialog().getWindow().getCurrentFocus() : null;
        if (focus == null) {
            focus = getView();
        }
        if (focus != null && getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is torn down, while the presenter lives on until onDestroy.
        clearData();
    }

    /** Target of the subclasses' ButterKnife @OnClick handlers. */
    protected void onViewClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.simple.eventbus.EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            // A failure to unbind is only logged, so the presenter teardown below still runs.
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

    /**
     * Needs both a context and non-empty text; null or "" shows nothing.
     */
    public void showToastIfNotEmpty(String text) {
        if (getContext() != null && text != null && !text.isEmpty()) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(String msg) {
        // BaseView's toast calls go through the same filter.
        showToastIfNotEmpty(msg);
    }

    @Override
    public String getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * BaseView's loading and dialog calls do nothing here unless a subclass overrides them.
     */
    @Override
    public void dismissLoading() {
    }

    @Override
    public void showDialog(String title, String msg) {
    }
}
