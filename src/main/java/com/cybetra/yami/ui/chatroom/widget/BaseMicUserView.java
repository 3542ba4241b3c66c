/*
 * Abstract base for seat avatar views: a ConstraintLayout that must also implement MicUserItem. It
 * offers the four standard view constructors and passes each one straight to the parent, so
 * subclasses can be inflated from XML or built in code.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cybetra.yami.common.view.contract.MicUserItem;

import org.jetbrains.annotations.NotNull;

public abstract class BaseMicUserView extends ConstraintLayout implements MicUserItem{
    public BaseMicUserView(@NonNull @NotNull Context context) {
        super(context);
    }

    public BaseMicUserView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMicUserView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseMicUserView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
