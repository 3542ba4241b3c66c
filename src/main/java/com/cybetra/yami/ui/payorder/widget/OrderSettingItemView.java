/*
 * Shows one orderable skill as a row with icon, name, on/off switch and a price summary, plus a
 * collapsible panel of three lists: service units, unit prices and discount rates. bindSkillItem
 * picks the current entry in each list from the item's old* fields, falls back to the first entry,
 * and writes the choice back into the item. Each later pick updates those fields, recomputes the
 * summary and asks the host activity to save, with code 2002 for a unit, 2003 for a price and 2004
 * for a discount. setUp must supply the host activity before any pick, or nothing is saved.
 */
package com.cybetra.yami.ui.payorder.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.ViewUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.cybetra.yami.ui.payorder.activity.MyMajorActivity;
import com.cybetra.yami.ui.payorder.activity.OrderSettingNewActivity;
import com.cybetra.yami.ui.payorder.adapter.OrderDiscountNewAdapter;
import com.cybetra.yami.ui.payorder.adapter.OrderPriceNewAdapter;
import com.cybetra.yami.ui.payorder.adapter.OrderTimeNewAdapter;
import com.cybetra.yami.ui.payorder.bean.DiscountBean;
import com.cybetra.yami.ui.user.bean.CustomerSkillNewItem;
import com.cybetra.yami.ui.user.bean.SkillExtNew;
import com.cybetra.yami.ui.user.bean.UnitPriceNew;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderSettingItemView extends LinearLayout {
    /**
     * Unit label appended after the computed price in the summary text.
     */
    public static final String unitName = "音符";
    private ImageView iconView;
    private TextView nameView;
    private SwitchButton skillSwitch;
    private TextView priceView;
    private TextView discountLabelView;

    private OrderPriceNewAdapter priceAdapter;
    private View lineView;
    private View bottomLineView;
    private LinearLayout contentLayout;
    private LinearLayout contentBottomLayout;
    private boolean major;
    private boolean readOnly;
    private OrderTimeNewAdapter timeAdapter;
    private LinearLayout timeLayout;
    private OrderDiscountNewAdapter discountAdapter;
    private ContentShowListener contentShowListener;
    /**
     * Position of the chosen price within the current unit's price list; it is reused when another
     * unit is picked.
     */
    private int selectedPriceIndex;
    /**
     * Unit whose price list is shown; it stays null when the bound item has no units.
     */
    private SkillExtNew selectedSkillExt;

    private long itemId;
    private Activity activity;

    /**
     * Fired only when a tap opens the panel, not when it closes.
     */
    public interface ContentShowListener {
        void onContentExpand(CustomerSkillNewItem skillNewItem);
    }

    public void setContentShowListener(ContentShowListener listener) {
        this.contentShowListener = listener;
    }

    public OrderSettingItemView(Context context) {
        this(context, null);
    }

    public OrderSettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both other constructors chain here, so inflation and list setup run once per instance.
     */
    public OrderSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context ctx = getContext();
        inflate(ctx, R.layout.order_setting_item, this);
        contentBottomLayout = findViewById(R.id.content_bottom_ly);
        iconView = findViewById(R.id.order_icon_iv);
        nameView = findViewById(R.id.order_name_tv);
        skillSwitch = findViewById(R.id.order_skill_sb);
        priceView = findViewById(R.id.price_tv);
        discountLabelView = findViewById(R.id.discount_label_tv);
        ViewUtils.applyTextStyle(priceView);
        lineView = findViewById(R.id.content_line_view);
        bottomLineView = findViewById(R.id.content_bottom_line_view);
        contentLayout = findViewById(R.id.content_ly);
        timeLayout = findViewById(R.id.time_ly);
        // The unit and discount lists scroll horizontally with 12 dp gaps. The price list is a
        // grid three columns wide and 246 dp across, with nested scrolling off so it moves with
        // its parent.
        int space = DensityUtils.dp2px(getContext(), 12);
        RecyclerView timeRecyclerView = findViewById(R.id.time_rv);
        LinearLayoutManager timeLayoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        timeRecyclerView.addItemDecoration(new com.cybetra.yami.ui.home.widget.SpaceItemDecorationOrder(space));
        timeRecyclerView.setLayoutManager(timeLayoutManager);
        timeRecyclerView.setHasFixedSize(true);
        timeAdapter = new OrderTimeNewAdapter();
        timeRecyclerView.setAdapter(timeAdapter);
        RecyclerView priceRecyclerView = findViewById(R.id.price_rv);
        int priceWidth = DensityUtils.dp2px(ctx, 246);
        priceRecyclerView.setLayoutParams(new LayoutParams(priceWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        priceRecyclerView.addItemDecoration(new SpaceItemDecorationOrder(DensityUtils.dp2px(ctx, 12)));
        priceRecyclerView.setLayoutManager(new GridLayoutManager(ctx, 3));
        priceRecyclerView.setNestedScrollingEnabled(false);
        priceRecyclerView.setHasFixedSize(true);
        priceAdapter = new OrderPriceNewAdapter();
        priceRecyclerView.setAdapter(priceAdapter);
        RecyclerView discountRecyclerView = findViewById(R.id.discount_rv);
        LinearLayoutManager discountLayoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        discountRecyclerView.addItemDecoration(new com.cybetra.yami.ui.home.widget.SpaceItemDecorationOrder(space));
        discountRecyclerView.setLayoutManager(discountLayoutManager);
        discountRecyclerView.setHasFixedSize(true);
        discountAdapter = new OrderDiscountNewAdapter();
        discountRecyclerView.setAdapter(discountAdapter);
        // Starts collapsed. readOnly is still false at this point, so the divider lines get their
        // collapsed state before setUp may hide them.
        setIsShowContent(false);
        findViewById(R.id.price_label_ly).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is read before toggling, so isShow is the old state. The listener is
                // told only on hidden-to-shown, and gets skillItem, which is null if nothing is
                // bound yet.
                boolean isShow = contentLayout.getVisibility() == VISIBLE;
                setIsShowContent(!isShow);
                if (contentShowListener != null && !isShow) {
                    contentShowListener.onContentExpand(skillItem);
                }
            }
        });
    }

    /**
     * In read-only mode both divider lines are hidden here, and setIsShowContent no longer changes
     * them.
     */
    public void setUp(Activity activity, long itemId, boolean readOnly) {
        this.activity = activity;
        this.itemId = itemId;
        this.readOnly = readOnly;
        if (readOnly) {
            lineView.setVisibility(GONE);
            bottomLineView.setVisibility(GONE);
        }
    }

    public boolean isMajor() {
        return major;
    }

    public void setMajor(boolean major) {
        this.major = major;
    }

    public CustomerSkillNewItem skillItem;

    /**
     * A null item is ignored and the previous binding stays.
     */
    public void bindSkillItem(CustomerSkillNewItem skillItem) {
        if (skillItem != null) {
            this.skillItem = skillItem;
            // Clears the previous item's unit, so a new item without units shows no new price
            // list.
            selectedSkillExt = null;
            OrderSettingItemView view = this;
            timeAdapter.setListener(sen -> view.onUnitSelected(sen));
            priceAdapter.setListener((upn, index) -> view.onPriceSelected(upn, index));
            discountAdapter.setListener(bean -> view.onDiscountSelected(bean));
            ImageLoader.loadImageWithSize(iconView, this.skillItem.icon, R.drawable.jdsz_jn_qgzx, R.drawable.jdsz_jn_qgzx);
            nameView.setText(skillItem.skillItemName);
            boolean isChecked = TextUtils.equals("1", this.skillItem.switchStatus);
            // The listener is detached while the stored status is applied, so the initial state
            // does not count as a toggle and trigger a save.
            skillSwitch.setOnCheckedChangeListener(null);
            skillSwitch.setChecked(isChecked);
            contentBottomLayout.setVisibility(isChecked ? VISIBLE : GONE);
            // Skill type "2" hides the unit row.
            timeLayout.setVisibility(TextUtils.equals("2", this.skillItem.skillType) ?
                    GONE : VISIBLE);
            // A toggle stores "1" or "0" in switchStatus. When the activity's isSkipSwitchEvent()
            // or isUpdateSucceeded() is true, it saves with code "2001"; otherwise it only sets a
            // flag on the activity.
            skillSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    contentBottomLayout.setVisibility(isChecked ? VISIBLE : GONE);
                    setIsShowContent(false);
                    if (activity != null) {
                        OrderSettingItemView.this.skillItem.switchStatus = isChecked ? "1" : "0";
                        if (activity instanceof OrderSettingNewActivity) {
                            if (((OrderSettingNewActivity) activity).isSkipSwitchEvent()) {
                                ((OrderSettingNewActivity) activity).saveOrderSettings(OrderSettingItemView.this, "2001");
                            } else {
                                ((OrderSettingNewActivity) activity).setSkipSwitchEvent(true);
                            }
                        } else if (activity instanceof MyMajorActivity) {
                            if (((MyMajorActivity) activity).isUpdateSucceeded()) {
                                ((MyMajorActivity) activity).submitOrderSettings(OrderSettingItemView.this, "2001");
                            } else {
                                ((MyMajorActivity) activity).setUpdateSucceeded(true);
                            }
                        }
                    }
                }
            });
            // Selects the unit whose name equals oldServiceUnit. With no match, the first unit is
            // selected and its name becomes oldServiceUnit.
            if (this.skillItem != null && this.skillItem.skillExtList != null && this.skillItem.skillExtList.size() > 0) {
                List<SkillExtNew> skillExtList = this.skillItem.skillExtList;
                boolean hasSelected = false;
                for (SkillExtNew ext : skillExtList) {
                    if (TextUtils.equals(this.skillItem.oldServiceUnit, ext.unitName)) {
                        hasSelected = true;
                        ext.isUnitTimeSelected = hasSelected;
                        this.skillItem.oldServiceUnit = ext.unitName;
                        selectedSkillExt = ext;
                        break;
                    }
                }
                if (!hasSelected) {
                    selectedSkillExt = skillExtList.get(0);
                    skillExtList.get(0).isUnitTimeSelected = true;
                    this.skillItem.oldServiceUnit = skillExtList.get(0).unitName;
                }
                timeAdapter.setData(this.skillItem.skillExtList);
            }
            // Prices follow the same rule, matched on oldSkillItemExtId. The match, or else the
            // first price, sets oldSkillPrice, oldSkillItemExtId and selectedPriceIndex.
            if (selectedSkillExt != null) {
                List<UnitPriceNew> unitPriceList = selectedSkillExt.unitPriceList;
                boolean hasSelected = false;
                for (int i = 0; i < unitPriceList.size(); i++) {
                    UnitPriceNew upn = unitPriceList.get(i);
                    if (TextUtils.equals(this.skillItem.oldSkillItemExtId, upn.skillItemExtId)) {
                        hasSelected = true;
                        upn.isUnitPriceSelected = hasSelected;
                        this.skillItem.oldSkillPrice = upn.unitPrice;
                        this.skillItem.oldSkillItemExtId = upn.skillItemExtId;
                        this.selectedPriceIndex = i;
                        break;
                    }
                }
                if (!hasSelected) {
                    unitPriceList.get(0).isUnitPriceSelected = true;
                    this.skillItem.oldSkillPrice = unitPriceList.get(0).unitPrice;
                    this.skillItem.oldSkillItemExtId = unitPriceList.get(0).skillItemExtId;
                    this.selectedPriceIndex = 0;
                }
                priceAdapter.setData(unitPriceList);
            }
            // Each rate string is wrapped in a DiscountBean. The one equal to oldDiscountRate is
            // selected; otherwise the first one is selected and becomes oldDiscountRate.
            List<DiscountBean> discountList = new ArrayList<>();
            if (this.skillItem != null && this.skillItem.discontRateList != null && this.skillItem.discontRateList.size() > 0) { // 优惠折扣
                boolean hasSelected = false;
                List<String> discontRateList = this.skillItem.discontRateList;
                for (String discountRate : discontRateList) {
                    DiscountBean bean = new DiscountBean();
                    if (TextUtils.equals(this.skillItem.oldDiscountRate, discountRate)) {
                        bean.isDiscountSelected = true;
                        hasSelected = true;
                        this.skillItem.oldDiscountRate = discountRate;
                    } else {
                        bean.isDiscountSelected = false;
                    }
                    bean.discount = discountRate;
                    discountList.add(bean);
                }
                if (discountList.size() > 0) {
                    if (!hasSelected) {
                        discountList.get(0).isDiscountSelected = true;
                        this.skillItem.oldDiscountRate = discountList.get(0).discount;
                    }
                }
                discountAdapter.setData(discountList);
            }
            // Runs last because the summary is computed from the unit, price and discount written
            // into the item above.
            refreshPriceText();
        }
    }

    /**
     * Keeps the same price position when the new unit has enough prices, otherwise takes its last
     * one. With selectedPriceIndex 2, a unit with 3 prices selects its third and a unit with 2
     * prices selects its second.
     */
    private void onUnitSelected(SkillExtNew sen) {
        this.selectedSkillExt = sen;
        skillItem.oldServiceUnit = sen.unitName;
        List<UnitPriceNew> unitPriceList = selectedSkillExt.unitPriceList;
        if (unitPriceList.size() > 0) {
            int idx = unitPriceList.size() >= selectedPriceIndex + 1 ? selectedPriceIndex : unitPriceList.size() - 1;
            skillItem.oldSkillPrice = unitPriceList.get(idx).unitPrice;
            for (int i = 0; i < unitPriceList.size(); i++) {
                // Exactly one price flag ends up true, and that price's id becomes
                // oldSkillItemExtId.
                unitPriceList.get(i).isUnitPriceSelected = idx == i;
                if (idx == i) {
                    skillItem.oldSkillItemExtId = unitPriceList.get(i).skillItemExtId;
                }
            }
        }
        priceAdapter.setData(unitPriceList);
        refreshPriceText();
        if (activity instanceof OrderSettingNewActivity) {
            ((OrderSettingNewActivity) activity).saveOrderSettings(this, "2002");
        } else if (activity instanceof MyMajorActivity) {
            ((MyMajorActivity) activity).submitOrderSettings(this, "2002");
        }
    }

    /**
     * index comes from the price adapter and is kept for later unit changes.
     */
    private void onPriceSelected(UnitPriceNew upn, int index) {
        skillItem.oldSkillPrice = upn.unitPrice;
        skillItem.oldSkillItemExtId = upn.skillItemExtId;
        this.selectedPriceIndex = index;
        refreshPriceText();
        if (activity instanceof OrderSettingNewActivity) {
            ((OrderSettingNewActivity) activity).saveOrderSettings(this, "2003");
        } else if (activity instanceof MyMajorActivity) {
            ((MyMajorActivity) activity).submitOrderSettings(this, "2003");
        }
    }

    private void onDiscountSelected(DiscountBean bean) {
        skillItem.oldDiscountRate = bean.discount;
        refreshPriceText();
        if (activity instanceof OrderSettingNewActivity) {
            ((OrderSettingNewActivity) activity).saveOrderSettings(this, "2004");
        } else if (activity instanceof MyMajorActivity) {
            ((MyMajorActivity) activity).submitOrderSettings(this, "2004");
        }
    }

    /**
     * When the state changes, the listener set in bindSkillItem runs, so this behaves like a user
     * toggle, including the code 2001 save path.
     */
    public void setOrderSkillSbCheck(boolean b) {
        skillSwitch.setChecked(b);
    }

    /**
     * Rates are in tenths, so the price is multiplied by rate × 0.1 and rounded half up to a whole
     * number. Price "100" with rate "8" gives 80 and "(8折)", and rate "10" shows the no-discount
     * label. If either field is null or not numeric, parsing throws and both labels keep their old
     * text.
     */
    private void refreshPriceText() {
        try {
            String discount = TextUtils.equals("10", skillItem.oldDiscountRate) ? "无折扣" : skillItem.oldDiscountRate + "折";
            BigDecimal bigDecimal = BigDecimal.valueOf(Double.parseDouble(skillItem.oldSkillPrice) * (Double.parseDouble(skillItem.oldDiscountRate) * 0.1))
                    .setScale(0, BigDecimal.ROUND_HALF_UP); // 四舍五入
            priceView.setText(bigDecimal + unitName + "/" + skillItem.oldServiceUnit);
            discountLabelView.setText("(" + discount + ")");
        } catch (Exception e) {
            // ignore
        }
    }

    public void setIsShowContent(boolean isShow) {
        // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set to
        // its minimum size first. The arrow points up while the panel is open.
        Drawable drawable = getResources().getDrawable(isShow ? R.drawable.return_up_iv : R.drawable.return_down_iv);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        discountLabelView.setCompoundDrawables(null, null, drawable, null);
        contentLayout.setVisibility(isShow ? VISIBLE : GONE);
        // When editable, the top divider shows while collapsed and the bottom divider shows while
        // expanded.
        if (!readOnly) {
            lineView.setVisibility(isShow ? GONE : VISIBLE);
            bottomLineView.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * These getters read the bound item and require bindSkillItem to have stored one.
     */
    public String getCustomerSkillId() {
        return skillItem.customerSkillId;
    }

    public String getDiscountRate() {
        return skillItem.oldDiscountRate;
    }

    public String getSkillItemExtId() {
        return skillItem.oldSkillItemExtId;
    }

    public String getSkillItemId() {
        return skillItem.skillItemId;
    }

    public String getSwitchStatus() {
        return skillItem.switchStatus;
    }
}
