/*
 * Dialog that edits a room's name. newInstance packs the room id and current title into arguments,
 * readArguments restores them, and the modify button sends the trimmed text to the presenter. On
 * success the presenter calls onModifySuccess, which closes the dialog and posts the new title on
 * the event bus. The text field is focused after layout, and on pause it loses focus and the
 * keyboard is hidden.
 */
package com.cybetra.yami.ui.home.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.home.contract.EditRoomTitleContract.EditRoomTitleView;
import com.cybetra.yami.mvp.home.presenter.EditRoomTitlePresenter;
import com.cybetra.yami.ui.home.widget.MaxLengthInputFilter;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.KeyboardUtils;

/**
 * 修改房间名称
 */
public class EditRoomTitleDialog extends BaseDialogFragment<EditRoomTitlePresenter> implements EditRoomTitleView {

    /**
     * Argument keys shared by newInstance and readArguments; both must use the same strings.
     */
    private static final String ROOM_ID_KEY = "INTENT_ROOMO_ID";
    private static final String ROOM_TITLE_KEY = "INTENT_ROOMO_TITLE";

    @BindView(R.id.ed_room_title)
    EditText mEidtText;
    private String roomId;
    private String roomTitle;

    /**
     * Arguments rather than fields carry the id and title, so they survive the system recreating
     * the fragment.
     */
    public static EditRoomTitleDialog newInstance(String roomId, String roomTitle){
        EditRoomTitleDialog dialog = new EditRoomTitleDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ROOM_ID_KEY, roomId);
        bundle.putString(ROOM_TITLE_KEY, roomTitle);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_room_title;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onModifySuccess(String title) {
        ToastHelper.showToast("修改成功");
        dismiss();
        // Posted after dismiss under the key that listeners subscribe to; the payload is the title
        // the presenter passed back.
        EventBusUtils.postObjectEvent("EVENT_ON_MODIFY_ROOM_TITLE", title);
    }

    @Override
    protected void initView(View view) {
        // Input is capped by LengthInputFilter with a limit of 10; that filter's own rules decide
        // how characters are counted.
        mEidtText.setFilters(new InputFilter[]{new MaxLengthInputFilter(10)});
        mEidtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        try {
            mEidtText.setFocusable(true);
            mEidtText.requestFocus();
            // Focus is requested again after the view is laid out, because a request made before
            // the window shows may not take. The runnable returns early if the host is gone.
            mEidtText.post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    //设置可获得焦点
                    mEidtText.setFocusable(true);
                    mEidtText.setFocusableInTouchMode(true);
                    mEidtText.requestFocus();
                    onActivityDrawFinish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Touches outside no longer close the dialog, so a stray tap does not discard the typed
        // name.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments != null){
            roomId = arguments.getString(ROOM_ID_KEY);
            roomTitle = arguments.getString(ROOM_TITLE_KEY);
        }
    }

    @Override
    protected void bindPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing focus and hiding the keyboard on pause keeps the soft keyboard from staying up
        // over the next screen.
        mEidtText.clearFocus();
        hideSoftKeyboard();
    }

    /**
     * The box is laid out and focused: the keyboard comes up for it.
     */
    private void onActivityDrawFinish() {
        KeyboardUtils.showKeyboard(mEidtText);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_do_modify})
    public void onViewClicked(View view) {
        if (CommonUtils.isQuickClickWithin(300L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_confirm:
                dismiss();
                break;
            case R.id.tv_do_modify:
                // Whitespace-only names are rejected: "   " trims to empty, which shows a prompt
                // without calling the presenter.
                if (TextUtils.isEmpty(mEidtText.getText().toString().trim())) {
                    ToastHelper.showToast("请输入房间名称");
                    return;
                }
                // No request is sent when the host is gone, since its result would update a dead
                // dialog.
                if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mPresenter.modifyRoomTitle(roomId, mEidtText.getText().toString().trim());
                break;
        }
    }
}
