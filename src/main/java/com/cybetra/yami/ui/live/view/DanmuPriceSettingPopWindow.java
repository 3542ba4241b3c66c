/*
 * Popup that lets a user pick a danmaku price for a room. The constructor binds views, wires the
 * confirm button and at once requests the price list for roomId. The list callback feeds
 * renderPriceItems, which draws one tappable tile per price and records the preselected id in
 * selectedId. Confirming calls submitPrice, which posts roomId, the current customer id and
 * selectedId to the server. selectedId is the state shared by rendering, the item click listener
 * and submit.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.ApiClient;
import com.cybetra.yami.common.http.HttpRequester;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.model.DanmuPriceBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

public class DanmuPriceSettingPopWindow extends BasePopupWindow {

    private HttpRequester requestClient;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    int selectedId;
    private Context context;
    private String roomId = "";

    public DanmuPriceSettingPopWindow(@NonNull Context context, String roomId) {
        super(context);
        // Binding must happen before bindListeners, which dereferences mTvConfirm.
        ButterKnife.bind(this, getContentView());
        this.context = context;
        bindListeners();
        requestClient = new HttpRequester();
        this.roomId = roomId;
        // The request starts as soon as the popup is constructed, not when it is shown.
        loadPriceList();
    }

    private void loadPriceList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        RequestBody body = ApiClient.createBody(map);
        requestClient.request(ApiClient.getApi().getDanmuPriceList(body), new PriceListCallback(this));
    }

    private void bindListeners() {
        mTvConfirm.setOnClickListener(new ConfirmClickListener2(this));
    }

    /**
     * Package-private so the listener and callback classes in this package can call it. selectedId
     * is sent as a string, so 7 becomes "7".
     */
    final void submitPrice() {
        HashMap map = new HashMap();
        map.put("roomId", roomId);
        map.put("customerId", UserSession.getCustomerId());
        map.put("id", "" + selectedId);
        RequestBody body = ApiClient.createBody(map);
        requestClient.request(ApiClient.getApi().setDanmuPrice(body), new SubmitPriceCallback(this));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_danmu_price_setting_layout);
    }



    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    void renderPriceItems(List<DanmuPriceBean> list) {
        // Each tile gets a 4dp margin on both sides; iconGap is the gap between the icon and the
        // amount text.
        int sideMargin = DensityUtils.dp2px(4);
        int iconGap = DensityUtils.dp2px(3);
        for (int i = 0; i < list.size(); i++) {
            DanmuPriceBean bean = list.get(i);
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setBackgroundResource(bean.isCheckState() ? R.mipmap.ic_danmu_price_item_select : R.mipmap.ic_danmu_price_item_unselect);
            // If several items are checked, the last one wins, because each overwrites selectedId.
            if (bean.isCheckState()) {
                selectedId = bean.getId();
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
            mLlContainer.addView(frameLayout, layoutParams);

            FrameLayout.LayoutParams childLayoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            childLayoutParams1.gravity = Gravity.CENTER;
            TextView textView = new TextView(context);
            textView.setText(bean.getAmount());
            textView.setTextColor(context.getResources().getColor(R.color.color_262626));
            textView.setTextSize(13);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_danmu_red_yf);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setCompoundDrawablePadding(iconGap);
            frameLayout.addView(textView, childLayoutParams1);

            // The listener receives the bean and its index in the list.
            frameLayout.setOnClickListener(new PriceItemClickListener(this, bean, i));
        }
        // With no checked item, the first price is used: for ids 5, 7 and 9 with none checked,
        // selectedId becomes 5. A checked item whose id is 0 also falls back to the first.
        if (selectedId == 0) {
            selectedId = list.get(0).getId();
        }
    }

}
