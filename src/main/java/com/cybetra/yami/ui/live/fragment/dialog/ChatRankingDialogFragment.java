/*
 * Shows a bottom-sheet dialog with two ranking pages in a pager, treasure at index 0 and charm at
 * index 1. Room id, login level and room type travel from newInstance through the arguments bundle
 * into handleArguments, and from there into each page fragment built in initView. A tab click
 * restyles the labels through selectTab and moves the pager to the same index. A CloseDialogEvent
 * delivered on the main thread dismisses the dialog.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.framework.res.view.CommonNoTouchViewPager;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.CloseDialogEvent;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.base.CommonFragmentPageAdapter;
import com.cybetra.yami.ui.user.fragment.ChatRankingCharmListFragment;
import com.cybetra.yami.ui.user.fragment.ChatRankingTreasureListFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * <p>聊骚排行</p>
 */
public class ChatRankingDialogFragment extends BaseDialogFragment {

    @BindView(R.id.view_pager_chat)
    CommonNoTouchViewPager mNoTouchViewPager;

    @BindView(R.id.txt_rank_treasure)
    TextView mTxtTreasure;

    @BindView(R.id.txt_rank_charm)
    TextView mTxtCharm;

    private Context mContext;

    /**
     * These are the keys for the arguments bundle: newInstance writes them and handleArguments
     * reads them, so both must use the same constants.
     */
    private static final String paramRoomId = "params_room_id";
    private static final String paramRoomRole = "paramrs_login_level";
    private static final String paramRoomType = "params_room_type";
    private int currentTab;
    private String roomId = "";
    private String loginLevel;
    private String roomType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_ranking;
    }

    /**
     * The optional varargs carry the login level first and the room type second; with none, only
     * the room id is stored. For example, newInstance("12", "3") stores role "3" and no type, so
     * handleArguments later falls back to type "2".
     */
    public static ChatRankingDialogFragment newInstance(String roomId,String... loginLevel) {
        Bundle bundle;
        ChatRankingDialogFragment fragment = new ChatRankingDialogFragment();
        bundle = new Bundle();
        bundle.putString(paramRoomId, roomId);
        if (loginLevel.length>0) {
            bundle.putString(paramRoomRole, loginLevel[0]);
        }

        if (loginLevel.length>1) {
            bundle.putString(paramRoomRole, loginLevel[0]);
            bundle.putString(paramRoomType, loginLevel[1]);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // selectTab reads resources through mContext, so mContext must be set here before any tab
        // click.
        mContext = getContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The window takes 543/667 of the screen height, multiplied before dividing so integer
        // division keeps precision; a 1334 px tall screen gives 1334 * 543 / 667 = 1086 px.
        int height = DensityUtils.getScreenHeight(mContext) * 543 / 667;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            roomId = bundle.getString(paramRoomId);
            loginLevel = bundle.getString(paramRoomRole);
            // A missing room type defaults to "2", while a missing login level stays null and
            // reaches both page fragments as null.
            roomType = bundle.getString(paramRoomType,"2");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {
        List<Fragment> fList = new ArrayList<>();
        // List order fixes the page indexes: treasure at 0 and charm at 1, which match selectTab
        // and onViewClick.
        fList.add(ChatRankingTreasureListFragment.newInstance(roomId,loginLevel,roomType));
        fList.add(ChatRankingCharmListFragment.newInstance(roomId,loginLevel,roomType));
        mNoTouchViewPager.setAdapter(new CommonFragmentPageAdapter(getChildFragmentManager(), fList));
        mNoTouchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Both labels share this handler; each case restyles the labels first and then shows the page
     * with the same index.
     */
    @OnClick({R.id.txt_rank_treasure, R.id.txt_rank_charm})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.txt_rank_treasure:
                selectTab(0);
                mNoTouchViewPager.setCurrentItem(0);
                break;
            case R.id.txt_rank_charm:
                selectTab(1);
                mNoTouchViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Makes the selected label bold at 18sp in one color and sets the other to normal 16sp text in
     * another; any index other than 0 or 1 changes nothing.
     */
    public void selectTab(int updateTab) {
        if (updateTab == 0) {
            mTxtTreasure.setTextColor(mContext.getResources().getColor(R.color.color_262626));
            mTxtTreasure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTxtTreasure.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            mTxtCharm.setTextColor(mContext.getResources().getColor(R.color.color_727375));
            mTxtCharm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTxtCharm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (updateTab == 1) {
            mTxtCharm.setTextColor(mContext.getResources().getColor(R.color.color_262626));
            mTxtCharm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTxtCharm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            mTxtTreasure.setTextColor(mContext.getResources().getColor(R.color.color_727375));
            mTxtTreasure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTxtTreasure.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * 关闭
     *
     * @param close 关闭
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onClose(CloseDialogEvent close) {
        // Dismisses only while the dialog is showing, so an event that arrives after the dialog is
        // hidden does nothing.
        if (getDialog().isShowing()) {
            dismiss();
        }
    }
}
