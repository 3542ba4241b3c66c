/*
 * Abstract row holder for chat room message lists; each subclass looks up its child views once in
 * its constructor and fills them from a message in bind.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.quatatec.lib_component_common.im.BaseBean;

/**
 * 文件描述: 消息盒子的基类
 */

public abstract class BaseMsgView extends RecyclerView.ViewHolder {

    public BaseMsgView(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(Context context, BaseBean baseBean, ChatRoomContract.ImChatContract chatContract);
}
