/*
 * Builds a bottom-sheet dialog where the user picks a red-packet amount, chooses whether one or
 * two digits count, taps digits 0 to 9 on a grid, and submits the choice through the presenter.
 * initData attaches the presenter, asks it for the config, fills the digit grid and selects the
 * one-digit tab. showTreasureConfig later replaces the denomination list and reruns initView to
 * relabel and re-lay the packet options. The fields amount, selectedCount and selectedNumbers hold
 * the choice that the click handlers, the grid adapter and the send step all share. Send outcomes
 * come back through showSendSuccess and showSendError, and page-view and click analytics are
 * logged along the way.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import com.blankj.utilcode.util.ToastUtils;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.garrolia.pick.core.widget.radius.RadiusViewDelegate;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.chatroom.model.TreasureModel;
import com.cybetra.yami.ui.community.utils.DrawableUtils;
import com.cybetra.yami.ui.home.bean.TreasureConfigBean;
import com.cybetra.yami.ui.home.hotchat.expedition.contract.ConfigContract;
import com.cybetra.yami.ui.home.hotchat.expedition.presenter.ConfigPresenterImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class WealthExpeditionSendFragment extends BaseDialogFragment<ConfigPresenterImpl> implements ConfigContract.ConfigView{


    @BindView(R.id.ivExpeditionBg)
    ImageView ivExpeditionBg;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.expedition_count_tv)
    TextView expeditionCountTv;
    @BindView(R.id.expedition_desc_title_tv)
    TextView expeditionDescTitleTv;
    @BindView(R.id.countHint)
    TextView countHint;
    @BindView(R.id.flRed1)
    LinearLayout flRed1;
    @BindView(R.id.flRed2)
    LinearLayout flRed2;
    @BindView(R.id.flRed3)
    LinearLayout flRed3;
    @BindView(R.id.countContainer)
    ConstraintLayout countContainer;
    @BindView(R.id.tailHint)
    TextView tailHint;
    @BindView(R.id.tvTailCount1)
    TextView tvTailCount1;
    @BindView(R.id.tvTailCount2)
    TextView tvTailCount2;
    @BindView(R.id.tailNumberHint)
    TextView tailNumberHint;
    @BindView(R.id.tailNumberList)
    RecyclerView tailNumberList;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * How many digits may be selected at once, 1 or 2; the two count tabs set it and the grid
     * click handler reads it to cap selectedNumbers.
     */
    private int selectedCount = 1;//1选一,2选二
    /**
     * Amount sent with the treasure; starts at 200, initView replaces it with the first
     * denomination, and the packet taps overwrite it.
     */
    private String amount = "200";

    /**
     * Adapter of the digit grid; it is created in initData, so it is null before that, which is
     * why selectCountTab checks it.
     */
    BaseQuickAdapter numberAdapter;

    /**
     * Chosen digits in the order they were tapped, oldest first, so removeFirst drops the oldest
     * when the cap is reached.
     */
    LinkedList<String> selectedNumbers = new LinkedList<>();
    ArrayList allNumbers = new ArrayList();

    /**
     * The packet options in denomination order; index i pairs with denominations.get(i) in the
     * click handler.
     */
    ArrayList<LinearLayout> redPacketLayouts;
    ArrayList<TextView> countViews;
    /**
     * Denominations shown on the packets, sorted by numeric value when loaded from config;
     * initView fills in 200, 1000 and 2000 when it is empty.
     */
    public List<String> denominations = new ArrayList<>();


    public static WealthExpeditionSendFragment newInstance() {
        return new WealthExpeditionSendFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the dialog window to the bottom of the screen at full width and a fixed 492dp
        // height, with the action sheet animation.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        int height = DensityUtils.dpToPx(492);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,height);
        window.setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        presenter.attachView(this);
        presenter.loadTreasureConfig();

        // Seven columns, so the ten digits fill one row of seven and a second row of three.
        tailNumberList.setLayoutManager(new GridLayoutManager(context, 7));
        tailNumberList.setAdapter(numberAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_expedition_send) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String item) {
                bindNumber(baseViewHolder, item);
            }

            protected void bindNumber(BaseViewHolder viewHolder, String number) {
                TextView textView = viewHolder.getView(R.id.tvGameNumber);
                textView.setText(number);

                // Selected digits get the highlight image; the others get a drawn shape with 4dp
                // corners.
                if (selectedNumbers.contains(number)) {
                    textView.setBackgroundResource(R.mipmap.img_tail_select_number);
                } else {
                    textView.setBackground(DrawableUtils.createShapeDrawable("", "", 1,
                            DensityUtils.dpToPx(mContext,4)));
                }

                // The listener is replaced on each bind, so it always captures the number
                // currently bound to this recycled view.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a digit that is already selected does nothing; the selection
                        // only changes by adding a new digit.
                        if (!selectedNumbers.contains(number)) {//未选中的情况
                            // Keeps the list at most selectedCount long. Example with
                            // selectedCount 2 and [1, 2]: tapping 5 removes 1 and gives [2, 5].
                            if (selectedNumbers.size() >= selectedCount) {//已达到可选数量,先删除首位
                                selectedNumbers.removeFirst();
                            }
                            selectedNumbers.add(number);
                            // Redraws every cell so the dropped digit loses its highlight as well
                            // as the new one gaining it.
                            notifyDataSetChanged();

                            StatisticsUtils.trackClickWithPages("option_figures_setting_treasure_adventure_click", "",
                                    "treasure_adventure_entrance_page",
                                    "setting_treasure_adventure_page",
                                    NSMap.create()
                                            .put("content_title",selectedNumbers.toString())
                                            .get());
                        }
                    }
                });
            }
        });

        // Digits 1 to 9 as strings, with 0 added last.
        for (int i = 1; i < 10; i++) {
            allNumbers.add(i + "");
        }
        allNumbers.add("0");
        numberAdapter.setNewData(allNumbers);
        // Lists built in the same order as denominations and as the count tabs, for the selection
        // loops below.
        redPacketLayouts = new ArrayList<>();
        countViews = new ArrayList<>();
        redPacketLayouts.add(flRed1);
        redPacketLayouts.add(flRed2);
        redPacketLayouts.add(flRed3);

        countViews.add(tvTailCount1);
        countViews.add(tvTailCount2);

        // selectedCount is still 1 here, so this starts on the one-digit tab with the selection
        // reset to [1].
        selectCountTab(tvTailCount1);
    }

    @Override
    protected void initView(View rootView) {
        // rootView is not read; initView works from denominations only and is also called again
        // with null from showTreasureConfig after a config loads.
        if (denominations==null || denominations.size()==0){
            denominations.add("200");
            denominations.add("1000");
            denominations.add("2000");
        }
        // amount follows the first denomination each time the view is laid out, which is the
        // smallest once a config has been sorted in.
        if (denominations!=null && denominations.size()>0){
            amount = denominations.get(0);
        }
        if (denominations!=null){
            // One denomination: only the first packet stays and the other two are hidden. In every
            // branch, child 1 of each packet is the text that shows its amount.
            if (denominations.size()==1){//红包为1种面额
                flRed2.setVisibility(View.GONE);
                flRed3.setVisibility(View.GONE);
                ((TextView)flRed1.getChildAt(1)).setText(denominations.get(0));
            }else if (denominations.size()==2){//红包为2种面额
                // Two denominations: the third packet is hidden and the first two form a packed
                // chain, with the second pushed right by a third of the width left over after
                // 190dp. Example: a 1080px screen at density 3 gives (1080 - 570) / 3 = 170px.
                flRed3.setVisibility(View.GONE);

                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) flRed1.getLayoutParams();
                layoutParams1.horizontalChainStyle = ConstraintSet.CHAIN_PACKED;
                ((TextView)flRed1.getChildAt(1)).setText(denominations.get(0));

                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) flRed2.getLayoutParams();
                layoutParams2.horizontalChainStyle = ConstraintSet.CHAIN_PACKED;
                layoutParams2.leftMargin = (DensityUtils.getScreenWidth(context)-DensityUtils.dpToPx(context,190))/3;
                ((TextView)flRed2.getChildAt(1)).setText(denominations.get(1));
            }else if (denominations.size()==3){
                // Three denominations: a spread-inside chain puts the outer packets at the edges,
                // and the second packet's margin goes back to 0 in case a two-item layout set it
                // earlier.
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) flRed1.getLayoutParams();
                layoutParams1.horizontalChainStyle = ConstraintSet.CHAIN_SPREAD_INSIDE;
                ((TextView)flRed1.getChildAt(1)).setText(denominations.get(0));

                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) flRed2.getLayoutParams();
                layoutParams2.horizontalChainStyle = ConstraintSet.CHAIN_SPREAD_INSIDE;
                layoutParams2.leftMargin = 0;
                ((TextView)flRed2.getChildAt(1)).setText(denominations.get(1));

                ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) flRed3.getLayoutParams();
                layoutParams3.horizontalChainStyle = ConstraintSet.CHAIN_SPREAD_INSIDE;
                ((TextView)flRed3.getChildAt(1)).setText(denominations.get(2));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wealth_expedition_send;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Page-view timing starts when the view is created and ends in onDestroyView.
        StatisticsUtils.pageStartWithTitle("setting_treasure_adventure_view_page",
                "");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        StatisticsUtils.pageEndWithPages("setting_treasure_adventure_view_page",
                "",
                "treasure_adventure_entrance_page",
                "setting_treasure_adventure_page");
        super.onDestroyView();
    }

    @OnClick({R.id.flRed1, R.id.flRed2, R.id.flRed3, R.id.tvTailCount1, R.id.tvTailCount2, R.id.tv_send,
            R.id.ivClose,R.id.ivSendDetail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each packet click takes amount from the same index of denominations and moves the
            // packet highlight.
            case R.id.flRed1:
                amount = denominations.get(0);
                selectRedPacket(flRed1);

                StatisticsUtils.trackClickWithPages("amount_setting_treasure_adventure_click", "",
                        "treasure_adventure_entrance_page",
                        "setting_treasure_adventure_page",
                        NSMap.create()
                                .put("content_title",amount)
                                .get());
                break;
            case R.id.flRed2:
                amount = denominations.get(1);
                selectRedPacket(flRed2);

                StatisticsUtils.trackClickWithPages("amount_setting_treasure_adventure_click", "",
                        "treasure_adventure_entrance_page",
                        "setting_treasure_adventure_page",
                        NSMap.create()
                                .put("content_title",amount)
                                .get());
                break;
            case R.id.flRed3:
                amount = denominations.get(2);
                selectRedPacket(flRed3);

                StatisticsUtils.trackClickWithPages("amount_setting_treasure_adventure_click", "",
                        "treasure_adventure_entrance_page",
                        "setting_treasure_adventure_page",
                        NSMap.create()
                                .put("content_title",amount)
                                .get());
                break;
            // Changing the count tab discards the current digit choice; see selectCountTab.
            case R.id.tvTailCount1:
                selectedCount = 1;
                selectCountTab(tvTailCount1);

                StatisticsUtils.trackClickWithPages("option_numbers_setting_treasure_adventure_click", "",
                        "treasure_adventure_entrance_page",
                        "setting_treasure_adventure_page",
                        NSMap.create()
                                .put("content_title","['1']")
                                .get());
                break;
            case R.id.tvTailCount2:
                selectedCount = 2;
                selectCountTab(tvTailCount2);

                StatisticsUtils.trackClickWithPages("option_numbers_setting_treasure_adventure_click", "",
                        "treasure_adventure_entrance_page",
                        "setting_treasure_adventure_page",
                        NSMap.create()
                                .put("content_title","")
                                .get());
                break;
            case R.id.tv_send:
                //投放
                Collections.sort(selectedNumbers);
                // Digits are joined without separators: [2, 5] gives "25" and [3] gives "3".
                String position = "";
                for (String str : selectedNumbers) {
                    position += str;
                }
                presenter.sendTreasure(amount, position);

                String numbers = "";
                if (selectedNumbers.size() == 1) {
                    numbers = "['1']";
                }

                StatisticsUtils.trackClickWithPages("submit_setting_treasure_adventure_click", "",
                        "treasure_adventure_entrance_page",
                        "setting_treasure_adventure_page",
                        NSMap.create()
                                .put("content_amount",amount)
                                .put("content_numbers",numbers)
                                .put("content_figures",selectedNumbers.toString())
                                .get());
                break;
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.ivSendDetail:
                // The detail dialog is shown from the parent fragment rather than from this
                // dialog.
                WealthExpeditionDefiniteFragment.showIn(getParentFragment());
                StatisticsUtils.trackClickWithPages("detail_setting_treasure_adventure_click", "",
                        "treasure_adventure_entrance_page",
                        "setting_treasure_adventure_page");
                break;
            default:
        }
    }

    //选择tab
    private void selectCountTab(TextView view) {
        // Highlights the given tab and gives the other the plain shape. The reset of
        // selectedNumbers sits inside the loop and runs once per tab; the end state is [1] for
        // selectedCount 1 and [1, 2] otherwise, so callers set selectedCount first.
        for (TextView textView : countViews) {
            if (textView == view) {
                textView.setBackgroundResource(R.mipmap.icon_wexpedition_btn_mini);
            } else {
                textView.setBackground(DrawableUtils.createShapeDrawable("", "", 1, DensityUtils.dpToPx(context,4)));
            }

            if (selectedCount == 1) {//选择1个
                expeditionCountTv.setText("");
                selectedNumbers.clear();
                selectedNumbers.add("1");
            } else {//选择2个
                expeditionCountTv.setText("");
                selectedNumbers.clear();
                selectedNumbers.add("1");
                selectedNumbers.add("2");
            }
            if (numberAdapter != null) {
                numberAdapter.notifyDataSetChanged();
            }
        }
    }

    //选择红包
    private void selectRedPacket(View layoutSelected) {
        // Each packet layout is expected to hold an ImageView at child 0 and a RadiusTextView at
        // child 1; the chosen packet gets the selected background and icon, and the rest get the
        // normal ones. Any exception ends the loop silently and leaves the remaining packets
        // unchanged.
        try {
            for (LinearLayout layout : redPacketLayouts) {
                ImageView ivBg = (ImageView) layout.getChildAt(0);
                RadiusTextView tvAmount = (RadiusTextView) layout.getChildAt(1);
                RadiusViewDelegate delegate2 = tvAmount.getDelegate();

                Drawable drawable;

                if (layout == layoutSelected) {//点中状态
                    ivBg.setImageResource(R.mipmap.img_red_s_b);
                    delegate2.setTextColor(Color.parseColor(""));
                    drawable = getResources().getDrawable(R.mipmap.img_red_icon_s);
                } else {//正常状态
                    ivBg.setImageResource(R.mipmap.img_red_n_b);
                    delegate2.setTextColor(Color.parseColor(""));
                    drawable = getResources().getDrawable(R.mipmap.img_red_icon_n);
                }
                tvAmount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);//设置图片
            }
        }catch (Exception e){}
    }

    @Override
    public void showSendSuccess(TreasureModel model) {
        //投放成功,发送刷新事件
        ToastHelper.showToast("宝藏投放成功");
        // Posts the update_treasure_list event for listeners elsewhere, then closes the dialog.
        EventBusUtils.postEvent("update_treasure_list");
        dismiss();
    }

    @Override
    public void showSendError(double code, String message) {
        // Code 204 opens the balance dialog and passes this page's name. Code 2405 shows the
        // server message and reloads the config so the packets can pick up new denominations. Any
        // other code shows the message as a long toast.
        if (code == 204.0d) {//余额不足
            BalanceNotEnoughFragment.showIn(this, "setting_treasure_adventure_page");
        } else if (code==2405d){
            ToastHelper.showToast(message);
            presenter.loadTreasureConfig();
        }else {
            ToastUtils.showLong(TextUtils.isEmpty(message)?"":message);
        }
    }

    @Override
    public void showTreasureConfig(TreasureConfigBean bean) {
        // Only a resultCode of "200" is applied; other results leave the packets as they are.
        if (TextUtils.equals(bean.resultCode,"200")){
            try {
                String denominations = bean.denominations;
                if (!TextUtils.isEmpty(denominations)){
                    // Comma-separated values are sorted by numeric value: "2000,200,1000" becomes
                    // 200, 1000, 2000, whereas plain string order would put 1000 before 200.
                    String[] denominationsArr = denominations.split(",");
                    Arrays.sort(denominationsArr,(lhs, rhs) -> compareAsInt(lhs,rhs));
                    ArrayList<String> list = new ArrayList<>( Arrays.asList( denominationsArr ) );
                    // The old list is replaced only when parsing yields items; on an exception the
                    // current list is kept, and initView runs in either case.
                    if (list != null && list.size() > 0) {
                        this.denominations.clear();
                        this.denominations.addAll(list);
                    }
                }
            }catch (Exception e){}
            initView(null);
        }
    }

    /**
     * Orders two strings by integer value through subtraction; if either one is not an integer,
     * the pair counts as equal (0) and the stack trace is printed.
     */
    private static int compareAsInt(String lhs, String rhs) {
        int i = 0;
        //compares numeric value of the string
        try{
            i = Integer.parseInt(lhs) - Integer.parseInt(rhs);

        } catch(NumberFormatException e) {
            e.printStackTrace();
        }
        return i;

    }
}
