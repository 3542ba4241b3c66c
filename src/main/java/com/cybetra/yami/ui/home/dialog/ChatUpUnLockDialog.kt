/*
 * Shows a centered dialog saying the daily heartbeat allowance is used up, with two ways to unlock
 * more: reaching a user level or recharging an amount, both read from a ChatUpConfigBean.
 * newInstance stores the config, two avatar URLs and a callback in fields, then shows the fragment
 * at once. onCreate and onViewCreated read those fields later, so they must be set before show.
 * The submit image runs the callback and the close image dismisses the dialog. Page start and end
 * events are tracked in onResume and onPause.
 */
package com.cybetra.yami.ui.home.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SpanUtils
import com.quatatec.lib_component_common.widget.DynamicImageView
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseDialogFragment
import com.cybetra.yami.common.utils.DensityUtils as ScreenUtils
import com.cybetra.yami.common.utils.StatisticsUtils
import com.cybetra.yami.ui.live.contract.EmptyPresenter
import com.cybetra.yami.ui.msg.bean.ChatUpConfigBean

class ChatUpUnLockDialog : BaseDialogFragment<EmptyPresenter>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style)
        // nothing to show without a config
        if (null==config){
            dismissAllowingStateLoss();
        }
    }


    private lateinit var mCallBack: () -> Unit
    private var config: ChatUpConfigBean? = null
    private var leftHead: String? = null
    private var rightHead: String? = null

    override fun initializeView(view: View?) {
    }

    override fun setLayoutId() = R.layout.dialog_chatup_unlock_layout

    override fun initPresenter() {
    }

    override fun onPause() {
        super.onPause()
        // Uses the same event id as the trackPageStart call in onResume and closes the period
        // opened there.
        StatisticsUtils.pageEndWithPages(
            "heartbeat_not_enough_times_pop_view_page",
            "心动次数不足弹窗页面浏览",
            "",
            "heartbeat_not_enough_times_pop_page"
        )
    }

    override fun onResume() {
        super.onResume()
        StatisticsUtils.pageStartWithTitle(
            "heartbeat_not_enough_times_pop_view_page",
            "心动次数不足弹窗页面浏览",
            "heartbeat_not_enough_times_pop_page"
        )
    }

    override fun loadData() {
    }

    override fun onStart() {
        super.onStart()
        // The width is 76% of the screen width; for example, 1080 px gives 820, because toInt
        // truncates 820.8. The height follows the content. This is done in onStart because the
        // dialog window exists by then.
        dialog?.window?.setLayout((ScreenUtils.getScreenWidth(mContext) * 0.76f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<DynamicImageView>(R.id.iv_left_head)?.loadImageWithPlaceHolder(
            leftHead,
            R.mipmap.app_logo_common
        )
        requireView().findViewById<DynamicImageView>(R.id.iv_right_head)?.loadImageWithPlaceHolder(
            rightHead,
            R.mipmap.app_logo_common
        )
        requireView().findViewById<AppCompatTextView>(R.id.tv_title)?.let {
            // The free count falls back to 0 when config is null.
            it.text = SpanUtils()
                .append("每天最多心动")
                .append((config?.accostFreeTimes ?: 0).toString())
                .append("人")
                .create()
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_content_1)?.let {
            it.text = SpanUtils()
                .append("用户等级升至")
                .setForegroundColor(Color.parseColor("#262626"))
                .append("${config?.accostUnlockCustLevel}级")
                .setForegroundColor(Color.parseColor("#FF5D00"))
                .create()
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_content_2)?.let {
            it.text = SpanUtils()
                .append("充值")
                .setForegroundColor(Color.parseColor("#262626"))
                .append("${config?.accostUnlockAmount}元")
                .setForegroundColor(Color.parseColor("#FF5D00"))
                .append("可在30天内无限心动")
                .setForegroundColor(Color.parseColor("#262626"))
                .create()
        }

        requireView().findViewById<AppCompatImageView>(R.id.iv_submit)
            ?.setOnClickListener {
                // mCallBack is assigned only in newInstance. This check stops a click on a
                // fragment created another way from throwing UninitializedPropertyAccessException.
                if (this::mCallBack.isInitialized) {
                    mCallBack.invoke()
                }
            }

        requireView().findViewById<AppCompatImageView>(R.id.iv_close)
            ?.setOnClickListener { dismiss() }
    }


    companion object {

        /**
         * Creates the dialog with the given config, avatars and callback and shows it.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            config: ChatUpConfigBean,
            leftHead: String,
            rightHead: String,
            callBack: () -> Unit
        ): ChatUpUnLockDialog {
            val fragment = ChatUpUnLockDialog()
            fragment.mCallBack = callBack
            fragment.config = config
            fragment.leftHead = leftHead
            fragment.rightHead = rightHead
            // show commits the transaction asynchronously, so the fragment is returned before its
            // views exist. The tag lets the fragment be found again through fragmentManager.
            fragment.show(fragmentManager, "ChatUpUnLockDialog")
            return fragment
        }
    }

}
