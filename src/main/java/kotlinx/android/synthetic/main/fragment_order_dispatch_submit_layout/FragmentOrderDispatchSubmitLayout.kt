// What the retired kotlin-android-extensions plugin generated for layout fragment_order_dispatch_submit_layout:
// the view properties its dialog fragment reads.
package kotlinx.android.synthetic.main.fragment_order_dispatch_submit_layout

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cybetra.yami.R

/**
 * Unlike the activity properties, these go through the fragment's view and give null instead of
 * throwing while it has none, before onCreateView returns or after onDestroyView; a missing id
 * also gives null.
 */
val Fragment.iv_boss_head: ImageView? get() = view?.findViewById(R.id.iv_boss_head)
val Fragment.tv_boss_name: TextView? get() = view?.findViewById(R.id.tv_boss_name)
val Fragment.view_type: View? get() = view?.findViewById(R.id.view_type)
val Fragment.view_price: View? get() = view?.findViewById(R.id.view_price)
val Fragment.view_time: View? get() = view?.findViewById(R.id.view_time)
val Fragment.group_time: View? get() = view?.findViewById(R.id.group_time)
val Fragment.et_mark: EditText? get() = view?.findViewById(R.id.et_mark)
val Fragment.tv_type: TextView? get() = view?.findViewById(R.id.tv_type)
val Fragment.tv_price: TextView? get() = view?.findViewById(R.id.tv_price)
val Fragment.tv_time: TextView? get() = view?.findViewById(R.id.tv_time)
/**
 * Each read looks the view up again, so a result kept across onDestroyView still points into the
 * old layout.
 */
val Fragment.tv_submit: TextView? get() = view?.findViewById(R.id.tv_submit)
