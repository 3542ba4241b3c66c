/*
 * Lets the user toggle which weekdays repeat and returns the choice by editing the
 * SkillInfoNewOuter it received and posting it as an event. initView reads the bean from
 * EXTRA_ORDER_OUT and sets seven day flags, plus the selected state of each day's icon and label,
 * from weekDataMap, where "1" means on. OnClick flips one flag and its two views. finish writes
 * the flags back as "1" or "0" and posts "refresh_weekDataMap" with the bean before closing.
 */
package com.cybetra.yami.ui.payorder.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.user.bean.SkillInfoNewOuter;
import com.cybetra.yami.ui.user.bean.WeekDataBean;

public class SelectRepeatActivity extends BaseActivity {

    /**
     * Intent extra key for the serializable SkillInfoNewOuter read in initView.
     */
    public static final String EXTRA_ORDER_OUT = "extra_order_out";

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.monday_iv)
    ImageView mMondayIv;
    @BindView(R.id.monday_tv)
    TextView mMondayTv;
    @BindView(R.id.tuesday_iv)
    ImageView mTuesdayIv;
    @BindView(R.id.tuesday_tv)
    TextView mTuesdayTv;
    @BindView(R.id.wednesday_iv)
    ImageView mWednesdayIv;
    @BindView(R.id.wednesday_tv)
    TextView mWednesdayTv;
    @BindView(R.id.thursday_iv)
    ImageView mThursdayIv;
    @BindView(R.id.thursday_tv)
    TextView mThursdayTv;
    @BindView(R.id.friday_iv)
    ImageView mFridayIv;
    @BindView(R.id.friday_tv)
    TextView mFridayTv;
    @BindView(R.id.saturday_iv)
    ImageView mSaturdayIv;
    @BindView(R.id.saturday_tv)
    TextView mSaturdayTv;
    @BindView(R.id.sunday_iv)
    ImageView mSundayIv;
    @BindView(R.id.sunday_tv)
    TextView mSundayTv;

    /**
     * Input and result; stays null without the extra, and then the day flags start false and
     * finish posts nothing.
     */
    public SkillInfoNewOuter skillInfo;

    private long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_repeat;
    }

    @Override
    public void initView() {
        startTime = System.currentTimeMillis();

        // Both the intent and its extras are checked, so the screen still opens with no data.
        if (this.getIntent() != null) {
            final Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                this.skillInfo = (SkillInfoNewOuter) bundle.getSerializable(EXTRA_ORDER_OUT);
            }
        }

        if (skillInfo != null) {
            WeekDataBean weekDataMap = skillInfo.weekDataMap;
            // Without weekDataMap the flags stay false and no view is preset.
            if (weekDataMap != null) {
                // Only exactly "1" counts as selected; TextUtils.equals also accepts null, so a
                // missing or other value gives false.
                mondaySelected = TextUtils.equals("1", weekDataMap.monday);
                // Label and icon always take the same state as the flag.
                mMondayTv.setSelected(mondaySelected);
                mMondayIv.setSelected(mondaySelected);

                tuesdaySelected = TextUtils.equals("1", weekDataMap.tuesday);
                mTuesdayTv.setSelected(tuesdaySelected);
                mTuesdayIv.setSelected(tuesdaySelected);

                wednesdaySelected = TextUtils.equals("1", weekDataMap.wednesday);
                mWednesdayTv.setSelected(wednesdaySelected);
                mWednesdayIv.setSelected(wednesdaySelected);

                thursdaySelected = TextUtils.equals("1", weekDataMap.thursday);
                mThursdayTv.setSelected(thursdaySelected);
                mThursdayIv.setSelected(thursdaySelected);

                fridaySelected = TextUtils.equals("1", weekDataMap.friday);
                mFridayTv.setSelected(fridaySelected);
                mFridayIv.setSelected(fridaySelected);

                saturdaySelected = TextUtils.equals("1", weekDataMap.saturday);
                mSaturdayTv.setSelected(saturdaySelected);
                mSaturdayIv.setSelected(saturdaySelected);

                sundaySelected = TextUtils.equals("1", weekDataMap.sunday);
                mSundayTv.setSelected(sundaySelected);
                mSundayIv.setSelected(sundaySelected);
            }
        }
    }

    @Override
    public void finish() {
        // Overriding finish writes and posts the result on any path that calls finish(), not only
        // a dedicated button.
        if (skillInfo != null) {
            // Without weekDataMap the flags are not written and the bean is posted as received.
            if (skillInfo.weekDataMap != null) {
                // Trace: a Monday selected in the data and tapped once is written here as "0".
                skillInfo.weekDataMap.monday = mondaySelected ? "1" : "0";
                skillInfo.weekDataMap.tuesday = tuesdaySelected ? "1" : "0";
                skillInfo.weekDataMap.wednesday = wednesdaySelected ? "1" : "0";
                skillInfo.weekDataMap.thursday = thursdaySelected ? "1" : "0";
                skillInfo.weekDataMap.friday = fridaySelected ? "1" : "0";
                skillInfo.weekDataMap.saturday = saturdaySelected ? "1" : "0";
                skillInfo.weekDataMap.sunday = sundaySelected ? "1" : "0";
            }
            // Posted before super.finish(), while the activity is still running.
            EventBusUtils.postObjectEvent("refresh_weekDataMap", skillInfo);
        }

        super.finish();
    }

    @Override
    public void initListener() {

    }

    /**
     * Day flags: set from weekDataMap in initView, flipped in OnClick, written back in finish.
     */
    boolean mondaySelected;
    boolean tuesdaySelected;
    boolean wednesdaySelected;
    boolean thursdaySelected;
    boolean fridaySelected;
    boolean saturdaySelected;
    boolean sundaySelected;

    @OnClick({R.id.monday_ly, R.id.tuesday_ly, R.id.wednesday_ly, R.id.thursday_ly, R.id.friday_ly, R.id.saturday_ly, R.id.sunday_ly})
    public void OnClick(View view) {
        // Each row id toggles only its own day; an id outside the seven cases changes nothing.
        switch (view.getId()) {
            case R.id.monday_ly:
                mondaySelected = !mondaySelected;
                // Label and icon follow the new flag value so the shown state matches what finish
                // will write.
                mMondayTv.setSelected(mondaySelected);
                mMondayIv.setSelected(mondaySelected);
                break;
            case R.id.tuesday_ly:
                tuesdaySelected = !tuesdaySelected;
                mTuesdayTv.setSelected(tuesdaySelected);
                mTuesdayIv.setSelected(tuesdaySelected);
                break;
            case R.id.wednesday_ly:
                wednesdaySelected = !wednesdaySelected;
                mWednesdayTv.setSelected(wednesdaySelected);
                mWednesdayIv.setSelected(wednesdaySelected);
                break;
            case R.id.thursday_ly:
                thursdaySelected = !thursdaySelected;
                mThursdayTv.setSelected(thursdaySelected);
                mThursdayIv.setSelected(thursdaySelected);
                break;
            case R.id.friday_ly:
                fridaySelected = !fridaySelected;
                mFridayTv.setSelected(fridaySelected);
                mFridayIv.setSelected(fridaySelected);
                break;
            case R.id.saturday_ly:
                saturdaySelected = !saturdaySelected;
                mSaturdayTv.setSelected(saturdaySelected);
                mSaturdayIv.setSelected(saturdaySelected);
                break;
            case R.id.sunday_ly:
                sundaySelected = !sundaySelected;
                mSundayTv.setSelected(sundaySelected);
                mSundayIv.setSelected(sundaySelected);
                break;
        }
    }
}
