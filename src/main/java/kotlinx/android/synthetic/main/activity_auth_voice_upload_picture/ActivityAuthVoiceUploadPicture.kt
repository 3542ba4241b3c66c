// What the retired kotlin-android-extensions plugin generated for layout activity_auth_voice_upload_picture:
// the view properties its activity reads.
package kotlinx.android.synthetic.main.activity_auth_voice_upload_picture

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cybetra.yami.common.widget.titlebar.TitleBar
import com.cybetra.yami.R

/**
 * Each property runs findViewById again on every read and asserts non-null with !!, so reading one
 * before setContentView, or on an activity whose layout lacks the id, throws NullPointerException.
 */
val Activity.ll_camera: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_camera)!!
val Activity.img_preview: ImageView get() = findViewById<ImageView>(R.id.img_preview)!!
val Activity.tv_photograph: TextView get() = findViewById<TextView>(R.id.tv_photograph)!!
val Activity.tv_album_choose: TextView get() = findViewById<TextView>(R.id.tv_album_choose)!!
val Activity.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)!!
val Activity.view_bg: View get() = findViewById<View>(R.id.view_bg)!!
/**
 * Both next views are read as TextView; if the layout declares another view type under these ids,
 * the read throws ClassCastException.
 */
val Activity.img_next_enable: TextView get() = findViewById<TextView>(R.id.img_next_enable)!!
val Activity.img_next_unable: TextView get() = findViewById<TextView>(R.id.img_next_unable)!!
val Activity.img_upload_add: ImageView get() = findViewById<ImageView>(R.id.img_upload_add)!!
val Activity.tv_text_tip: TextView get() = findViewById<TextView>(R.id.tv_text_tip)!!
val Activity.img_tip: ImageView get() = findViewById<ImageView>(R.id.img_tip)!!
val Activity.title1_bar: TitleBar get() = findViewById<TitleBar>(R.id.title1_bar)!!
/**
 * view_select_menu and view_bg are read as plain View, so any widget kind in the layout fits them.
 */
val Activity.view_select_menu: View get() = findViewById<View>(R.id.view_select_menu)!!
val Activity.ll_content: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_content)!!
