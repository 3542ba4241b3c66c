/*
 * Binds the middle menu block of three slots. The first slot gets a large image-only layout, and
 * the other two get a small layout with an image, a title and a description. Each slot is a
 * MiddleMenuViewBase, and the view returned by its inflateContent call is what gets bound.
 */
package com.cybetra.yami.ui.home.viewholder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.home.bean.HomeConfigBean;
import com.cybetra.yami.ui.home.widget.MiddleMenuViewBase;

import java.util.List;

//  湿友的菜单项
public class MiddleMenuView extends RecyclerView.ViewHolder {
    //  大图
    private MiddleMenuViewBase firstMenu;
    //  小图
    private MiddleMenuViewBase secondMenu;
    private MiddleMenuViewBase thirdMenu;

    public MiddleMenuView(View itemView) {
        super(itemView);
        firstMenu = itemView.findViewById(R.id.view_1);
        secondMenu = itemView.findViewById(R.id.view_2);
        thirdMenu = itemView.findViewById(R.id.view_3);
    }

    /**
     * Only a list of exactly three entries is bound, in list order. A null list, or a list of any
     * other size, leaves the slots as they were.
     */
    public void bindMenus(Context context, List<HomeConfigBean.MiddlesBean> menuList) {
        if (menuList != null && menuList.size() == 3) {
            bindLargeMenu(firstMenu.inflateContent(R.layout.middle_menu_view_type_1), menuList.get(0));

            bindSmallMenu(secondMenu.inflateContent(R.layout.middle_menu_view_type_2), menuList.get(1));
            bindSmallMenu(thirdMenu.inflateContent(R.layout.middle_menu_view_type_2), menuList.get(2));
        }
    }

    public MiddleMenuViewBase getFirstMenu() {
        return firstMenu;
    }

    //  添加图片类型
    private void bindLargeMenu(View contentView, HomeConfigBean.MiddlesBean middlesBean) {
        // The large layout shows only its background image, loaded from the icon URL without
        // resizing.
        ImageView backgroundImage = contentView.findViewById(R.id.img_bg);
        ImageLoader.loadImageWithError(backgroundImage, middlesBean.getIconUrl(), 0, 0);
    }

    //  添加图片类型
    private void bindSmallMenu(View contentView, HomeConfigBean.MiddlesBean middlesBean) {
        ImageView backgroundImage = contentView.findViewById(R.id.img_bg);
        CircleImageView avatarImage = contentView.findViewById(R.id.img_avatar);
        TextView titleText = contentView.findViewById(R.id.tv_title);
        TextView descText = contentView.findViewById(R.id.tv_des);

        ImageLoader.loadImageWithError(backgroundImage, middlesBean.getIconUrl(), 0, 0);
        // The empty-string prefix turns a null title or description into the text "null" rather
        // than failing.
        titleText.setText("" + middlesBean.getTitle());
        descText.setText("" + middlesBean.getDescription());
    }

    private void addPlaceholder(View contentView, HomeConfigBean.MiddlesBean middlesBean) {

    }
}
