// What the retired kotlin-android-extensions plugin generated for layout auth_skill_avatar_ret:
// the view properties its activity reads.
package kotlinx.android.synthetic.main.auth_skill_avatar_ret

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.cybetra.yami.common.widget.titlebar.TitleBar
import com.cybetra.yami.R

val Activity.title_bar: TitleBar get() = findViewById<TitleBar>(R.id.title_bar)!!
val Activity.ivStep: ImageView get() = findViewById<ImageView>(R.id.ivStep)!!
val Activity.ivIKnow: TextView get() = findViewById<TextView>(R.id.ivIKnow)!!
