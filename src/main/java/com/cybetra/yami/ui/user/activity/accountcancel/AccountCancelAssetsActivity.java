/*
 * Shows the balances that keep an account from being cancelled and lets the user go on to a
 * confirmation dialog. A caller starts it through start(), which puts a MyBalanceBean in the
 * intent; initData reads it back and adds one text row per balance above zero to llReason. The
 * confirm click passes the same bean to a dialog with a listener bound to this activity.
 */
package com.cybetra.yami.ui.user.activity.accountcancel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.DialogUtils;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.io.Serializable;

public class AccountCancelAssetsActivity extends BaseActivity {

    @BindView(R.id.llReason)
    LinearLayout llReason;

    MyBalanceBean balance;

    /**
     * The bean travels under the key "extra_data", the same key initData reads, so the two must
     * change together.
     */
    public static void start(Activity activity, MyBalanceBean balanceBean) {
        Intent intent = new Intent(activity, AccountCancelAssetsActivity.class);
        intent.putExtra("extra_data", balanceBean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_uncancelable_assets_layout;
    }

    @Override
    public void initData() {
        Serializable s = getIntent().getSerializableExtra("extra_data");
        // Without the extra there is nothing to show, so the screen closes at once and no rows are
        // added.
        if (s == null) {
            finish();
            return;
        }
        balance = (MyBalanceBean) s;
        // Rows are added in this fixed order; any balance at or below zero is skipped, so the list
        // may be shorter or empty.
        addAssetRow(llReason, "音符余额: ", balance.rechargeAmounts, R.drawable.icon_logout_yellow);
        addAssetRow(llReason, "红音符余额: ", balance.redAmounts, R.drawable.icon_logout_red);
        addAssetRow(llReason, "蓝音符余额: ", balance.blueAmounts, R.drawable.icon_logout_blue);
        addAssetRow(llReason, "分贝余额: ", balance.decibelAmountsSum, R.drawable.icon_logout_fb);
        addAssetRow(llReason, "赫兹余额: ", balance.remainderAmounts, R.drawable.icon_logout_hz);
    }

    @Override
    public void initListener() {

    }

    private void addAssetRow(LinearLayout parent, String desc, final double value, @DrawableRes int drawableRes) {
        // Only positive values get a row; 0.5 passes this check yet floors to 0.0 below, so it is
        // shown as a zero amount.
        if (value <= 0) {
            return;
        }
        TextView tv = new TextView(this);
        // The value is floored first, so 12.7 becomes 12.0 and the text "12.0" goes to
        // normalizeAmount, whose result is turned into text again for formatAmount.
        tv.setText(desc + NumberFormatUtils.formatWithThousands("" + NumberFormatUtils.parseRoundedDouble("" + Math.floor(value))));
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_262626));
        tv.setTextSize(14f);
        tv.setCompoundDrawablesWithIntrinsicBounds(getDrawable(drawableRes), null, null, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each row gets a bottom margin of 10dp converted to pixels, spacing the rows in the
        // vertical list.
        layoutParams.bottomMargin = DensityUtils.dp2px(10);
        parent.addView(tv, layoutParams);
    }

    @OnClick({R.id.confirm})
    public void onViewClicked(View view) {
        // Only the confirm button is bound to this handler, yet the id check keeps other views
        // from opening the dialog.
        if (view.getId() == R.id.confirm) {
            DialogUtils.showCancelAssetsDialog(this, balance, new CancelAssetsDialogListener(this));
        }
    }
}
