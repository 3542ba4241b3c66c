/*
 * Shows a fixed-width dialog that lists data items in a RecyclerView sized to fit up to three
 * rows. Tapping an item opens AudienceActivity for that room id and closes the dialog. setData can
 * run before or after the view exists: if before, the list is stored and applied when
 * setupRecyclerView runs; if after, refreshList applies it at once. The "not show" button
 * dismisses and then tells a NotTipsListener, while the know and close buttons only dismiss. Every
 * dismissal is reported to an optional pickerview OnDismissListener.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.home.widget.SpacesItemDecoration;
import com.cybetra.yami.ui.live.adapter.LevelDecreaseAdapter;
import com.cybetra.yami.ui.live.callback.NotTipsListener;
import com.cybetra.yami.ui.live.model.GiftAndDecreaseTipDialogBean;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;

import java.util.List;

public class LevelDecreaseDialog extends DialogFragment {

    public static final String KEY_GIFT_NAME = "gift_name";
    public static final String KEY_GIFT_URL = "gift_url";
    public static final String KEY_GIFT_NUMBER = "gift_number";

    private String giftName = "";
    private String giftUrl;
    private String giftNumber;

    private Context context;
    private Unbinder unbinder;

    private OnDismissListener dismissListener;

    @BindView(R.id.list)
    RecyclerView mRecyclerView;

    private NotTipsListener giftClickListener;

    private LevelDecreaseAdapter adapter;

    /**
     * Null until setData is called; while it is null, refreshList leaves the list and its height
     * untouched.
     */
    private List<GiftAndDecreaseTipDialogBean.DataBean> dataList;

    public static LevelDecreaseDialog newInstance() {
        return new LevelDecreaseDialog();
    }

    public void setOnGiftClickListener(NotTipsListener listener) {
        this.giftClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(DensityUtils.dp2px(290), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null);
        context = getActivity();
        getDialog().setCanceledOnTouchOutside(true);
        unbinder = ButterKnife.bind(this, view);
        // Replaces the activity context with the result of getContext before setupRecyclerView
        // uses it for the layout manager.
        initContext();
        setupRecyclerView(view);
        return view;
    }

    protected void initContext() {
        context = getContext();
    }


    protected void setupRecyclerView(View view) {
        adapter = new LevelDecreaseAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(20)));
        mRecyclerView.setAdapter(adapter);
        // Applies a list given through setData before the view was created; if there is none yet,
        // this returns without changes.
        refreshList();
    }

    /**
     * Must run only after onCreateView, since it reads mRecyclerView and adapter; setData checks
     * both before calling it.
     */
    public void refreshList() {
        if (dataList == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        int listSize = dataList.size();
        // Show at most three rows; longer lists scroll
        if (listSize < 4) {
            // The height is 52dp per row plus 20dp. Two items give 124dp and an empty list gives
            // 20dp; from four items up, the next branch fixes it at 176dp.
            layoutParams.height = DensityUtils.dp2px(52) * listSize + DensityUtils.dp2px(20);
        } else {
            layoutParams.height = DensityUtils.dp2px(52) * 3 + DensityUtils.dp2px(20);
        }
        mRecyclerView.setLayoutParams(layoutParams);
        adapter.setData(dataList);
        // Set again on each refresh; an item click passes its room id to openAudienceRoom.
        adapter.setOnItemClickListener(this::openAudienceRoom);
    }

    private void openAudienceRoom(String roomId) {
        // The context here comes from initContext, which sets it when the view is created.
        AudienceActivity.start(context,null,roomId,"");
        dismiss();
    }

    /**
     * Once the view exists this applies the list through refreshList, which also recalculates
     * the list height.
     */
    public void setData(List<GiftAndDecreaseTipDialogBean.DataBean> lists) {
        this.dataList = lists;
        if (adapter != null && mRecyclerView != null) {
            refreshList();
        }
    }

    protected int getLayoutId() {
        return R.layout.dialog_level_decrease;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The pickerview listener takes an Object, so the dialog passes itself.
        if (dismissListener != null) dismissListener.onDismiss(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Bindings are released along with the view, so the bound RecyclerView field is null
            // after this until onCreateView binds again.
            unbinder.unbind();
        }
    }

    @OnClick(R.id.text_not_show)
    public void onMTextNotShowClicked() {
        // Dismisses before notifying, so the listener runs while the dialog is already closing.
        dismiss();
        if (giftClickListener != null) {
            giftClickListener.onNotTipsClick();
        }
    }

    @OnClick(R.id.text_know)
    public void onMTextKnowClicked() {
        dismiss();
    }

    @OnClick(R.id.icon_close)
    public void onCloseClicked() {
        dismiss();
    }
}
