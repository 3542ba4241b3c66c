/*
 * Shows the gift prize pool as a bottom-anchored dialog. On creation it asks PoolGiftPresenter for
 * the pool. showPoolGifts then splits the ten returned gifts into two vertical lists and pairs
 * each gift with a fixed chance text.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.chatroom.contract.PoolGiftContract;
import com.cybetra.yami.ui.chatroom.presenter.PoolGiftPresenter;
import com.cybetra.yami.ui.chatroom.model.PoolGiftBean;
import com.cybetra.yami.ui.chatroom.view.adapter.EggGamePoolGiftAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 库里的礼物奖池
 */
public class EggGameIntroduceFragment extends DialogFragment implements PoolGiftContract.PoolGiftView {

    private ImageView closeImage;
    private RecyclerView recycleView1;
    private RecyclerView recycleView2;
    private PoolGiftPresenter introducePresenter;

    public static EggGameIntroduceFragment newInstance() {
        return new EggGameIntroduceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.view_egg_game_introduce_fragment, container, false);

        // A transparent window background, the BottomDialogAnimation window animation and bottom
        // gravity anchor the dialog to the bottom edge.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        closeImage = view.findViewById(R.id.img_close);
        recycleView1 = view.findViewById(R.id.recycle_view1);
        recycleView2 = view.findViewById(R.id.recycle_view2);
        introducePresenter = new PoolGiftPresenter(this);
        closeImage.setOnClickListener(v -> onCloseClicked(v));

        // Both lists stay empty until the presenter answers through showPoolGifts.
        introducePresenter.refreshPoolGift();

        return view;
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        // Full screen width, a fixed height of 323 dp, and no dimming behind the dialog.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 323.0F));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter that onCreateView created.
        introducePresenter.onViewDestroyed();
    }


    @Override
    public void showDialog(String msg, String event) {

    }


    @Override
    public void dismissLoading() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public String getSourcePage() {
        return null;
    }

    @Override
    public void showPoolGifts(List<PoolGiftBean> results) {
        // The chance texts are fixed here and matched to gifts by position only. They add up to
        // 100%: the first gift always shows 0.10% and the tenth shows 64.60%.
        List<String> mPercentages = new ArrayList<>();
        mPercentages.add("0.10%");
        mPercentages.add("0.36%");
        mPercentages.add("0.84%");
        mPercentages.add("1.40%");
        mPercentages.add("1.90%");
        mPercentages.add("5.20%");
        mPercentages.add("6.40%");
        mPercentages.add("8.60%");
        mPercentages.add("10.60%");
        mPercentages.add("64.60%");


        // Any count other than exactly ten leaves both lists empty, because the split below
        // assumes five plus five.
        if (results.size() == 10) {
            // Overriding the default params gives items without their own layout params full width
            // and content height.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            // A second manager is needed because a layout manager can be attached to only one
            // RecyclerView.
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext()) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            recycleView1.setLayoutManager(layoutManager);
            recycleView2.setLayoutManager(layoutManager1);

            // Gifts 0 to 4 go to the first list with 0.10% to 1.90%, and gifts 5 to 9 go to the
            // second with 5.20% to 64.60%.
            EggGamePoolGiftAdapter adapter = new EggGamePoolGiftAdapter(getContext(), results.subList(0, 5), mPercentages.subList(0, 5));
            EggGamePoolGiftAdapter adapter1 = new EggGamePoolGiftAdapter(getContext(), results.subList(5, results.size()), mPercentages.subList(5, mPercentages.size()));
            recycleView1.setAdapter(adapter);
            recycleView2.setAdapter(adapter1);
        }
    }


}
