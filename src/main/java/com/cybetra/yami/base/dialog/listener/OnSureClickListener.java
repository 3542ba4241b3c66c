package com.cybetra.yami.base.dialog.listener;

/** The confirm button of a prompt was tapped. */
public interface OnSureClickListener {
    void onClick();
}
