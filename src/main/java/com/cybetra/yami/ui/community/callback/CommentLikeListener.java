/*
 * Callback reporting a comment's new like state after it changes.
 */
package com.cybetra.yami.ui.community.callback;

public interface CommentLikeListener {
    void onLikeChanged(boolean liked);
}
