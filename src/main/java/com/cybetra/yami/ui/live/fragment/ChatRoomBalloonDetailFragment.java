/*
 * Shows balloon gift progress: a percentage on a progress bar and as text, a record count, and an
 * elapsed time computed from CountdownManager. initViews looks up the views from mView, and the
 * view callbacks fill them. showGiftDetail also queues message 1 on a main-looper BalloonHandler
 * one second later. onDestroyView removes that message before the views go away.
 */
package com.cybetra.yami.ui.live.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.module.live.balloon.view.BalloonDetailView;
import com.cybetra.yami.module.live.balloon.manager.CountdownManager;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.ui.live.im.bean.RangeGetGiftDetailBean;
import com.cybetra.yami.ui.live.im.utils.DurationFormatUtils;

public class ChatRoomBalloonDetailFragment extends BaseFragment implements BalloonDetailView {
    private static final String TAG = "CahtRoomBalloonDetailVi";


    RelativeLayout rootLayout;
    ProgressBar progressBar;
    TextView percentText;
    TextView countdownText;
    TextView recordNumText;
    /**
     * Built on the main looper, so its messages run on the UI thread; it is given this fragment
     * when created.
     */
    Handler handler = new BalloonHandler(this, Looper.getMainLooper());
    TextView experienceText;

    public static ChatRoomBalloonDetailFragment newInstance() {
        return new ChatRoomBalloonDetailFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_balloon_detail_view;
    }

    @Override
    public void initData() {

    }


    @Override
    public void showRecordNum(int num) {
        // Concatenating with "" turns the int into the displayed text.
        recordNumText.setText(num+"");
    }

    /**
     * Hands n to a ProgressLayoutListener on the bar's view tree observer, so it runs on a later
     * layout pass rather than now. Each call registers one more listener.
     */
    public void scheduleProgress(int n){
        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ProgressLayoutListener(this,n));
    }

    @Override
    public void initViews() {
        progressBar = mView.findViewById(R.id.progress);
        experienceText = mView.findViewById(R.id.tv_experience);
        recordNumText = mView.findViewById(R.id.tv_record_num);
        countdownText = mView.findViewById(R.id.tv_countdown);
        percentText = mView.findViewById(R.id.tv_percent);
        rootLayout = mView.findViewById(R.id.rl_2);
    }


    @Override
    public void showGiftDetail(RangeGetGiftDetailBean data) {
        if (data != null) {
            // The percentage arrives as a string and must hold an integer, otherwise parseInt
            // throws NumberFormatException. For example, "45" sets the bar to 45 and the text to
            // "45%".
            int p = Integer.parseInt(data.getPercentage());
            progressBar.setProgress(p);
            percentText.setText(p + "%");
            recordNumText.setText(data.getNum()+"");
            // Elapsed seconds are duration/1000 minus remaining/1000, each truncated separately.
            // For example, 600000 ms and 450500 ms give 600 - 450 = 150.
            countdownText.setText(DurationFormatUtils.format((int) CountdownManager.duration / 1000 - (int) CountdownManager.getState().getRemainingTime() / 1000));
            scheduleProgress(p);

            if (data.getNum()<5){
                rootLayout.setVisibility(View.GONE);
            }else{
                rootLayout.setVisibility(View.VISIBLE);
            }
            // Removing before sending keeps at most one pending message 1, however often
            // showGiftDetail is called.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1,1000);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the pending message before the view is torn down, so it is not delivered
        // afterwards.
        handler.removeMessages(1);
        super.onDestroyView();
    }
}
