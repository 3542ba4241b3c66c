/*
 * A RelativeLayout that inflates view_authentication into itself when constructed, binds its
 * commit TextView through ButterKnife, and creates and starts a DurationTimer held in the public
 * listener field. Tapping the commit view hides this whole view with GONE. The phone number setter
 * only stores the value.
 */
package com.cybetra.yami.ui.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.DurationTimer;

public class AuthenticationView extends RelativeLayout {

    @BindView(R.id.tv_commit)
    TextView tvCommit;
    public DurationTimer listener;
    private Context context;
    private String phoneNumber;

    public AuthenticationView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        initView();
    }

    public void initView(){

        // Inflating into this view must come before ButterKnife.bind, because binding searches the
        // inflated children for tv_commit.
        LayoutInflater.from(context).inflate(R.layout.view_authentication, this);
        ButterKnife.bind(this);
        listener = new DurationTimer();
        listener.start();

    }

    public void setPhoneNumber(String phoneNumber){
        this.phoneNumber = phoneNumber;
    }



    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        setVisibility(View.GONE);

    }
}
