/*
 * Holds a title, body text and two button labels with click callbacks for a confirm-style dialog,
 * all filled in through the nested Builder. Callers chain Builder setters, then build() copies
 * every value onto a fresh ConfirmDialog, whose onCreateView inflates the layout and passes the
 * view to initView.
 */
package com.cybetra.yami.ui.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cybetra.yami.R

class ConfirmDialog : BaseDialog() {
    private var titleText: CharSequence = ""
    private var contentText: CharSequence = ""
    private var negativeButtonText: CharSequence = ""
    private var positiveButtonText: CharSequence = ""

    /**
     * Listeners receive the dialog itself so the caller can act on it; null means no callback was
     * set.
     */
    private var negativeButtonClickListener: ((ConfirmDialog) -> Unit)? = null
    private var positiveButtonClickListener: ((ConfirmDialog) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the returned view is attached by the framework, not here.
        val view = inflater.inflate(R.layout.alite_common_dialog, container, false)
        initView(view)
        return view
    }


    private fun initView(view: View) {
        view.findViewById<TextView>(R.id.tipTxt)?.text = titleText
        view.findViewById<TextView>(R.id.content)?.text = contentText
        view.findViewById<TextView>(R.id.btnLeft)?.text = negativeButtonText
        view.findViewById<TextView>(R.id.btnRight)?.text = positiveButtonText
        view.findViewById<View>(R.id.btnLeft)?.setOnClickListener { negativeButtonClickListener?.invoke(this) }
        view.findViewById<View>(R.id.btnRight)?.setOnClickListener { positiveButtonClickListener?.invoke(this) }
    }

    /**
     * Each setter returns the same Builder so calls chain, and a repeated setter keeps only the
     * last value.
     */
    class Builder {

        private var titleText: CharSequence = ""
        private var contentText: CharSequence = ""
        private var negativeButtonText: CharSequence = ""
        private var positiveButtonText: CharSequence = ""

        private var negativeButtonClickListener: ((ConfirmDialog) -> Unit)? = null
        private var positiveButtonClickListener: ((ConfirmDialog) -> Unit)? = null

        fun setContent(content: CharSequence): Builder {
            this.contentText = content
            return this
        }

        fun setTitle(text: CharSequence): Builder {
            this.titleText = text
            return this
        }

        /**
         * Label and listener are set together, so this path never gives a label without its
         * callback.
         */
        fun setPositiveButton(text: CharSequence, listener: (ConfirmDialog) -> Unit): Builder {
            this.positiveButtonText = text
            this.positiveButtonClickListener = listener
            return this
        }

        fun setNegativeButton(text: CharSequence, listener: (ConfirmDialog) -> Unit): Builder {
            this.negativeButtonText = text
            this.negativeButtonClickListener = listener
            return this
        }

        /**
         * Writes the dialog's private fields directly, which a nested class may do; unset values
         * arrive as empty text and null listeners, and each call makes a new dialog.
         */
        fun build(): ConfirmDialog {
            val dialog = ConfirmDialog()
            dialog.titleText = this.titleText
            dialog.contentText = this.contentText
            dialog.negativeButtonText = this.negativeButtonText
            dialog.positiveButtonText = this.positiveButtonText
            dialog.negativeButtonClickListener = this.negativeButtonClickListener
            dialog.positiveButtonClickListener = this.positiveButtonClickListener
            return dialog
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
