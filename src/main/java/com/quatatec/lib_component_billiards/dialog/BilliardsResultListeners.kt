package com.quatatec.lib_component_billiards.dialog

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.cybetra.yami.common.environment.AppEnvironment

/** The result dialog's confirm button closes it. */
class OkClickListener(private val dialog: BilliardsResultDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

/** The result dialog's share button offers the game's share link through the system's share sheet. */
class ShareClickListener(private val dialog: BilliardsResultDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, AppEnvironment.h5ShareUrl)
        dialog.context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** A closed result dialog clears the shared flag. */
object DismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        BilliardsResultDialog.flag = false
    }
}
