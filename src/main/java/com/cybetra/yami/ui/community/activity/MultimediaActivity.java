/*
 * A media picker hosts three tabs: a picture selector, and a camera used either in photo mode or
 * in its other mode. initView adds both fragments once to frameContent and hides the camera;
 * onViewClicked then switches tabs with show and hide transactions, so neither fragment is
 * recreated. currentIndex holds the selected tab and is read by setMenuTransparent to restyle the
 * menu. The activity registers itself on the camera fragment through setCallback and implements
 * AvatarContract.View2, whose setMenuTransparent switches the bottom menu between an opaque style
 * and a transparent one.
 */
package com.cybetra.yami.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.ui.community.contract.AvatarContract;
import com.cybetra.yami.ui.community.fragment.CameraFragment;
import com.cybetra.yami.ui.community.fragment.SelectPictureFragment;

public class MultimediaActivity extends BaseActivity implements UCropFragmentCallback, AvatarContract.View2 {


    CameraFragment cameraFragment;
    SelectPictureFragment selectPictureFragment;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.frameContent)
    FrameLayout frameContent;
    @BindView(R.id.view_point_1)
    View viewPoint1;
    @BindView(R.id.layout_menu1)
    LinearLayout layoutMenu1;
    @BindView(R.id.view_point_2)
    View viewPoint2;
    @BindView(R.id.layout_menu2)
    LinearLayout layoutMenu2;
    @BindView(R.id.view_point_3)
    View viewPoint3;
    @BindView(R.id.layout_menu3)
    LinearLayout layoutMenu3;
    private FragmentManager fragmentManager;

    /**
     * Index of the selected tab: 0 is pictures, 1 is the camera with setPhotoMode(true), and 2 is
     * the camera with setPhotoMode(false).
     */
    int currentIndex = 0;

    /**
     * max_count is stored as "selectNum" and isOnlyPic as "isVideo"; initView reads both back,
     * with defaults of 9 and false.
     */
    public static void start(Context context, int max_count, boolean isOnlyPic) {
        Intent intent = new Intent(context, MultimediaActivity.class);
        intent.putExtra("selectNum", max_count);
        intent.putExtra("isVideo", isOnlyPic);
        context.startActivity(intent);
    }

    /**
     * At HONEYCOMB and below nothing changes; above HONEYCOMB and below KITKAT the decor view is
     * set visible; from KITKAT on only the fullscreen flag is set, which replaces any other system
     * UI flags.
     */
    protected void hideSystemUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multimedia;
    }

    @Override
    public void initView() {
        setStatusBarPlaceVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int selectNum = getIntent().getIntExtra("selectNum", 9);
        boolean isVideo = getIntent().getBooleanExtra("isVideo", false);
        // The third tab shows only when selectNum is at least 9; for example, start(context, 1,
        // false) hides it.
        layoutMenu3.setVisibility(selectNum >= 9 ? View.VISIBLE : View.GONE);
        fragmentManager = getSupportFragmentManager();
        selectPictureFragment = SelectPictureFragment.newInstance(selectNum, isVideo);
        cameraFragment = new CameraFragment();
        cameraFragment.setCallback(this);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Both fragments share frameContent; hiding the camera in the same committed transaction
        // leaves the picture selector as the only visible fragment at first display.
        fragmentTransaction.add(R.id.frameContent, selectPictureFragment);
        fragmentTransaction.add(R.id.frameContent, cameraFragment);
        fragmentTransaction.hide(cameraFragment);
        fragmentTransaction.commit();
        // Brings the dots and tab text in line with the picture fragment that is shown first.
        selectTab(0);
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.layout_menu1, R.id.layout_menu2, R.id.layout_menu3})
    public void onViewClicked(View view) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.layout_menu1:
                // Tapping the tab that is already selected returns before commit, so the
                // transaction that was begun is dropped with no changes.
                if (currentIndex == 0) {
                    return;
                }
                fragmentTransaction.show(selectPictureFragment);
                fragmentTransaction.hide(cameraFragment);
                selectTab(0);
                // Returning to the picture tab restores the opaque white menu styling.
                setMenuTransparent(false);
                break;
            case R.id.layout_menu2:
                if (currentIndex == 1) {
                    return;
                }
                selectTab(1);
                // Tabs 1 and 2 show the same camera fragment and differ only in the mode set
                // before it is shown.
                cameraFragment.setPhotoMode(true);
                fragmentTransaction.show(cameraFragment);
                fragmentTransaction.hide(selectPictureFragment);
                break;
            case R.id.layout_menu3:
                if (currentIndex == 2) {
                    return;
                }
                selectTab(2);
                cameraFragment.setPhotoMode(false);
                fragmentTransaction.show(cameraFragment);
                fragmentTransaction.hide(selectPictureFragment);
                break;
        }
        fragmentTransaction.commit();
    }

    public void selectTab(int position) {
        // currentIndex is updated first, so later calls to setMenuTransparent style the newly
        // chosen tab.
        currentIndex = position;
        int select = Color.parseColor("#262626");
        int defaultColor = Color.parseColor("#FF727375");
        // The dot views are listed in tab order, and only the one at position stays visible.
        View[] viewPoints = new View[]{viewPoint1, viewPoint2, viewPoint3};
        for (int i = 0; i < viewPoints.length; i++) {
            if (i == position) {
                viewPoints[i].setVisibility(View.VISIBLE);
            } else {
                viewPoints[i].setVisibility(View.GONE);
            }
        }

        updateTabStyle(position, select, defaultColor);

    }

    /**
     * The parameter currentIndex shadows the field. The selected text gets size 16 and the rest
     * get 14, in the scaled-pixel units that setTextSize(float) uses.
     */
    void updateTabStyle(int currentIndex, int select, int defaultColor) {
        TextView[] tvList = new TextView[]{tv1, tv2, tv3};
        for (int i = 0; i < tvList.length; i++) {
            if (i == currentIndex) {
                tvList[i].setTextSize(16);
                tvList[i].setTextColor(select);
            } else {
                tvList[i].setTextColor(defaultColor);
                tvList[i].setTextSize(14);
            }

        }
    }

    @Override
    public void setMenuTransparent(boolean hide) {
        // The transparent style uses white for the selected tab and a translucent white for the
        // others; the opaque style uses the same dark colors as selectTab. In both cases the
        // current tab stays highlighted.
        if (hide) {
            llMenu.setBackgroundColor(Color.parseColor("#00000000"));
            int select = Color.parseColor("#ffffff");
            int defaultColor = Color.parseColor("#70ffffff");
            updateTabStyle(currentIndex, select, defaultColor);
        } else {
            llMenu.setBackgroundColor(Color.parseColor("#ffffff"));
            int select = Color.parseColor("#262626");
            int defaultColor = Color.parseColor("#FF727375");
            updateTabStyle(currentIndex, select, defaultColor);
        }
    }


    /**
     * These interface callbacks have empty bodies, so crop results, loading state and bitmaps
     * reported to the activity are ignored.
     */
    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {

    }

    @Override
    public void loadingProgress(boolean show) {

    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {

    }

    @Override
    public void onImageSaved(String s, Bitmap bitmap) {

    }
}
