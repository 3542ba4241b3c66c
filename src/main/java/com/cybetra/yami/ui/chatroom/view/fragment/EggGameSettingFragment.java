/*
 * Bottom dialog with a single switch that reflects a numeric status kept in sync with
 * SwitchOperPresenter. On creation it calls addOperator(customerId, 2), and showOperatorSwitch
 * stores the returned status and sets the switch: unchecked for 1, checked for 2. A tap sends
 * removeOperator with 1 when status is 1 and with 0 when status is 2. showOperatorCount maps the
 * reply flag 0 or 1 back to status 1 or 2, so the next tap sends the other value.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.kyleduo.switchbutton.SwitchButton;
import com.cybetra.yami.ui.chatroom.contract.SwitchOperContract;
import com.cybetra.yami.ui.chatroom.presenter.SwitchOperPresenter;
import com.cybetra.yami.ui.chatroom.model.SwitchOperBean;

/**
 * 上麦返彩蛋
 */
public class EggGameSettingFragment extends DialogFragment implements SwitchOperContract.SwitchOperView {

    private SwitchButton switchButton;

    private SwitchOperPresenter presenter;

    /**
     * The status is 0 until the first reply arrives. At 0, a tap sends no request.
     */
    private int status;

    public static EggGameSettingFragment newInstance(){
        return new EggGameSettingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.view_egg_game_setting_fragment,container,false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);//添加动画
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        switchButton=view.findViewById(R.id.switch_button);
        view.findViewById(R.id.img_close).setOnClickListener(v->closeDialog(v));

        presenter=new SwitchOperPresenter(this);

        // This is the initial request, whose reply is expected to set status through
        // showOperatorSwitch.
        presenter.addOperator(UserSession.getCustomerId(),2);

        // Worked case: status 1 sends removeOperator(id, 1). If showOperatorCount then receives
        // flag 1, status becomes 2 and the next tap sends 0.
        switchButton.setOnClickListener(v -> {
            if(status==1){//申请上麦已关闭
                presenter.removeOperator(UserSession.getCustomerId(),1);
            }else if(status==2){//申请上麦已开启
                presenter.removeOperator(UserSession.getCustomerId(),0);
            }
        });

        return view;
    }

    private void closeDialog(View v){
        dismiss();
    }

    @Override
    public void showOperatorSwitch(SwitchOperBean bean) {
        // The status is stored before the switch is touched. A value other than 1 or 2 is still
        // stored, but it leaves the switch unchanged.
        status=bean.getStatus();
        if(bean.getStatus()==1){
            switchButton.setChecked(false);
        }else if(bean.getStatus()==2){
            switchButton.setChecked(true);
        }
    }

    @Override
    public void showOperatorCount(int flag) {
        // Only status is updated here, not the switch's checked state. Flags other than 0 and 1
        // leave status as it was.
        if(flag==0){
            status=1;
        }else if(flag==1){
            status=2;
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showDialog(String msg1,String msg2) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f; // 此处可以设置dialog显示的透明度
        window.setAttributes(params);
        // The dialog spans the full width and takes only the height its content needs.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter!=null){
            presenter.onViewDestroyed();
        }
    }

    @Override
    public String getSourcePage() {
        // No source page name is given for this view.
        return null;
    }
}
