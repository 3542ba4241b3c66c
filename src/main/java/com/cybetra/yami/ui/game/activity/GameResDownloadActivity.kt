/*
 * Shows a download screen for bomb-cat game resources, then hands off to BombCatActivity. The
 * companion launchers return early when there is no user id, and otherwise pack a room id, a
 * channel or a BombCatRoomVo into the intent. loadData either asks the presenter to download type
 * 5 resources or, when the stored flag is false, forwards the extras at once. The presenter
 * reports back through onDownloading, downLoadGameResSuccess and onDownloadFailed, each of which
 * posts its UI work with runOnUiThread. A plane icon slides across according to a margin that is
 * captured in its tag after the first layout, and leaving the screen goes through a confirmation
 * dialog.
 */
package com.cybetra.yami.ui.game.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quatatec.lib_component_bombcat.vo.BombCatRoomVo
import com.quatatec.lib_component_common.ext.onViewClick
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.common.utils.SharedPrefs as SpUtils
import com.cybetra.yami.common.utils.UserSession as UserUtils
import com.cybetra.yami.ui.game.presenter.GameDownLoadContract
import com.cybetra.yami.ui.game.presenter.GameDownLoadPresenter
import kotlinx.android.synthetic.main.activity_game_res_download.*

/**
 * 游戏资源下载页，资源就绪后进入炸弹猫房间
 */
class GameResDownloadActivity : BaseActivity<GameDownLoadPresenter>(), GameDownLoadContract.View {

    // Created in onInitilizeView. playSvag does nothing while this is still null.
    private var mParser: SVGAParser? = null
    var bomb: BombCatRoomVo? = null
    // Only written here and in loadData. It is never read in this class.
    private var downLoading = true

    companion object {
        /**
         * The intent carries chat_room_id, and chat_room_type is always written as "5".
         */
        @JvmStatic
        fun start(context: Context, roomId: String, gameType: String = "5") {
            if (TextUtils.isEmpty(UserUtils.getCustomerId())) return
            val intent = Intent(context, GameResDownloadActivity::class.java)
            intent.putExtra("chat_room_id", roomId)
            intent.putExtra("chat_room_type", "5")
            context.startActivity(intent)
        }

        @JvmStatic
        fun startByChannel(context: Context, roomChannel: String) {
            if (TextUtils.isEmpty(UserUtils.getCustomerId())) return
            val intent = Intent(context, GameResDownloadActivity::class.java)
            intent.putExtra("chat_room_channel", roomChannel)
            intent.putExtra("chat_room_type", "5")
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithRoomVo(context: Context, roomVo: BombCatRoomVo) {
            if (TextUtils.isEmpty(UserUtils.getCustomerId())) return
            val intent = Intent(context, GameResDownloadActivity::class.java)
            intent.putExtra("canvas_chat_room_info", roomVo)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_game_res_download
    }

    override fun initPresenter() {
        mPresenter.attachView(this)
        setTitleBarVisibility(View.GONE)
    }

    // The back arrow and the system back button both open this dialog. btnAction1 finishes the
    // activity, and btnAction2 only closes the dialog and keeps the download running.
    private fun showDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.alite_leave_download_dialog)
        val window = dialog.window
        window!!.apply {
            val attributes = attributes
            attributes.gravity = Gravity.CENTER
            setAttributes(attributes)
        }
        dialog.findViewById<TextView>(R.id.btnAction1)!!.setOnClickListener {
            finish()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.btnAction2)!!.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }


    override fun onDownloading(progress: Int) {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        // Unchanged values are skipped, so repeated reports do not post redundant layout passes.
        if (progressBar.progress != progress) {
            runOnUiThread {
                progressBar.progress = progress
                val ivPlane = findViewById<ImageView>(R.id.ivPlane)!!
                val params = ivPlane.layoutParams as RelativeLayout.LayoutParams
                // Scales the offset stored in the tag by the progress percentage. For example,
                // offset 600 at progress 50 gives a right margin of 300. Before the first layout
                // the tag is null, so the margin is 0.
                val newMargin = (ivPlane.tag as? Int ?: 0) * progress / 100
                // The bottom margin stays at 70dp, converted to pixels with the screen density.
                params.setMargins(0, 0, newMargin, (70 * resources.displayMetrics.density).toInt())
                ivPlane.layoutParams = params
            }
        }
    }

