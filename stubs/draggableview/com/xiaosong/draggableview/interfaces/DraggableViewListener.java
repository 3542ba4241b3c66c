// Stand-in for the draggableview library (com.xiaosong.draggableview), written from the app's calls.
package com.xiaosong.draggableview.interfaces;

/**
 * Told what a DraggableView's drag did. The app's screens implement two sets of names for the same events,
 * so every method has an empty default and the view calls both names.
 */
public interface DraggableViewListener {
    /** Dragged down far enough: the view has left through the bottom. */
    default void onDismissToBottom() {
    }

    default void onClosedToBottom() {
    }

    default void onSwipedLeft() {
    }

    default void onClosedToLeft() {
    }

    default void onSwipedRight() {
    }

    default void onClosedToRight() {
    }

    /** Released before the threshold: the content is back in place. */
    default void onReset() {
    }

    /** The content is top pixels below its place. */
    default void onBackgroundScroll(int top) {
    }

    default void onDragOffset(int offset) {
    }

    default boolean canDrag() {
        return true;
    }

    default void onDragEnd() {
    }
}
