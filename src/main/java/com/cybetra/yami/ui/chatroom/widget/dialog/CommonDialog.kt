/*
 * Builds a reusable dialog from a layout resource. Builder collects the layout, width, height,
 * gravity and a bind callback, and build copies them into a new CommonDialog. The dialog inflates
 * that layout in onCreateView and then, in onViewCreated, passes the inflated view and itself to
 * the callback so the caller can wire up its widgets.
 */
package com.cybetra.yami.ui.chatroom.widget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

class CommonDialog : BaseDialog() {
    /**
     * Stays 0 until build copies the Builder's value, so setLayoutId has to be called before
     * build.
     */
    private var layoutId = 0
    private var viewBindListener: ((View, CommonDialog) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is optional; without one the layout is shown with no bindings.
        if (viewBindListener != null) {
            viewBindListener!!.invoke(view, this)
        }
    }

    class Builder {
        private var viewBindListener: ((View, CommonDialog) -> Unit)? = null
        private var layoutId = 0
        /**
         * Width and height default to 0 and are handed to BaseDialog unchanged.
         */
        private var width = 0
        private var height = 0
        private var gravity = Gravity.CENTER

        fun setViewBindListener(viewBindListener: (View,CommonDialog) -> Unit): Builder {
            this.viewBindListener = viewBindListener
            return this
        }

        fun setGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun setLayoutId(@LayoutRes layoutId: Int): Builder {
            this.layoutId = layoutId
            return this
        }

        fun setHeight(height: Int): Builder {
            this.height = height
            return this
        }

        fun setWidth(width: Int): Builder {
            this.width = width
            return this
        }

        /**
         * Each call creates a fresh dialog, so one Builder can produce several dialogs with
         * identical settings.
         */
        fun build(): CommonDialog {
            return CommonDialog().also {
                it.layoutId = layoutId
                it.viewBindListener = viewBindListener
                it.setGravity(gravity)
                it.setWidth(width)
                it.setHeight(height)
            }
        }
    }
}
