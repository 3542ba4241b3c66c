/*
 * Base for each chat message row holder. Subclasses find their child views in the item view and
 * fill them in bind, which receives the context, the message and the chat screen's callback
 * interface.
 */
package com.cybetra.yami.ui.home.hotchat.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.cybetra.yami.ui.home.hotchat.HotChatContract;
import com.quatatec.lib_component_common.im.BaseBean;

/**
 * 消息显示基类
 */
public abstract class HotChatBaseMsgView extends RecyclerView.ViewHolder {

    public HotChatBaseMsgView(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     * @param context    上下文对象
     * @param baseBean   消息对象
     * @param baseView   view封装
     */
    public abstract void bind(Context context, BaseBean baseBean, HotChatContract.HotChatView baseView);
}
