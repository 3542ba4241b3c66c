/*
 * Shows a swipeable pager of images passed in through the launching intent, with an "n/total" page
 * indicator. It also has a download button that asks SaveImagePresenter to save the image
 * currently shown. The presenter reports the outcome through showUploadResult, and the matching
 * toast is posted to the UI thread. The image list read in initView is the same one given to the
 * pager adapter and used by the indicator and download.
 */
package com.cybetra.yami.ui.msg.activity;

import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.ui.msg.adapter.PreviewImagePagerAdapter;
import com.cybetra.yami.ui.msg.bean.Image;
import com.cybetra.yami.ui.msg.presenter.SaveImagePresenter;
import com.cybetra.yami.ui.msg.view.ImageContract;

import java.util.ArrayList;

public class PreviewImageActivity extends BaseActivity<SaveImagePresenter> implements ViewPager.OnPageChangeListener ,ImageContract.View2{

    @BindView(R.id.preview_image_vp_content)
    ViewPager mViewPager;
    @BindView(R.id.preview_image_tv_indicator)
    TextView mTextView;

    @Override
    public void initView() {
        // Hides the base activity's status-bar placeholder so images use the full screen.
        setStatusBarPlaceVisibility(View.GONE);
        presenter.attachView(this);
        Intent intent = getIntent();
        images = intent.getParcelableArrayListExtra("preview_image_data");
        int pos = intent.getIntExtra("preview_image_position", 0);
        // A missing extra gives null; an empty list keeps the adapter, indicator and download from
        // seeing null.
        if (images == null) {
            images = new ArrayList();
        }
        PreviewImagePagerAdapter adapter = new PreviewImagePagerAdapter(this, images);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(pos);
        // setCurrentItem only calls onPageSelected when the page actually changes, and the pager
        // already starts on 0, so page 0 must set the indicator itself; for pos 2 the listener
        // fires and shows "3/…".
        if (pos == 0) {
            updatePageIndicator(pos);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_preview_image;
    }

    @Override
    public void initListener() {
    }

    @OnClick(R.id.preview_image_iv_download)
    public void download(){
        // The pager index matches the list index because the adapter was built from this same
        // list.
        int currentItem = mViewPager.getCurrentItem();
        Image image = images.get(currentItem);
        presenter.saveImage(image);
    }

    private static void showDownloadSuccess() {
        ToastHelper.showToast("下载成功");
    }

    @Override
    public void showUploadResult(boolean isSuccess, String msg){
        // The result may arrive off the main thread, so both branches post their toast with
        // runOnUiThread.
        if (isSuccess){
            runOnUiThread(() -> showDownloadSuccess());
        } else {
            runOnUiThread(()-> showCenterToast(msg));
        }

    }

    private static void showCenterToast(String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updatePageIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void updatePageIndicator(int pos) {
        // pos + 1 is added as ints before the string is joined, so pos 0 with 3 images shows
        // "1/3".
        mTextView.setText(pos + 1 + "/" + images.size());
    }

    /**
     * Set once in initView; never null after that.
     */
    private ArrayList<Image> images;

}
