/*
 * Callbacks for a download: a percent of progress, success, and failure.
 */
package com.cybetra.yami.ui.game.presenter

import com.cybetra.yami.common.base.BaseView

interface GameDownLoadContract {

    interface View : BaseView {
        fun onDownloading(progress: Int)

        fun downLoadGameResSuccess()

        fun onDownloadFailed()
    }
}
