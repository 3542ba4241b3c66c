/*
 * Lets the user pick one of four fixed cancel reasons, add optional text, and cancel the order
 * named in the "orderId" intent extra. initListener builds the list items, makes the first reason
 * the default and wires the submit button to the presenter's cancelOrderWithReason. The presenter
 * answers through onCancelSuccess, which closes the screen.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.ItemClickListener;
import com.cybetra.yami.ui.user.adapter.CancelOrderAdapter;
import com.cybetra.yami.ui.user.bean.ChargeConfigItem;
import com.cybetra.yami.ui.user.contract.ReportContract;
import com.cybetra.yami.ui.user.presenter.OrderReasonPresenter;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderActivity extends BaseActivity<OrderReasonPresenter> implements ReportContract.CancelOrderView {

    @BindView(R.id.gcoin_gridview)
    RecyclerView mGCoinList;
    @BindView(R.id.et_content)
    EditText et_content;


    /**
     * One item per entry in reasons, in the same order.
     */
    private List<ChargeConfigItem> items;
    private CancelOrderAdapter adapter;
    /**
     * Starts as the first reason, so submitting without tapping a row still sends a reason.
     */
    ChargeConfigItem selectedItem;

    /**
     * Each string is stored in an item's price field, and submit reads it back from there.
     */
    String[] reasons = new String[]{"声优未响应", "订单信息填写有误", "我临时有事", "尝试性操作"};
    /**
     * Position of the last tapped reason; it starts at 0 to match the default selectedItem.
     */
    int selectedIndex = 0;

    @BindView(R.id.submmit_btn)
    Button submmit_btn;


    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    public void initView() {
        // The presenter must be attached before the submit button can send a request.
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        mGCoinList.setLayoutManager(new LinearLayoutManager(this));

        submmit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason text comes from the item's price field. The extra text is trimmed, so
                // input made only of spaces is sent as an empty string.
                presenter.cancelOrderWithReason(getIntent().getStringExtra("orderId"), selectedItem.getPrice(), et_content.getText().toString().trim());
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the length is exactly 200, for example right after the 200th
                // character is typed.
                if (s.toString().length() == 200) {
                    Toast.makeText(CancelOrderActivity.this, "最多输入200字", Toast.LENGTH_SHORT).show();
                }
            }
        });


        adapter = new CancelOrderAdapter();
        mGCoinList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object item, View v, int index) {
                select((ChargeConfigItem) item, v, index);
            }

            // Tapping a row only records the choice; nothing is sent until submit.
            public void select(ChargeConfigItem rechargeConfig, View view, int position) {
                selectedIndex = position;
                selectedItem = rechargeConfig;
            }

        });

        items = new ArrayList<>();
        for (int i = 0; i < reasons.length; i++) {
            ChargeConfigItem item = new ChargeConfigItem();
            item.setPrice(reasons[i]);
            items.add(item);
        }
        // Defaulting to the first reason keeps selectedItem non-null when submit is pressed.
        selectedItem = items.get(0);
        adapter.setData(items);
    }


    @Override
    public void onDuration(long durationMS) {
        super.onDuration(durationMS);
    }

    @Override
    public void onCancelSuccess(String s) {
        // The string from the presenter is ignored; a fixed toast shows and the screen closes.
        showToastIfNotEmpty("取消成功");
        finish();
    }
}
