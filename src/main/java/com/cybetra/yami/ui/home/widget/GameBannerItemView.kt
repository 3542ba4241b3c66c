/*
 * A home-screen game banner tile that shows a background, a name, an animated or still tag, and an
 * online player count with up to three rotating avatars. setData stores the game bean and resets
 * the avatar cursor. It then picks avatars, refreshes the count and avatar row, and posts
 * updateRunnable on the handler after 5 seconds. pickOnlinePlayers and updateView share the index
 * and onlinePlayerAvatars state. Pending handler work is dropped when the view leaves the window.
 */
package com.cybetra.yami.ui.home.widget

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.garrolia.pick.core.json.ImageLoader as RefreshListener
import com.cybetra.yami.common.utils.DensityUtils as ScreenUtils
import com.quatatec.lib_component_common.image.ImageLoader
import com.cybetra.yami.R
import com.cybetra.yami.ui.home.bean.GameOnlineInfoBean
import com.cybetra.yami.ui.live.utils.svgautils.ParserSvga
import kotlinx.android.synthetic.main.item_home_game_banner.view.*

class GameBannerItemView : RelativeLayout {
    private var gameInfoBean: GameOnlineInfoBean? = null
    private var index = 0
    // The no-argument Handler binds to the looper of the thread that constructs this view.
    private var handler: Handler? = Handler()
    private val onlinePlayerAvatars = mutableListOf<String>()
    private val updateRunnable: Runnable = RotateRunnable(this)

    // Locks on this view instance, so two picks cannot change index and onlinePlayerAvatars at the
    // same time.
    @Synchronized
    private fun pickOnlinePlayers() {
        onlinePlayerAvatars.clear()
        gameInfoBean?.apply {
            avatar?.apply {
                if (isNotEmpty()) {
                    // takes up to three avatars from the current index, starting over once the list is used up
                    if (index >= size)
                        index = 0
                    for (i in 0..2) {
                        if (index < size) {
                            onlinePlayerAvatars.add(avatar[index])
                            index++
                        }
                    }
                }
            }
        }
        updateView()
    }

    /** Shows the next online players and comes back in 5 s (RotateRunnable). */
    internal fun rotate() {
        pickOnlinePlayers()
        handler?.postDelayed(updateRunnable, 5000L)
    }

    private fun updateView() {
        gameInfoBean?.apply {
            // If gameInfoBean is null, the elvis branch hides the count and avatar row instead.
            tv_online_num.visibility = View.VISIBLE
            ll_online_user_list.visibility = View.VISIBLE
            //人数
            tv_online_num.text = "${gameInfoBean!!.playGameSum}人在玩"
            // Each child of ll_online_user_list is one avatar slot. Slots beyond the number of
            // picked avatars are hidden, so with 2 picked avatars the third slot is set to GONE.
            for (i in 0 until ll_online_user_list.childCount) {
                if (onlinePlayerAvatars.size > i) {
                    ll_online_user_list.getChildAt(i).visibility = View.VISIBLE
                    ImageLoader.loadRoundImage(ll_online_user_list.getChildAt(i) as ImageView, onlinePlayerAvatars[i], R.drawable.icon_default_head, R.drawable.icon_default_head, ScreenUtils.dpToPx(20))
                } else {
                    ll_online_user_list.getChildAt(i).visibility = View.GONE
                }
            }
        } ?: kotlin.run {
            tv_online_num.visibility = View.GONE
            ll_online_user_list.visibility = View.GONE
        }
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, set: AttributeSet?) : super(context, set) {
        init()
    }

    constructor(context: Context?, set: AttributeSet?, i: Int) : super(context, set, i) {
        init()
    }

    // Removes every pending callback and message on the handler, including updateRunnable, so
    // nothing runs for a detached view.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler?.removeCallbacksAndMessages(null)
    }

    fun setData(gameInfoBean: GameOnlineInfoBean?) {
        this.gameInfoBean = gameInfoBean
        // A new bean always starts the avatar rotation from its first avatar.
        this.index = 0
        handler?.let {
            // Removing updateRunnable before posting keeps a repeated setData from leaving a
            // second pending copy queued.
            it.removeCallbacks(updateRunnable)
            pickOnlinePlayers()
            it.postDelayed(updateRunnable, 5000L)
        }
        updateView()
    }

    fun setGameBackground(backgroundUrl: String) {
        ImageLoader.loadImageWithPlaceholder(ivGameBackground, backgroundUrl, R.drawable.default_game_image, R.drawable.default_game_image)
    }

    fun setGameDes(gameDes: String) {
        // updateView writes the player count into the same TextView on setData and on every 5 s
        // rotation, so the description shows only while the tile has no online info.
        tv_online_num.text = gameDes
    }

    fun setGameName(gameName: String) {
        tv_game_name.text = gameName
    }

    // Null or empty URLs return without touching any tag view, so the previous tag stays visible.
    fun setGameTagUrl(url: String?) {
        if (url == null || TextUtils.isEmpty(url)) return
        // The suffix check ignores case, so "tag.GIF" takes the gif branch. Each branch shows
        // exactly one of the three tag views and hides the other two.
        if (url.endsWith("gif", true)) {
            iv_game_tag.visibility = View.GONE
            iv_svga_game_tag.visibility = View.GONE
            iv_gif_game_tag.visibility = View.VISIBLE
            RefreshListener.loadGif(iv_gif_game_tag, url)
        } else if (url.endsWith("svga", true)) {
            iv_game_tag.visibility = View.GONE
            iv_gif_game_tag.visibility = View.GONE
            iv_svga_game_tag.visibility = View.VISIBLE
            val rungame = ParserSvga(context)
            rungame.setLoops(-1)
            rungame.load(url, iv_svga_game_tag, false)
        } else {
            iv_game_tag.visibility = View.VISIBLE
            iv_gif_game_tag.visibility = View.GONE
            iv_svga_game_tag.visibility = View.GONE
            ImageLoader.loadImageWithPlaceholder(iv_game_tag, url, 0, 0)
        }
    }

    private fun init() {
        // Every constructor calls this. The synthetic view references used by the setters only
        // resolve after this layout is inflated.
        View.inflate(context, R.layout.item_home_game_banner, this)
    }
}