    // Forwards the same four extras as loadData, so the room screen receives whichever ones the
    // launcher supplied. Extras that are absent are forwarded as null.
    override fun downLoadGameResSuccess() {
        runOnUiThread {
            // 资源下载完成，进入炸弹猫房间
            val detailIntent = Intent(mContext, BombCatActivity::class.java)
            detailIntent.putExtra("chat_room_id", intent.getStringExtra("chat_room_id"))
            detailIntent.putExtra("chat_room_type", intent.getStringExtra("chat_room_type"))
            detailIntent.putExtra("chat_room_channel", intent.getStringExtra("chat_room_channel"))
            detailIntent.putExtra("canvas_chat_room_info", intent.getSerializableExtra("canvas_chat_room_info"))
            startActivity(detailIntent)
        }
        finish()
    }

    override fun onDownloadFailed() {
        runOnUiThread {
            Toast.makeText(this, "下载失败,请在房间页手动尝试下载", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onInitilizeView() {
        super.onInitilizeView()
        val ivBackground = findViewById<ImageView>(R.id.ivBackground)!!
        // Measurements are only valid after layout, so the listener removes itself on its first
        // call to run exactly once.
        ivBackground.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ivBackground.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val ivPlane = findViewById<ImageView>(R.id.ivPlane)!!
                ivPlane.measure(0, 0)
                val textBg = findViewById<RelativeLayout>(R.id.textBg)!!
                val totalWidth = textBg.width
                // This is textBg's laid-out width.
                // It is kept in the tag as the full span that onDownloading scales.
                val offset = totalWidth
                (ivPlane.layoutParams as RelativeLayout.LayoutParams)
                    .apply {
                        // Sets the starting position to the offset minus the plane's own measured
                        // width, with the same 70dp bottom margin.
                        setMargins(0,0, offset - ivPlane.measuredWidth, (70 * resources.displayMetrics.density).toInt())
                        ivPlane.layoutParams = this
                        ivPlane.tag = offset
                    }
            }
        })
        bomb = intent?.getSerializableExtra("canvas_chat_room_info") as BombCatRoomVo?
        ivBack.onViewClick {
            showDialog()
        }
        mParser = SVGAParser(this);
        val svagIv = findViewById<SVGAImageView>(R.id.ivSvga)!!
        playSvag(svagIv, "svga/svga_zhadan_bombing.svga", 9999)

    }

    override fun loadData() {
        downLoading = true
        val intent = intent
        // Only a true flag starts the download. Otherwise the room opens immediately and this
        // screen finishes without showing any progress.
        if (SpUtils.getBoolean(mContext, "SP_GAME_RES_DOWN_LOADfalse5", false)) {
            mPresenter.onDownload(5)
        } else {
            val detailIntent = Intent(mContext, BombCatActivity::class.java)
            detailIntent.putExtra("chat_room_id", intent.getStringExtra("chat_room_id"))
            detailIntent.putExtra("chat_room_type", intent.getStringExtra("chat_room_type"))
            detailIntent.putExtra("chat_room_channel", intent.getStringExtra("chat_room_channel"))
            detailIntent.putExtra("canvas_chat_room_info", intent.getSerializableExtra("canvas_chat_room_info"))
            startActivity(detailIntent)
            finish()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    // Every transition request is forced to 0,0, so opening and closing this screen never
    // animates, whatever arguments are passed.
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        super.overridePendingTransition(0, 0)
    }

    // Returns early if the view is already animating, so repeated calls do not restart playback.
    private fun playSvag(view: SVGAImageView, svagName: String, loop: Int) {
        if (view.isAnimating) {
            return
        }

        // Parsing completes asynchronously. The drawable is attached and started only in
        // onComplete, and it is cleared once playback stops after the given loop count.
        mParser?.parse(svagName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                view.loops = loop
                view.clearsAfterStop = true
                view.setImageDrawable(drawable)
                view.startAnimation()
            }

            // A parse failure leaves the view empty and reports nothing.
            override fun onError() {}
        })
    }

    override fun onBackPressed() {
        showDialog()
    }

    // Cancels whatever task the presenter exposes, if any, before the base class tears the
    // activity down.
    override fun onDestroy() {
        mPresenter?.getTask()?.apply {
            this.cancel()
        }
        super.onDestroy()
    }
}
