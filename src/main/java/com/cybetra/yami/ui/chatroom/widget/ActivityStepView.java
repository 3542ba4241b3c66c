/*
 * Shows one activity step as a single image inside an inflated layout, and swaps that image
 * according to an integer state that callers set. The layout is inflated into this frame and its
 * image view is bound in the constructor, so setCurState can only be used after construction.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetra.yami.R;

public class ActivityStepView extends FrameLayout {
    @BindView(R.id.iv_activity_step)
    ImageView mIvStep;

    private final Context context;
    private final View rootView;
    private int curState;

    public ActivityStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_cr_activity_step, this);
        ButterKnife.bind(this, rootView);
    }

    /**
     * States 1 and 3 show the greyed start image, 2 shows the finished image and 4 shows the
     * highlighted start image. Any other value leaves the current image as it is.
     */
    public void setCurState(int curState) {
        this.curState = curState;
        switch (curState) {
            case 1:
            case 3: //开始按钮置灰
                mIvStep.setImageResource(R.mipmap.ic_activity_start_unable);
                break;

            case 2: //活动结束
                mIvStep.setImageResource(R.mipmap.ic_activity_finish);

                break;

            case 4://开始按钮高亮
                mIvStep.setImageResource(R.mipmap.ic_activity_start_enable);
                break;
        }
    }
}
