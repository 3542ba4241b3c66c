/*
 * Lets the chat-bubble picker hand the chosen bubble to whoever listens for it.
 */
package com.cybetra.yami.contract.dress.bubble;

import com.cybetra.yami.ui.user.bean.MyDressListBean;

/** Callbacks of the chat-bubble picker. */
public interface BubbleSelectCallback {

    interface SelectListener {
        void onBubbleSelected(MyDressListBean.MyBubbleBean bubble);
    }
}
