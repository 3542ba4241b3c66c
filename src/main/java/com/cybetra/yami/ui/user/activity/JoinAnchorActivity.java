/*
 * Shows an application page in a WebView and a submit image whose picture follows an application
 * status passed in the start intent. initView reads that status with -1 as default, sets the
 * image, configures the WebView and loads the h5 approval page with common parameters appended.
 * Tapping the image submits through the presenter only while the status is 0. The showCountdown
 * callback then opens a dialog whose confirm button sets the status to 1, swaps the image and
 * dismisses it.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.scheme.url.SchemeHelper;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.user.contract.SmsCodeContract;
import com.cybetra.yami.ui.user.presenter.UserSimplePresenter;

public class JoinAnchorActivity extends BaseActivity<UserSimplePresenter> implements SmsCodeContract.View2 {


    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.img_submit)
    ImageView img_submit;

    /**
     * 0 allows a submit and shows icon_join, 1 shows icon_join_2; any other value, such as the -1
     * default, leaves the image from the layout.
     */
    private int applyStatus;

    /**
     * Puts the status under the applyBigvStatus key that initView reads back.
     */
    public static void start(Context context, int applyBigvStatus, int fromName) {
        Intent intent = new Intent(context, JoinAnchorActivity.class);
        intent.putExtra("applyBigvStatus", applyBigvStatus);
        intent.putExtra("fromName", fromName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_anchor;
    }


    @Override
    public void initView() {
        presenter.attachView(this);
        // Missing extra gives -1, which matches neither branch of updateSubmitImage and blocks
        // submitting.
        applyStatus = getIntent().getIntExtra("applyBigvStatus", -1);
        updateSubmitImage();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        //开启变焦
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持本地文件访问
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setBlockNetworkImage(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        // The h5 base URL comes from AppEnvironment, so the page follows the current environment.
        String url = AppEnvironment.h5Url + "/approve/soundAuth";
        String urlAppend = SchemeHelper.appendCommonParams(this, null, url); // 追加公参
        webView.loadUrl(urlAppend);
        // Set after loadUrl, so it governs the navigation that happens after the first page starts
        // loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT > 21) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }
        });
    }

    private void updateSubmitImage() {
        // Only 0 and 1 change the picture; other values keep the current image.
        if (applyStatus == 0) {
            img_submit.setImageResource(R.mipmap.icon_join);
        } else if (applyStatus == 1) {
            img_submit.setImageResource(R.mipmap.icon_join_2);
        }
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.img_submit})
    public void onViewClicked() {
        // Status 1 or -1 ignores taps, so after confirming the dialog no second submit is sent.
        if (applyStatus == 0) {
            presenter.submitApply(UserSession.getCustomerId());
        }
    }

    private void showSuccessDialog() {
        // Cancelable, so closing it with back skips onDialogConfirm; the status then stays 0 and
        // the user can submit again.
        PromptDialog.builder(context)
                .setCancelable(true)
                .setMessage("您已登记成功，我们将在3个工作日内与您取得联系，请保持手机畅通，感谢您对Yami的支持~", R.color.color_262626, R.dimen.dimen_15sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_18sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("知道啦", (v, d) -> onDialogConfirm(v, d))
                .build().show();

    }

    private void onDialogConfirm(DialogInterface v, int d) {
        // Setting 1 both swaps the image and blocks further submits in onViewClicked.
        applyStatus = 1;
        updateSubmitImage();
        v.dismiss();

    }

    @Override
    public void showCountdown() {
        showSuccessDialog();
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
