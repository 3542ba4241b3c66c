/*
 * Provides shared setup and teardown for gift panel dialogs. onCreateView inflates the subclass
 * layout, binds its views, registers with the default EventBus and creates the presenter. It then
 * runs the hooks in a fixed order: handleArguments, initData, initView, initListener. Teardown
 * unregisters from EventBus and, in onDestroy, unbinds the views and notifies the presenter.
 * sourcePage travels into started activities as the source_page extra.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cybetra.yami.common.utils.GenericUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.base.BaseView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Base dialog for gift panels. Subclasses supply the layout id and the data, view and listener
 * hooks. The presenter comes from GenericUtils.getNewInstance(this, 0), and the code here allows it
 * to be null.
 */
public abstract class BaseGiftPluginFragment<T extends BasePresenter> extends DialogFragment implements BaseView {
    /**
     * The host activity, captured in onCreateView. It stays null until the view has been created.
     */
    protected Context activity;
    protected T presenter;
    private Unbinder unbinder;
    public String sourcePage;
    public String pageTag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not resolved against a
        // container.
        View rootView = inflater.inflate(getLayoutId(), null);
        //对Fragment初始化
        activity = getActivity();
        // Binding comes before the hooks so that subclass code in initData and initView can
        // already use the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        presenter = (T) GenericUtils.getNewInstance(this, 0);
        if (presenter != null) {
            presenter.context = getContext();
        }
        Bundle arguments = getArguments();
        // Missing arguments become an empty Bundle, so handleArguments never receives null.
        if (arguments == null) {
            arguments = new Bundle();
        }
        handleArguments(arguments);
        initData();
        initView(rootView);
        initListener();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // unbinder is still null if onCreateView never ran, hence the check.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.onViewDestroyed();
        }
    }

    /**
     * 获取屏幕宽度
     */
    protected int getScreenWidth(Context context) {
        DisplayMetrics dm2 = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm2);
        return dm2.widthPixels;
    }

    @Subscriber
    public void onEventEmpty(Object eventObj) {
    }

    protected abstract void initView(View rootView);

    protected abstract void initData();

    @Override
    public void startActivity(Intent intent) {
        // An extra the caller already set is kept. Only an absent source_page gets this fragment's
        // value, which may itself be null.
        if (intent != null && intent.getStringExtra("source_page") == null) {
            intent.putExtra("source_page", sourcePage);
        }
        super.startActivity(intent);
        Log.d("BaseActivity", "startActivity: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void showDialog(String title, String message) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public String getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * The default does nothing. It receives the non-null Bundle from onCreateView before initData
     * runs.
     */
    public void handleArguments(Bundle arguments) {
    }

    /**
     * The layout resource inflated as the dialog's root in onCreateView.
     */
    protected abstract int getLayoutId();

    protected abstract void initListener();
}
