/*
 * Abstract base for the holders of the home page's top horizontal menu. Each subclass binds one
 * top-menu entry through bindTopItem.
 */
package com.cybetra.yami.ui.home.viewholder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.cybetra.yami.ui.home.bean.HomeConfigBean;

//首页顶部滑动菜单栏基类
public abstract class HeadMenuBaseViewHolder extends RecyclerView.ViewHolder {
    public HeadMenuBaseViewHolder(View itemView) {
        super(itemView);
    }

    abstract public void bindTopItem(Context context, HomeConfigBean.TopsBean itemBean);
}
