/*
 * Binds one row of a level privilege list, where each MyLevelBean supplies a title and task level,
 * and the row position chooses a description image and text or, at positions 6 and 8, switch
 * controls. bindView first looks up the row's views into adapter fields, fills them, and then
 * calls showView. showView toggles the visibility of those same fields by layout type, so it has
 * to run after the lookups. Switch states come from bean.getBean() and are set before the change
 * listeners are attached at the end of bindView.
 */
package com.cybetra.yami.ui.user.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cybetra.yami.R
import com.quatatec.lib_component_common.widget.CLevelImageView
import com.cybetra.yami.common.base.BaseRecycleAdapter
import com.kyleduo.switchbutton.SwitchButton
import com.cybetra.yami.ui.chatroom.model.MyLevelBean
import com.cybetra.yami.ui.user.utils.LevelFormatter
import org.simple.eventbus.EventBus

public class GodHoweAdapter(context: Context) : BaseRecycleAdapter<MyLevelBean>() {

    /**
     * Kept nullable, and every use below goes through a null check or a safe call.
     */
    private val mContext: Context? = context

    /**
     * These view fields are reassigned on every bindView call, so they always refer to the row
     * bound last, and showView reads them.
     */
    private var tvDes: TextView? = null
    private var tvOpenChat: TextView? = null
    private var tvOpenChat20: TextView? = null

    private var sbChat: SwitchButton? = null
    private var sbChat20: SwitchButton? = null

    /**
     * Cached state of the main switch, taken from the chat limit at position 6 and from the show
     * state at position 8.
     */
    private var isSbChatChecked: Boolean = false
    private var isSbChatChecked20: Boolean = false;

