// What the retired kotlin-android-extensions plugin generated for layout item_home_game_banner: one
// view property per id that GameBannerItemView reads.
package kotlinx.android.synthetic.main.item_home_game_banner.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cybetra.yami.R
import com.opensource.svgaplayer.SVGAImageView

/**
 * These extend View, not Activity, so they search only below the banner item they are read on;
 * each read repeats findViewById and throws NullPointerException if the id is missing.
 */
val View.ivGameBackground: ImageView get() = findViewById<ImageView>(R.id.ivGameBackground)!!
val View.tv_game_name: TextView get() = findViewById<TextView>(R.id.tv_game_name)!!
val View.tv_online_num: TextView get() = findViewById<TextView>(R.id.tv_online_num)!!
val View.ll_online_user_list: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_online_user_list)!!
val View.iv_game_tag: ImageView get() = findViewById<ImageView>(R.id.iv_game_tag)!!
val View.iv_gif_game_tag: ImageView get() = findViewById<ImageView>(R.id.iv_gif_game_tag)!!
/**
 * An SVGAImageView, the same view type PlaySvgaCompletion starts an animation in.
 */
val View.iv_svga_game_tag: SVGAImageView get() = findViewById<SVGAImageView>(R.id.iv_svga_game_tag)!!
