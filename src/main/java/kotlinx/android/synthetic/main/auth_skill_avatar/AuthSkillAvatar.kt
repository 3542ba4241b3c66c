// What the retired kotlin-android-extensions plugin generated for layout auth_skill_avatar:
// the view properties its activity reads.
package kotlinx.android.synthetic.main.auth_skill_avatar

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cybetra.yami.common.widget.titlebar.TitleBar
import com.quatatec.lib_component_common.widget.DynamicImageView
import com.cybetra.yami.R

/**
 * Every property repeats findViewById on each read instead of caching, and !! turns a missing id
 * into NullPointerException, so code reading a view often pays a lookup each time.
 */
val Activity.title_bar: TitleBar get() = findViewById<TitleBar>(R.id.title_bar)!!
val Activity.ivStep: ImageView get() = findViewById<ImageView>(R.id.ivStep)!!
/**
 * vPhoto, view_bg and view_select_menu are typed as plain View, so any widget kind in the layout
 * matches them.
 */
val Activity.vPhoto: View get() = findViewById<View>(R.id.vPhoto)!!
val Activity.argument_tv: TextView get() = findViewById<TextView>(R.id.argument_tv)!!
val Activity.tv_photograph: TextView get() = findViewById<TextView>(R.id.tv_photograph)!!
val Activity.tv_album_choose: TextView get() = findViewById<TextView>(R.id.tv_album_choose)!!
val Activity.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)!!
val Activity.view_bg: View get() = findViewById<View>(R.id.view_bg)!!
/**
 * Read as TextView, so a layout widget that subclasses TextView, such as Button, also passes the
 * cast.
 */
val Activity.btn_complete: TextView get() = findViewById<TextView>(R.id.btn_complete)!!
val Activity.view_select_menu: View get() = findViewById<View>(R.id.view_select_menu)!!
val Activity.ll_content: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_content)!!
/**
 * img_preview is a DynamicImageView here but an ImageView in activity_auth_voice_upload_picture's
 * properties; the caller's import decides which type it gets.
 */
val Activity.img_preview: DynamicImageView get() = findViewById<DynamicImageView>(R.id.img_preview)!!
val Activity.img_camera: ImageView get() = findViewById<ImageView>(R.id.img_camera)!!
val Activity.img_upload_add: ImageView get() = findViewById<ImageView>(R.id.img_upload_add)!!
val Activity.tvAvatarHint: TextView get() = findViewById<TextView>(R.id.tvAvatarHint)!!
val Activity.tvAvatarHintSub: TextView get() = findViewById<TextView>(R.id.tvAvatarHintSub)!!
val Activity.ivSample: ImageView get() = findViewById<ImageView>(R.id.ivSample)!!
