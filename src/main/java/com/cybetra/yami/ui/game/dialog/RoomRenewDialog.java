/*
 * Bottom-anchored dialog that shows a coin balance and a three-column grid of renewal options, and
 * reports the chosen option's id to a RenewClickListener when the confirm view is tapped. The
 * dialog must be shown before setData is called, because setData uses tvCoins and adapter, which
 * onCreate creates. setData selects the first option by default, and tapping a grid item moves the
 * selection. Both paths update the adapter's highlight and selectId together, so the highlighted
 * option is the one that gets sent.
 */
package com.cybetra.yami.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.core.callback.dialog.RenewClickListener;
import com.cybetra.yami.ui.game.adapter.RoomRenewDialogAdapter;
import com.cybetra.yami.ui.game.bean.DialogRenewConfigBean;

import java.util.List;

public class RoomRenewDialog extends Dialog {

   private RoomRenewDialogAdapter adapter;
   private RenewClickListener listener;
   private Context context;
   /**
    * Id of the chosen option. It is null until setData runs or an item is tapped, and it is passed
    * to the listener unchanged.
    */
   private String selectId;
   private TextView tvCoins;

    public RoomRenewDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
        this.context = context;
    }

    public void setListener(RenewClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_renew);
        // Stretch the window to full width and pin it to the bottom edge; its height follows the
        // content.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        tvCoins = findViewById(R.id.tvConins);
        RecyclerView rvRange = findViewById(R.id.dialog_RecycleView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rvRange.setLayoutManager(gridLayoutManager);
        adapter = new RoomRenewDialogAdapter(R.layout.dialog_room_renew_item);
        rvRange.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, which is why the field is reached
        // through this.adapter below.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<DialogRenewConfigBean> dataConfig = adapter.getData();
            DialogRenewConfigBean configBean = dataConfig.get(position);
            this.adapter.setSelectedId(configBean.getId());
            this.selectId = configBean.getId();
        });
        findViewById(R.id.image_giveas).setOnClickListener(v -> {
            // Taps that CommonUtils judges too quick are ignored, so a burst of taps sends at
            // most one renewal request.
            if (CommonUtils.isQuickClick()) return;
            if (listener == null) return;
            listener.onRenewClick(selectId);
        });
    }
    public void setData(String coins, List<DialogRenewConfigBean> data){
        tvCoins.setText(coins);
        adapter.setNewData(data);
        // The list must not be empty: data.get(0) throws on an empty or null list.
        adapter.setSelectedId(data.get(0).getId());
        selectId = data.get(0).getId();
    }
}
