// What the retired kotlin-android-extensions plugin generated for layout activity_game_res_download:
// the view properties its activity reads.
package kotlinx.android.synthetic.main.activity_game_res_download

import android.app.Activity
import android.widget.ImageView
import com.cybetra.yami.R

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
