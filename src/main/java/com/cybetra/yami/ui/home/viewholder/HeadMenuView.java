/*
 * Binds one entry of the horizontally scrolling top menu. It sets a fixed cell size derived from
 * the screen width, fills in the title and description, and loads the icon resized to the cell
 * width.
 */
package com.cybetra.yami.ui.home.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.home.bean.HomeConfigBean;

//水平滚动的menu菜单栏
public class HeadMenuView extends HeadMenuBaseViewHolder {

    private RelativeLayout rootLayout;
    private TextView titleText;
    private TextView descText;
    private int itemWidth;
    private ImageView backgroundImage;
    private int padding;
    private int itemHeight;

    public HeadMenuView(View itemView) {
        super(itemView);
        rootLayout = itemView.findViewById(R.id.root_view);
        titleText = itemView.findViewById(R.id.tv_title_1);
        descText = itemView.findViewById(R.id.tv_title_2);
        backgroundImage = itemView.findViewById(R.id.img_bg);

        padding = DensityUtils.dp2px(2);
        // The integer math divides before doubling, so each cell is about two sevenths of the
        // padded screen width. With a 1080px screen and 6px padding, 1068/7 is 152, which gives a
        // cell 304px wide and 212px high.
        itemWidth = (DensityUtils.getScreenWidth(App.getInstance()) - padding * 2) / 7 * 2;
        itemHeight = (int) (itemWidth * 0.70);
    }

    @Override
    public void bindTopItem(Context context, HomeConfigBean.TopsBean itemBean) {
        System.out.println("ssss bizType " + itemBean.getBizType() +" itemType " + itemBean.getItemType());
        rootLayout.getLayoutParams().width = itemWidth;
        rootLayout.getLayoutParams().height = itemHeight;
        // Concatenating with an empty string shows null fields as the text "null" instead of
        // throwing.
        titleText.setText("" + itemBean.getTitle());
        descText.setText("" + itemBean.getDescription());
        ImageLoader.loadImageWithError(backgroundImage, StringUtils.resizeImageUrl(itemBean.getIconUrl(), itemWidth), 0, 0);
    }
}
