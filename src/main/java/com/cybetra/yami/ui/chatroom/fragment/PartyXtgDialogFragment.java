/*
 * Bottom dialog that shows one anchor's row of gift choices and a detail panel for the selected
 * gift. The panel holds the anchor's rank and counts, then either a star user block with time,
 * avatar, send count and gap, or an empty state. Loading runs as a chain. loadData reads the
 * anchor id and asks the presenter for the gift config. showGiftConfig stores it, selects the
 * first gift and requests that gift's detail. showDetail then fills the panel. Tapping a gift
 * changes selectedGift, requests that gift's detail and restyles the row through highlightGift,
 * which reads the size fields set in initDimensions.
 */
package com.cybetra.yami.ui.chatroom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.mvp.chatroom.contract.PartyContract;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.presenter.PartyXtgPresenter;
import com.cybetra.yami.ui.msg.dialog.MatchFinishFragment;
import com.cybetra.yami.ui.live.model.XtgDetailBean;
import com.cybetra.yami.ui.live.model.XtgGiftConfigBean;

public class PartyXtgDialogFragment extends BaseDialogFragment<PartyXtgPresenter> implements PartyContract.XtgView {

    /**
     * The children of this container are treated as gift items by position. Each is cast to a
     * RelativeLayout whose child 0 is the background image, child 1 the icon and child 2 the name
     * label, so child i must be the item for gift i.
     */
    @BindView(com.android.framework.res.R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.iv_avatar)
    DynamicImageView mIvAvatar;
    @BindView(R.id.tv_anchor_nick)
    TextView mTvAnchorNick;
    @BindView(R.id.tv_anchor_rank)
    TextView mTvAnchorRank;
    @BindView(R.id.tv_receive_gift_num)
    TextView mTvReceiveGiftNum;
    @BindView(R.id.tv_star_num)
    TextView mTvStarNum;
    @BindView(R.id.tv_bazhan_time)
    TextView mTvBazhanTime;
    @BindView(R.id.iv_xtg_avatar)
    DynamicImageView mIvXtgAvatar;
    @BindView(R.id.tv_xtg_nick)
    TextView mTvXtgNick;
    @BindView(R.id.tv_gift_num)
    TextView mTvSendStarNum;
    @BindView(R.id.tv_diff_num)
    TextView mTvDiffNum;
    @BindView(R.id.ll_gift1)
    RelativeLayout mLlGift1;
    @BindView(R.id.ll_gift2)
    RelativeLayout mLlGift2;
    @BindView(R.id.ll_gift3)
    RelativeLayout mLlGift3;
    @BindView(R.id.ll_gift4)
    RelativeLayout mLlGift4;
    @BindView(R.id.rl_xtg)
    RelativeLayout mRlXtg;
    /**
     * Shown instead of mRlXtg when the detail bean is null or its star customer id is empty.
     */
    @BindView(R.id.rl_xtg_empty)
    RelativeLayout mRlXtgEmpty;

    @BindView(R.id.tv_qiangzhan)
    TextView mTvQiangZhan;

    /**
     * 主播id
     */
    private String anchorCustomerId = "";
    /**
     * 送爱豆礼物配置
     */
    private XtgGiftConfigBean giftConfig;

    /**
     * 当前选中的礼物
     */
    private XtgGiftConfigBean.GiftConfigBean selectedGift;
    /**
     * 当前选中礼物的索引
     */
    private int selectedIndex;

