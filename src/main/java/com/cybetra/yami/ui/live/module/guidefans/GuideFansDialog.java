/*
 * Shows a dialog with one gift's icon, name and price, a fans medal's name and image, and a send
 * button. Both beans travel in the fragment's arguments under fixed keys and are read back while
 * the view is built, so they survive recreation. The send listener is held only in a field and is
 * not restored that way. A tap on send reaches the listener unless it follows the previous tap too
 * quickly.
 */
package com.cybetra.yami.ui.live.module.guidefans;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.ui.live.model.GuidanceMedalGiftBean;
import com.cybetra.yami.ui.live.model.HasFansBean;

public class GuideFansDialog extends DialogFragment {

    private ImageView giftIcon;
    private ImageView sendButton;
    private ImageView fansIcon;
    private TextView giftNameText;
    private TextView giftPriceText;
    private TextView fansText;
    private GuidanceMedalGiftBean giftBean;
    private HasFansBean fansBean;
    private GiftSendListener sendListener;

    public static GuideFansDialog newInstance(GuidanceMedalGiftBean giftBean, HasFansBean fansBean) {

        Bundle args = new Bundle();
        // Both bean classes must be Serializable for these calls, and the keys must match the ones
        // read in onCreateView.
        args.putSerializable("GuidanceMedalGiftBean", giftBean);
        args.putSerializable("HasFansBean", fansBean);
        GuideFansDialog fragment = new GuideFansDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_guide_fans_dialog, container, false);
        // A transparent window background lets only the inflated layout's own shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        giftIcon = view.findViewById(R.id.img_gift_icon);
        sendButton = view.findViewById(R.id.img_send);
        fansIcon = view.findViewById(R.id.img_fans);
        giftNameText = view.findViewById(R.id.tv_gift_name);
        giftPriceText = view.findViewById(R.id.tv_gift_price);
        fansText = view.findViewById(R.id.tv_fans);
        sendButton.setOnClickListener(v -> {
            // Taps that CommonUtils.isQuickClick reports are dropped, so a quick double tap
            // sends only once.
            if (CommonUtils.isQuickClick())
                return;
            // The listener is read at tap time, so setSendListener may be called before or after
            // the dialog is shown.
            if (sendListener != null)
                sendListener.onSend();
        });
        giftBean = (GuidanceMedalGiftBean) getArguments().getSerializable("GuidanceMedalGiftBean");
        fansBean = (HasFansBean) getArguments().getSerializable("HasFansBean");
        // Each bean is optional; when one is absent, its views keep the layout's default content.
        if (giftBean != null) {
            ImageLoader.loadIcon(giftIcon, giftBean.staticIcon, 0, 0);
            giftPriceText.setText(giftBean.giftPrice + "");
            giftNameText.setText(giftBean.giftName + "");
        }
        if (fansBean != null) {
            fansText.setText(fansBean.anchorMedalName + "");
            ImageLoader.loadImage(fansIcon, fansBean.fansMedalUrl, 0, 0);
        }

        return view;
    }

    public void setSendListener(GiftSendListener sendListener) {
        this.sendListener = sendListener;
    }
}
