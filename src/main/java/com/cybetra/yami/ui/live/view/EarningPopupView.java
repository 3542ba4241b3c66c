/*
 * Bottom-sheet dialog listing a live room's earnings. newInstance stores roomId, liveDetailId and
 * loginManageLevel in the arguments. initData reads them back and requests earning data for the
 * current customer and room, and the result callback receives all three values. onStart anchors
 * the window at the bottom at 80% of screen height. Any CloseDialogEvent on the event bus
 * dismisses it.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.bundle.CloseDialogEvent;
import com.cybetra.yami.common.http.ApiClient;
import com.cybetra.yami.common.http.HttpRequester;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 直播间收入列表弹窗
 */
public class EarningPopupView extends BaseDialogFragment {

    @BindView(R.id.slid_tab_layout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager_earn)
    ViewPager mViewPager;

    private String roomId = "";
    private String liveDetailId = "";
    //权限的等级
    private int loginManageLevel;
    private HttpRequester requestClient;


    /**
     * @return 直播间收入弹窗
     */
    public static EarningPopupView newInstance(String roomId, int loginManageLevel, String liveDetailId) {
        EarningPopupView dialogFragment = new EarningPopupView();
        Bundle bundle = new Bundle();
        // Values travel in the arguments rather than fields, so they survive the system recreating
        // the fragment.
        bundle.putString("liveDetailId", liveDetailId);
        bundle.putString("roomId", roomId);
        bundle.putInt("loginManageLevel", loginManageLevel);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_earning_list;
    }

    @Override
    protected void initPresenter() {
        // Created here; loadEarningList relies on it being non-null.
        requestClient = new HttpRequester();
    }

    //通过网络请求加载列表数据
    private void loadEarningList(String roomId, int loginManageLevel, String liveDetailId) {
        HashMap<String, String> map = new HashMap<>();
        // Only customerId and roomId are sent; liveDetailId and the level go to the callback
        // instead.
        map.put("customerId", UserSession.getCustomerId());
        map.put("roomId", roomId);
        RequestBody body = ApiClient.createBody(map);
        requestClient.request(ApiClient.getApi().getLiveEarning(body), new EarningListCallback(this, roomId, loginManageLevel, liveDetailId));
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {
        // The defaults cover missing keys: empty strings and level 0.
        roomId = getArguments().getString("roomId", "");
        liveDetailId = getArguments().getString("liveDetailId", "");
        loginManageLevel = getArguments().getInt("loginManageLevel", 0);
        loadEarningList(roomId, loginManageLevel, liveDetailId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.common_dialog_style);
    }



    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Height is 80% of the screen, so on a 2000px screen the dialog is 1600px tall.
        layoutParams.height = (int) (DensityUtils.getScreenHeight((Context) mActivity) * 0.8f);
        window.setAttributes(layoutParams);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onClose(CloseDialogEvent event) {
        dismiss();
    }


}
