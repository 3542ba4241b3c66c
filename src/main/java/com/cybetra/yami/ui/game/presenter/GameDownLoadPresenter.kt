/*
 * Each onDownload sends one OkHttp request and streams the body to disk on OkHttp's thread. Every
 * result is posted to the main thread through mainHandler before the view is touched. The latest
 * Call is kept in task so the screen can reach it through getTask, and a call cancelled before its
 * response reports no failure.
 */
package com.cybetra.yami.ui.game.presenter

import android.os.Handler
import android.os.Looper
import com.cybetra.yami.common.base.BasePresenter
import com.cybetra.yami.common.environment.AppEnvironment
import com.cybetra.yami.common.utils.SharedPrefs
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Fetches a game type's resource package into the app's files (game_res/<type>) and reports the progress. Once it is
 * stored, the "download needed" flag the download screen reads is cleared for that type.
 */
class GameDownLoadPresenter : BasePresenter<GameDownLoadContract.View>() {

    private var task: Call? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    fun getTask(): Call? = task

    fun onDownload(gameType: Int) {
        val call = OkHttpClient().newCall(Request.Builder().url(AppEnvironment.gatewayUrl + "game/res/" + gameType).build())
        task = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (!call.isCanceled()) mainHandler.post { view.onDownloadFailed() }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body()
                // On this path the body is never read, so the response is closed here. On success,
                // the stream's use block closes it.
                if (!response.isSuccessful || body == null) {
                    response.close()
                    mainHandler.post { view.onDownloadFailed() }
                    return
                }
                try {
                    // The game_res folder is made if missing. Each download overwrites the file
                    // named by the type, e.g. game_res/8.
                    val file = File(File(context.filesDir, "game_res").apply { mkdirs() }, gameType.toString())
                    // This is -1 when the server sends no length, and then no progress is posted.
                    val total = body.contentLength()
                    var read = 0L
                    body.byteStream().use { input ->
                        file.outputStream().use { out ->
                            val buffer = ByteArray(8192)
                            var n = input.read(buffer)
                            while (n >= 0) {
                                out.write(buffer, 0, n)
                                read += n
                                // Long math keeps read*100 from overflowing. For example, with
                                // total 200000 and read 8192, the progress is 819200/200000 = 4,
                                // since the division is an integer division. Each chunk posts, so
                                // the same percent can repeat.
                                if (total > 0) { val progress = (read * 100 / total).toInt(); mainHandler.post { view.onDownloading(progress) } }
                                n = input.read(buffer)
                            }
                        }
                    }
                    // For type 8 the key is SP_GAME_RES_DOWN_LOADfalse8.
                    SharedPrefs.putBoolean(context, "SP_GAME_RES_DOWN_LOADfalse$gameType", false)
                    mainHandler.post { view.downLoadGameResSuccess() }
                } catch (e: IOException) {
                    // A read or write error lands here before the flag is cleared, so the type
                    // still needs a download.
                    mainHandler.post { view.onDownloadFailed() }
                }
            }
        })
    }
}
