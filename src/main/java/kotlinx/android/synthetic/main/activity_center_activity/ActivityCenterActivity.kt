// What the retired kotlin-android-extensions plugin generated for layout activity_center_activity:
// the view property ActivityCenterActivity reads.
package kotlinx.android.synthetic.main.activity_center_activity

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.cybetra.yami.R

val Activity.recycler_view: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_view)!!
