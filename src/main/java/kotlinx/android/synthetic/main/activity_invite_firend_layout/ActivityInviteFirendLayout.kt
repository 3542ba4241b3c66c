// What the retired kotlin-android-extensions plugin generated for layout activity_invite_firend_layout:
// the view properties its activity reads.
package kotlinx.android.synthetic.main.activity_invite_firend_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cybetra.yami.R
import com.cybetra.yami.common.widget.tab.SlidingTabLayout

/**
 * Each read is a fresh findViewById with !!, so it throws NullPointerException before the layout
 * is set or if the id is absent from it.
 */
val Activity.sliding_tag_layout: SlidingTabLayout get() = findViewById<SlidingTabLayout>(R.id.sliding_tag_layout)!!
val Activity.view_pager_tab: ViewPager get() = findViewById<ViewPager>(R.id.view_pager_tab)!!
/**
 * An ivBack with the same receiver is also declared for activity_game_res_download; the caller's
 * import decides which one it reads.
 */
val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Activity.ivNext: TextView get() = findViewById<TextView>(R.id.ivNext)!!
val Activity.ll_share: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_share)!!
