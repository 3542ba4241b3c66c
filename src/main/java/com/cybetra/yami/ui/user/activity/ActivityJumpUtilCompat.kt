package com.cybetra.yami.ui.user.activity

import android.content.Context
import android.content.Intent
import com.cybetra.yami.common.environment.AppEnvironment
import com.cybetra.yami.common.xh5.XBrowserActivity

/** Keys of the H5 pages the skill screens link to. */
object WebUrlConstant {
    const val APPLY_SKILL = "apply_skill"
}

/** H5 page addresses by WebUrlConstant key; none is set in this app, so each page opens at its path on the H5 host. */
val mUrlHashMap = HashMap<String, String>()

object ActivityJumpUtilCompat {

    /** Opens an H5 page in the app's browser: url, or path on the configured H5 host when url is empty; params go on its query. */
    fun jumpToDynamicWeb(context: Context, url: String?, params: HashMap<String, String>, path: String) {
        var page = if (url.isNullOrEmpty()) AppEnvironment.h5Url + path else url
        for ((key, value) in params) {
            page += (if (page.contains('?')) "&" else "?") + key + "=" + value
        }
        context.startActivity(Intent(context, XBrowserActivity::class.java).putExtra("url", page))
    }
}
