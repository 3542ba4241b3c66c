/*
 * Renders an image message row: bind sizes the image view to the picture's aspect ratio and loads
 * the picture. It also sets the sender's avatar, shows or hides the refusal tip and icon, and
 * opens a one-image preview on tap.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.garrolia.pick.im.model.MsgImageEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageImageBean;

import java.util.ArrayList;

/**
 * Desc:  聊天室的图片消息
 */

public class MessageImageView extends BaseMsgView {

    private RadiusImageView imageView;
    private MessageUserHeadView userHeadView;
    private TextView refuseTipView;
    private ImageView refuseIcon;
    /**
     * Height the image view had when the row was created, used whenever a message lacks
     * dimensions.
     */
    private int defaultImageHeight;

    public MessageImageView(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.msg_iv_image);
        userHeadView = itemView.findViewById(R.id.view_user_head);
        refuseTipView = itemView.findViewById(R.id.tv_refuse_tip);
        refuseIcon = itemView.findViewById(R.id.img_refuse);
        // Read before any bind rewrites the params, so it keeps the layout's own height.
        defaultImageHeight = imageView.getLayoutParams().height;
    }

    @Override
    public void bind(Context context, BaseBean baseBean, ChatRoomContract.ImChatContract chatContract) {
        MessageImageBean messageImageBean = (MessageImageBean) baseBean;
        // A null message is swapped for an empty bean so the steps below still run.
        if (messageImageBean == null) {
            messageImageBean = new MessageImageBean();
        }

        // This cast requires the image view's parent to be a LinearLayout; lp is the view's own
        // params object, edited in place.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int width = lp.width;
        int height = lp.height;


        MsgImageEntity entity = messageImageBean.getMsgContent();

        int msgHeight = entity.getHeight();
        int msgWidth = entity.getWidth();
        // Height follows the image's aspect ratio at the layout width: width 300 with an 800x400
        // image gives 300 / 2.0 = 150. If either dimension is 0, lp returns to the layout's original height.
        if (msgHeight != 0 && msgWidth != 0) {
            float proportion = (float) msgWidth / msgHeight;
            lp.height = (int) (width / proportion);
        } else {
            lp.height = defaultImageHeight;
        }

        // Reassigning the params makes the view lay out again with the new height.
        imageView.setLayoutParams(lp);

        // With an inactive context nothing is loaded and the view keeps its previous drawable.
        if (ImageLoader.isContextActive(context)) {
            ImageLoader.loadImageWithOptions(imageView, entity.getImageUri(), R.drawable.default_image, R.drawable.default_image, 300);
        }

        userHeadView.setUserHead(messageImageBean.getSendUser(), chatContract);

        // The tip and icon share one visibility; both are shown only for refused images.
        refuseTipView.setVisibility(entity.isRefuse() ? View.VISIBLE : View.GONE);
        refuseIcon.setVisibility(entity.isRefuse() ? View.VISIBLE : View.GONE);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isQuickClick()) return;

                // The preview receives a single URL, opened at index 0.
                ArrayList<String> urls = new ArrayList<>();
                urls.add(entity.getImageUri());
                CommonUtils.previewImages(context, urls, 0);
            }
        });
    }
}
