/*
 * Bottom-sheet dialog for picking a guild for one side of a match. The position argument decides
 * whether the title names the left red team or the right blue team. Text changes, a tap on the
 * result row and the confirm button are handled by helper objects that each receive this fragment.
 * searchGuild sends the typed id to the union search API with a callback that also gets the
 * fragment. The keyboard is requested shortly after setup and hidden on pause.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.http.ApiClient;
import com.cybetra.yami.common.http.HttpRequester;
import com.cybetra.yami.ui.chatroom.model.SearchUnionResultBean;
import com.cybetra.yami.ui.chatroom.model.UnionBean;
import com.cybetra.yami.ui.user.widget.ClearEditText;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * <pre>
 *     desc: 选择公会弹窗
 * </pre>
 */
public class SelectGuildDialogFragment extends BaseDialogFragment {

    @BindView(R.id.et_guild_id)
    ClearEditText mEtGuildId;
    @BindView(R.id.tv_confirm_id)
    TextView mTvConfirmId;
    @BindView(R.id.ll_union_info)
    LinearLayout mLlUnionInfo;
    @BindView(R.id.iv_cover)
    CircleImageView mIvCover;
    @BindView(R.id.tv_union_name)
    TextView mTvUnionName;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_no_result)
    TextView mTvNoResult;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Package-private, so other classes in this package can read and write these directly;
     * setSelectedUnion is the public way to set the union.
     */
    UnionBean selectedUnion;
    SearchUnionResultBean searchResult;
    /**
     * Holds 1 for the left red team and any other value for the right blue team; it is set from
     * the arguments in onLazyLoad.
     */
    int position;
    /**
     * Created only in onLazyLoad, so searchGuild must not run before that.
     */
    private HttpRequester httpClient;

    public static SelectGuildDialogFragment newInstance(int position) {
        SelectGuildDialogFragment selectGuildDialogFragment = new SelectGuildDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        selectGuildDialogFragment.setArguments(bundle);
        return selectGuildDialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_guild_layout;
    }

    @Override
    protected void initView(View rootView) {
        //addTextChangedListener设置一个监听器来监听编辑框中的文字变化
        mEtGuildId.addTextChangedListener(new GuildIdTextWatcher(this));
        // Each listener is given this fragment rather than a view, so it can reach the fragment's
        // fields and methods.
        mLlUnionInfo.setOnClickListener(new UnionInfoClickListener(this));
        mTvConfirmId.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    protected void onLazyLoad() {
        httpClient = new HttpRequester();
        position = getArguments().getInt("position", 0);
        // Only exactly 1 picks the red-team title, so the default of 0 from a missing key gets the
        // blue-team title.
        if (position == 1) {
            mTvTitle.setText("为左侧红队选择公会");
        } else {
            mTvTitle.setText("为右侧蓝队选择公会");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.common_dialog_style);
    }

    /**
     * showSoftInput takes effect only when the target view can hold input focus in an attached
     * window, so the keyboard request is posted to run 50 ms later instead of during setup.
     */
    @Override
    protected void initData() {
        //弹出键盘
        new Handler().postDelayed(new DelayShowKeyboardTask(this), 50);
    }


    public void showKeyboard(@NonNull Context context,
                             @NonNull EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 asks for an ordinary, explicit show of the keyboard.
        inputMethodManager.showSoftInput(editText, 0);
    }


    @Override
    public void onPause() {
        super.onPause();
        //关闭键盘
        mEtGuildId.clearFocus();
        // Focus is cleared first so the edit field no longer holds input focus when the keyboard
        // is hidden.
        hideSoftKeyboard();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = this.getDialog().getWindow();
        // The window is anchored to the bottom of the screen and uses the ActionSheetStyle
        // animations, so the dialog slides in like a bottom sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.ActionSheetStyle);
    }

    public void setSelectedUnion(UnionBean union) {
        selectedUnion = union;
    }

    /**
     * The typed id is sent under the key "appId". The map is turned into a request body and sent
     * through the httpClient from onLazyLoad, and the result goes to GuildSearchCallback together
     * with this fragment.
     */
    final void searchGuild(String gid) {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("appId", gid);
        RequestBody body = ApiClient.createRequestBody(parameter);
        httpClient.request(ApiClient.getUnionApi().searchUnion(body), new GuildSearchCallback(this));
    }
}