    /**
     * 礼物view的marginLeft
     */
    private int itemMargin;
    /**
     * 选中状态view的宽度
     */
    int selectedWidth;
    /**
     * 未选中状态下view的宽度
     */
    int unselectedWidth;
    /**
     * 选中状态下图片的宽度
     */
    private int selectedIconSize;
    /**
     * 未选中状态下图片的宽度
     */
    private int unselectedIconSize;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_party_xtg_layout;
    }

    /**
     * 动态计算各view宽度及边距
     * @param rootView
     */
    @Override
    protected void initDimensions(View rootView) {
        // The negative margin makes each gift item after the first overlap its left neighbour by
        // 8dp.
        itemMargin = -DensityUtils.dp2px(8);
        // Widths scale with screen width by the fractions 108/375 and 96/375. Multiplying before
        // dividing keeps integer precision: a 1080 px screen gives 1080*108/375 = 311 px selected
        // and 1080*96/375 = 276 px unselected.
        selectedWidth = DensityUtils.getScreenWidth(context) * 108 / 375;
        unselectedWidth = DensityUtils.getScreenWidth(context) * 96 / 375;
        selectedIconSize = DensityUtils.dp2px(51);
        unselectedIconSize = DensityUtils.dp2px(42);
    }

    /**
     * 高亮选中的礼物
     * @param index 当前选中礼物的索引
     */
    private void highlightGift(int index){
        // Every child is restyled on each call, not only the old and new selection, so no previous
        // index has to be remembered. An index outside the child range leaves all items styled as
        // unselected.
        for (int i = 0; i < mLlContent.getChildCount(); i++) {
            if (index == i) {
                ((ImageView) ((RelativeLayout) mLlContent.getChildAt(i)).getChildAt(0)).setImageResource(R.drawable.ic_xtg_select_gift_bg);
                ImageView icon = (ImageView) ((RelativeLayout) mLlContent.getChildAt(i)).getChildAt(1);
                ((TextView) ((RelativeLayout) mLlContent.getChildAt(i)).getChildAt(2)).setTextColor(Color.BLACK);
                ((TextView) ((RelativeLayout) mLlContent.getChildAt(i)).getChildAt(2)).setTextSize(10);
                // A fresh LayoutParams replaces the item's old one, so only the width and
                // leftMargin set here apply, and its other margins become 0.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(selectedWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                // The icon's existing params are changed in place. setLayoutParams is still called
                // so the view requests a new layout with the new size.
                iconParams.height = iconParams.width = selectedIconSize;
                icon.setLayoutParams(iconParams);
                // The first item keeps a zero left margin so the row starts flush. Every later
                // item gets the negative overlap.
                if (i == 0) {
                    params.leftMargin = 0;
                } else {
                    params.leftMargin = itemMargin;
                }
                mLlContent.getChildAt(i).setLayoutParams(params);
            } else {
                ((ImageView) ((RelativeLayout) mLlContent.getChildAt(i)).getChildAt(0)).setImageResource(R.drawable.ic_xtg_unselect_gift_bg);
                ImageView icon = (ImageView) ((RelativeLayout) mLlContent.getChildAt(i)).getChildAt(1);
                ((TextView) ((RelativeLayout) mLlContent.getChildAt(i)).getChildAt(2)).setTextColor(0x4D262626);
                ((TextView) ((RelativeLayout) mLlContent.getChildAt(i)).getChildAt(2)).setTextSize(8);
                // Unselected items get the narrower width, the smaller icon and an 8sp label,
                // against 10sp for the selected one.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(unselectedWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                iconParams.height = iconParams.width = unselectedIconSize;
                icon.setLayoutParams(iconParams);
                if (i == 0) {
                    params.leftMargin = 0;
                } else {
                    params.leftMargin = itemMargin;
                }
                mLlContent.getChildAt(i).setLayoutParams(params);
            }
        }
    }

    @Override
    protected void initPresenter() {
        // Hands this XtgView to the presenter that loadData and onClick later call for gift config
        // and detail requests.
        mPresenter.attachView(this);
    }

    /**
     * The id is stored under the key "anchorCustomerId", which loadData reads back, so both keys
     * must stay equal.
     */
    public static PartyXtgDialogFragment newInstance(String id) {
        PartyXtgDialogFragment dialogFragment = new PartyXtgDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchorCustomerId", id);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @OnClick({R.id.iv_detail, R.id.ll_gift1, R.id.ll_gift2, R.id.ll_gift3, R.id.ll_gift4, R.id.tv_qiangzhan, R.id.tv_qiangzhan_empty})
    public void onClick(View view) {
        // Returns before any branch runs when CommonUtils reports a quick click, so a rapid second
        // tap does nothing.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_detail) {
            // Builds the detail page address from the configured H5 base url plus a fixed path,
            // and opens it through SchemeRouter.
            String url = AppEnvironment.h5BaseUrl + "/app/starSponsor&is_share=1";
            SchemeRouter.openWebPage(context, url);
        } else if (id == R.id.ll_gift1) {
            // The index is set and the row restyled even while giftConfig is still null.
            // selectedGift changes and the detail request is sent only once a config has arrived.
            // The tapped position must exist in the config list, or get throws.
            selectedIndex = 0;
            if (giftConfig != null) {
                selectedGift = giftConfig.getGiftConfigList().get(0);
                mPresenter.requestXtgDetail(anchorCustomerId, selectedGift.getLocation(), selectedGift.getGiftName());
            }
            highlightGift(selectedIndex);

        } else if (id == R.id.ll_gift2) {
            selectedIndex = 1;
            if (giftConfig != null) {
                selectedGift = giftConfig.getGiftConfigList().get(1);
                mPresenter.requestXtgDetail(anchorCustomerId, selectedGift.getLocation(), selectedGift.getGiftName());
            }
            highlightGift(selectedIndex);

        } else if (id == R.id.ll_gift3) {
            selectedIndex = 2;
            if (giftConfig != null) {
                selectedGift = giftConfig.getGiftConfigList().get(2);
                mPresenter.requestXtgDetail(anchorCustomerId, selectedGift.getLocation(), selectedGift.getGiftName());
            }
            highlightGift(selectedIndex);

        } else if (id == R.id.ll_gift4) {
            selectedIndex = 3;
            if (giftConfig != null) {
                selectedGift = giftConfig.getGiftConfigList().get(3);
                mPresenter.requestXtgDetail(anchorCustomerId, selectedGift.getLocation(), selectedGift.getGiftName());
            }
            highlightGift(selectedIndex);

        } else if (id == R.id.tv_qiangzhan || id == R.id.tv_qiangzhan_empty) {
            // Posts an event asking for the gift panel to open, then closes this dialog. The
            // buttons in the filled state and the empty state behave the same.
            EventBusUtils.postObjectEvent("EVENT_OPEN_GIFT_FRAGMENT_AND_SELECT", "");
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog itself is built.
        setStyle(STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置窗口宽度，高度等属性
        Window dialogWindow = getDialog().getWindow();
        // Anchors the window to the bottom edge at full width and content height, using the
        // BottomDialogAnimation style.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.BottomDialogAnimation);
    }

    @Override
    protected void loadData() {
        // newInstance is the only place in the shown code that sets arguments. A fragment built
        // without it has no arguments, and this line throws.
        anchorCustomerId = getArguments().getString("anchorCustomerId");
        // Starts the loading chain: the config response arrives in showGiftConfig, which then
        // requests the first gift's detail.
        mPresenter.requestGiftConfig();
    }

    @Override
    public void showDetail(XtgDetailBean xtgDetailBean, String type) {
        // A null bean shows the empty state. Otherwise the anchor block is always filled, and the
        // star block depends on starCustomerId.
        if (xtgDetailBean != null) {
            // Each non-null detail posts a refresh event before any view is filled.
            EventBusUtils.postObjectEvent("EVENT_OPEN_XTG_DIALOG_TO_REFRESH_BANNER", "");
            mIvAvatar.loadImageWithPlaceHolder(xtgDetailBean.getAnchorHeadImgUrl(), R.drawable.iv_default_user);
            mTvAnchorNick.setText(xtgDetailBean.getAnchorUserName());
            //如果排名大于99，不展示，否则显示
            if (xtgDetailBean.getAnchorRank() > 99) {
                // Ranks above 99 show blank: rank 100 gives "", while rank 7 gives "7".
                mTvAnchorRank.setText("");
            } else {
                mTvAnchorRank.setText("" + xtgDetailBean.getAnchorRank());
            }
            mTvReceiveGiftNum.setText(xtgDetailBean.getReceiveNum() + "");
            mTvStarNum.setText(xtgDetailBean.getAnchorScore() + "");

            // A null or empty star id counts as having no star, the same as a null bean.
            if (TextUtils.isEmpty(xtgDetailBean.getStarCustomerId())) {
                //暂无星推官
                mRlXtg.setVisibility(View.GONE);
                mRlXtgEmpty.setVisibility(View.VISIBLE);
            } else {
                //有星推官,显示星推
                mRlXtg.setVisibility(View.VISIBLE);
                mRlXtgEmpty.setVisibility(View.GONE);

                mTvBazhanTime.setText(MatchFinishFragment.formatDuration(xtgDetailBean.getTime()) + "");
                mIvXtgAvatar.loadImageWithPlaceHolder(xtgDetailBean.getStarHeadImgUrl(), R.drawable.iv_default_user);
                mTvXtgNick.setText(xtgDetailBean.getStarUserName());
                mTvSendStarNum.setText(xtgDetailBean.getSendNum() + "" + "");

                // selectedGift supplies the gift name here. It is assigned before every
                // requestXtgDetail call in this class, so it names the gift whose detail was
                // requested last.
                SpannableStringBuilder builder = new SpanUtils()
                        .append("")
                        .setForegroundColor(Color.parseColor(""))
                        .append(xtgDetailBean.getDiffNum() + "")
                        .setForegroundColor(Color.parseColor(""))
                        .setBold()
                        .append("(" + selectedGift.getGiftName() + "")
                        .setForegroundColor(Color.parseColor(""))
                        .create();

                // Compares the logged-in user's id with the star's id. Only the non-matching
                // branch puts the built span into mTvDiffNum.
                if (UserSession.getCustomerId().equals(xtgDetailBean.getStarCustomerId())) {
                    //自己是爱豆，设置文案
                    mTvDiffNum.setText("");
                    mTvQiangZhan.setText("");
                } else {
                    //自己不是爱豆，正常显示
                    mTvDiffNum.setText(builder);
                    mTvQiangZhan.setText("");
                }
            }
        } else {
            //没有星推官,显示应援
            mRlXtg.setVisibility(View.GONE);
            mRlXtgEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showGiftConfig(XtgGiftConfigBean xtgGiftConfigBean) {
        // Only a config with at least one gift is accepted. A null or empty list leaves giftConfig
        // null, so later gift taps restyle the row without requesting details.
        if (xtgGiftConfigBean != null && xtgGiftConfigBean.getGiftConfigList() != null && xtgGiftConfigBean.getGiftConfigList().size() > 0) {
            giftConfig = xtgGiftConfigBean;
            //默认选中第一个
            selectedGift = xtgGiftConfigBean.getGiftConfigList().get(0);
            mPresenter.requestXtgDetail(anchorCustomerId, xtgGiftConfigBean.getGiftConfigList().get(0).getLocation(), xtgGiftConfigBean.getGiftConfigList().get(0).getGiftName());
            // Items are made visible only for the first size entries, and later positions keep
            // their layout visibility. The list must not be longer than mLlContent's child count,
            // since getChildAt past the end gives no view to cast.
            for (int i = 0; i < xtgGiftConfigBean.getGiftConfigList().size(); i++) {
                RelativeLayout relativeLayout = (RelativeLayout) mLlContent.getChildAt(i);
                relativeLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(((ImageView) relativeLayout.getChildAt(1)), xtgGiftConfigBean.getGiftConfigList().get(i).getGiftIconUrl());
                ((TextView) relativeLayout.getChildAt(2)).setText(xtgGiftConfigBean.getGiftConfigList().get(i).getGiftName());
            }
            //默认选中第一个
            highlightGift(0);
        }
    }
}
