package com.cybetra.yami.base.dialog.listener;

/** The cancel button of a prompt was tapped. */
public interface OnCancelClickListener {
    void onClick();
}