    override fun bindView(position: Int, v: View?, bean: MyLevelBean?) {
        // Rows without a view or data are left unchanged.
        if (v == null || bean == null) return
        EventBus.getDefault().register(this)
        val tv_title = v.findViewById<TextView>(com.android.framework.res.R.id.tv_title)
        val level_des_icon = v.findViewById<CLevelImageView>(R.id.level_des_icon)
        val tv_level_desp = v.findViewById<TextView>(R.id.tv_level_desp)
        val iv_des = v.findViewById<ImageView>(R.id.iv_des)
        tvDes = v.findViewById<TextView>(R.id.tv_des)
        tvOpenChat = v.findViewById<TextView>(R.id.tv_open_chat)
        tvOpenChat20 = v.findViewById<TextView>(R.id.tv_open_chat_20)
        sbChat = v.findViewById<SwitchButton>(R.id.switch_button_chat)
        sbChat20 = v.findViewById<SwitchButton>(R.id.switch_button_chat_20)

        tv_title?.text = bean.getName() ?: ""
        if (mContext != null) {
            //获取当前等级格式化后等级
            val taskLevel = bean.getTaskLevel() ?: 0
            val currentLevel = LevelFormatter.formatLevel(taskLevel)
            tv_level_desp?.let {
                it.text = String.format(mContext.getString(R.string.god_howe_level), currentLevel)
            }
        }
        level_des_icon?.let {
            it.userLevel = bean.getTaskLevel() ?: 0
        }

        // Positions 0 to 5 and 7 show only a description (type 1). Image numbers do not follow
        // positions: position 5 uses _8, position 6 uses _5 and position 7 uses _6. Other
        // positions change no visibility.
        when (position) {
            0 -> {
                showView(1)
                iv_des?.setImageResource(R.mipmap.god_howe_0)
                tvDes?.text = mContext?.getText(R.string.god_howe_level_0)
            }
            1 -> {
                showView(1)
                iv_des?.setImageResource(R.mipmap.god_howe_1)
                tvDes?.text = mContext?.getText(R.string.god_howe_level_1)
            }
            2 -> {
                showView(1)
                iv_des?.setImageResource(R.mipmap.god_howe_2)
                tvDes?.text = mContext?.getText(R.string.god_howe_level_2)
            }
            3 -> {
                iv_des?.setImageResource(R.mipmap.god_howe_3)
                tvDes?.text = mContext?.getText(R.string.god_howe_level_3)
                showView(1)
            }
            4 -> {
                iv_des?.setImageResource(R.mipmap.god_howe_4)
                tvDes?.text = mContext?.getText(R.string.god_howe_level_4)
                showView(1)
            }
            5 -> {
                iv_des?.setImageResource(R.mipmap.god_howe_8)
                tvDes?.text = mContext?.getText(R.string.god_howe_level_8)
                showView(1)
            }
            // This is the only position that shows both labels and both switches (type 2).
            6 -> {
                iv_des?.setImageResource(R.mipmap.god_howe_5)
                showView(2)
                tvOpenChat?.text = mContext?.getText(R.string.god_howe_level_5)
                mContext?.let { context ->
                    tvOpenChat20?.let {
                        // The level in the second label comes from the nested bean and defaults to
                        // 20 when the bean or its level is null.
                        it.text = String.format(context.getString(R.string.god_howe_level_5_2, bean.getBean()?.level ?: 20))
                    }
                }
                //获取已经开启的
                val bean1 = bean.getBean()
                if (bean1 != null) {
                    isSbChatChecked = bean1.getChatLimit()
                    // A missing nested bean leaves both switches and the cached flag as they were.
                    sbChat?.setCheckedNoEvent(isSbChatChecked)
                }
                val bean2 = bean.getBean()
                if (bean2 != null) {
                    sbChat20?.setCheckedNoEvent(bean2.getLevelLimit())
                }
            }
            7 -> {
                iv_des?.setImageResource(R.mipmap.god_howe_6)
                tvDes?.text = mContext?.getText(R.string.god_howe_level_6)
                showView(1)
            }
            // Only the first label and the main switch are shown (type 3), and here the switch
            // reflects the show state rather than the chat limit.
            8 -> {
                iv_des?.setImageResource(R.mipmap.god_howe_7)
                tvOpenChat?.text = mContext?.getText(R.string.god_howe_level_7)
                //获取已经开启的
                val bean1 = bean.getBean()
                if (bean1 != null) {
                    isSbChatChecked = bean1.getShowState()
                    sbChat?.setCheckedNoEvent(isSbChatChecked)
                }
                showView(3)
            }
            else -> {
            }
        }

        // Listeners are attached at every position, even where the switches are hidden. The main
        // one also gets the position, because that switch stands for the chat limit at 6 and the
        // show state at 8.
        sbChat?.setOnCheckedChangeListener(ChatSwitchListener(this, position, bean))
        sbChat20?.setOnCheckedChangeListener(ChatSwitch20Listener(this, bean))

    }

    /**
     * Type 1 shows only the description, type 2 hides it and shows both labels and switches, and
     * type 3 shows only the first label and switch. Any other value, null included, changes
     * nothing.
     */
    private fun showView(type: Int?) {
        when (type) {
            1 -> {
                tvDes?.visibility = View.VISIBLE
                tvOpenChat?.visibility = View.GONE
                tvOpenChat20?.visibility = View.GONE
                sbChat?.visibility = View.GONE
                sbChat20?.visibility = View.GONE
            }
            2 -> {
                tvDes?.visibility = View.GONE
                tvOpenChat?.visibility = View.VISIBLE
                tvOpenChat20?.visibility = View.VISIBLE
                sbChat?.visibility = View.VISIBLE
                sbChat20?.visibility = View.VISIBLE
            }
            3 -> {
                tvDes?.visibility = View.GONE
                tvOpenChat?.visibility = View.VISIBLE
                tvOpenChat20?.visibility = View.GONE
                sbChat?.visibility = View.VISIBLE
                sbChat20?.visibility = View.GONE
            }


        }
    }

    override fun getLayout(): Int = R.layout.item_god_howe


}
