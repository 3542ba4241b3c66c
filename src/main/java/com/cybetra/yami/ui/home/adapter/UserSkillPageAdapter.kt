/*
 * Binds DavListInfoBean items into a two-column grid of skill cards, each with a cover image,
 * online dot, score, label, price, age and sex, plus a voice-intro button. A tap on the voice area
 * goes to PlayClickListener. It records playIndex, asks playVoice to start PlayerManager, starts
 * the frame animation and rebinds the list. PlayVoiceCallback starts a one-second countdown once
 * the player is prepared and reports completion through mListener. convert reads playIndex to keep
 * the playing card animating, and stopAnimation clears playIndex and the countdown subscription,
 * then rebinds.
 */
package com.cybetra.yami.ui.home.adapter

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.common.utils.CommonUtils as ClickUtils
import com.cybetra.yami.common.utils.DensityUtils as DensityUtil
import com.garrolia.pick.core.json.ImageLoader
import com.cybetra.yami.common.utils.voice.ObservableSchedulerTransformer as CountdownTransformer
import com.cybetra.yami.common.utils.media.PlayerManager
import com.cybetra.yami.ui.community.utils.GradientUtils
import com.cybetra.yami.ui.home.bean.DavListInfoBean
import com.cybetra.yami.ui.user.activity.UserSkillPageActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class UserSkillPageAdapter(layout: Int) : BaseQuickAdapter<DavListInfoBean, BaseViewHolder>(layout) {
    /**
     * Called with true just before a play is requested and with false when playback completes; the
     * empty default means calls before setCallBack do nothing.
     */
    var mListener: (isPlay: Boolean) -> Unit = {}
    var userSkillPageActivity: UserSkillPageActivity? = null
    /**
     * The running countdown subscription; startTimer disposes any previous one first, so at most
     * one countdown writes to a card at a time.
     */
    var mSubscribe: Disposable? = null
    /**
     * Position in data of the card whose voice is playing, or -1 for none; convert compares it
     * with the position found by data.indexOf.
     */
    private var playIndex: Int = -1  //判断是否正在播放
    private var voiceRequested = false

    /**
     * 停止播放语音
     */
    fun stopAnimation() {
        // Resetting to -1 before notifyDataSetChanged makes every card take the non-playing branch
        // in convert, which stops its animation and restores its duration text.
        playIndex = -1
        if (mSubscribe != null && !mSubscribe?.isDisposed!!) {
            mSubscribe?.dispose()
        }
        notifyDataSetChanged()
    }

    fun setActivity(userSkillPageActivity: UserSkillPageActivity) {
        this.userSkillPageActivity = userSkillPageActivity
    }

    fun setCallBack(block: (isModify: Boolean) -> Unit) {
        mListener = block
    }

    override fun convert(helper: BaseViewHolder, item: DavListInfoBean?) {
        item?.let {
            var index = data.indexOf(item)
            // Even positions form the left column, with 12dp outside and 2dp toward the centre;
            // odd positions mirror this. For example, index 3 gets 2dp left and 12dp right.
            if (index % 2 == 0) {
                var layoutParams = helper.itemView.layoutParams as GridLayoutManager.LayoutParams
                layoutParams.setMargins(DensityUtil.dp2px(mContext, 12), 0, DensityUtil.dp2px(mContext, 2), 0)
                helper.itemView.layoutParams = layoutParams
            } else {
                var layoutParams = helper.itemView.layoutParams as GridLayoutManager.LayoutParams
                layoutParams.setMargins(DensityUtil.dp2px(mContext, 2), 0, DensityUtil.dp2px(mContext, 12), 0)
                helper.itemView.layoutParams = layoutParams
            }
            // A card is bound only when customerId is non-null; otherwise its views keep whatever
            // an earlier bind left.
            item.customerId?.let {
                val ivLiveLogo = helper.getView<ImageView>(com.cybetra.yami.R.id.iv_live_logo)
                val ivUserOnline = helper.getView<View>(com.cybetra.yami.R.id.ivUserOnline)
                // Only onlineState 0 hides the online dot; any other value shows it.
                if (item.onlineState == 0) {
                    ivUserOnline.visibility = View.GONE
                } else {
                    ivUserOnline.visibility = View.VISIBLE
                }
                ImageLoader.loadImage(ivLiveLogo, item.coverUrl, com.cybetra.yami.R.drawable.iv_yujiazai_home, com.cybetra.yami.R.drawable.iv_yujiazai_home, DensityUtil.getScreenWidth(mContext) / 2)
                // A null or empty scoreTotal shows "0".
                helper.setText(com.cybetra.yami.R.id.tv_hot_number, if (TextUtils.isEmpty(item.scoreTotal)) "0" else "${item.scoreTotal}")
                helper.setText(com.cybetra.yami.R.id.tv_party_type, "${item.skillItemName}")
                helper.setText(com.cybetra.yami.R.id.tv_nick_name, "${item.nickName}")
                // The price is truncated by toInt, so 9.9 with unit "小时" shows "9音符/小时".
                helper.setText(com.cybetra.yami.R.id.tv_price, "${item.price.toInt()}音符/${item.unitName}")
                helper.setText(com.cybetra.yami.R.id.tv_age, "${item.age}")
                // A sex of "0" gives the pink age colour and female icon; any other number, or an
                // empty value, gives the blue colour and male icon.
                if (!TextUtils.isEmpty(item.sex)) {
                    var sex: Int = Integer.parseInt(item.sex)
                    if (sex == 0) {
                        helper.setTextColor(com.cybetra.yami.R.id.tv_age, mContext.resources.getColor(com.cybetra.yami.R.color.color_FF8095))
                        helper.setImageResource(com.quatatec.lib_component_sing.R.id.ivSex, com.cybetra.yami.R.mipmap.icon_user_sex_wuman)
                    } else {
                        helper.setTextColor(com.cybetra.yami.R.id.tv_age, mContext.resources.getColor(com.cybetra.yami.R.color.color_60B4FF))
                        helper.setImageResource(com.quatatec.lib_component_sing.R.id.ivSex, com.cybetra.yami.R.mipmap.icon_user_sex_man)
                    }
                } else {
                    helper.setTextColor(com.cybetra.yami.R.id.tv_age, mContext.resources.getColor(com.cybetra.yami.R.color.color_60B4FF))
                    helper.setImageResource(com.quatatec.lib_component_sing.R.id.ivSex, com.cybetra.yami.R.mipmap.icon_user_sex_man)
                }
                val tvPartyType = helper.getView<TextView>(com.cybetra.yami.R.id.tv_party_type)
                tvPartyType.background = GradientUtils.createGradientDrawable(mContext, item.labelLeftColor, item.labelRightColor)

                val tvSeconds = helper.getView<TextView>(com.cybetra.yami.R.id.tv_seconds)
                tvSeconds.tag = index
                val drawable = mContext.resources.getDrawable(com.cybetra.yami.R.drawable.anim_voice_play) as AnimationDrawable
                tvSeconds.setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null, null, null
                )
                // The playing card starts its animation and returns early, skipping the text reset
                // below. This lets the countdown written by startTimer stay visible across
                // rebinds.
                if (playIndex != -1 && playIndex == index) {
                    //正在播放
                    if (!drawable.isRunning) {
                        drawable.start()
                    }
                    return
                }
                // Non-playing cards show the full voice length, truncated to whole seconds:
                // voiceTime 15.6 shows 15''.
                if (drawable.isRunning) {
                    drawable.stop()
                }
                tvSeconds.text = "${item.voiceTime.toInt()}''"
                helper.getView<View>(com.cybetra.yami.R.id.line_playview).setOnClickListener(
                        PlayClickListener(
                                index,
                                tvSeconds,
                                drawable,
                                this,
                                item,
                                helper
                        )
                )
            }
        }
    }

    /**
     * 播放语音
     *
     * @param path      语音路径
     * @param mDuration 时长
     */
    fun playVoice(
            path: String?,
            mDuration: Int,
            tvSeconds: TextView?
    ) {
        // Returns early when ClickUtils.isQuickClick reports true, so the listener and player are
        // not triggered.
        voiceRequested = false
        if (ClickUtils.isQuickClick()) return
        //先通知停止其他正在播放的语音
        mListener(true)
        if (!TextUtils.isEmpty(path)) {
            voiceRequested = true
            PlayerManager.getInstance().play(
                    path,
                    { }, PlayVoiceCallback(this, mDuration, tvSeconds)
            )
        }
    }

    /**
     * 开启计时器
     */
    private fun startTimer(mDuration: Int, tvSeconds: TextView?) {
        if (mSubscribe != null && !mSubscribe!!.isDisposed) {
            mSubscribe!!.dispose()
        }
        val boundIndex = tvSeconds?.tag
        // interval emits 0, 1, 2… starting immediately, take keeps mDuration + 1 values, and map
        // turns them into mDuration down to 0. For example, mDuration 3 writes 3'', 2'', 1'', 0''
        // over three seconds.
        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(mDuration + 1.toLong())
                .map { mDuration - it }
                .compose(CountdownTransformer())
                .subscribe(
                        { if (tvSeconds?.tag == boundIndex) { tvSeconds?.text = "$it''" } },
                        { },
                        { }
                )
    }

    class PlayVoiceCallback(
            private val adapter: UserSkillPageAdapter,
            private val mDuration: Int,
            private val tvSeconds: TextView?
    ) : PlayerManager.Callback {

        /**
         * Reports false to the host whatever isComplete says.
         */
        override fun onCompletion(isComplete: Boolean) {
            adapter.mListener(false)
        }

        override fun onError(e: Exception?) {

        }

        /**
         * The countdown starts when the audio is prepared rather than when play is requested. It
         * uses the bean's mDuration, not the duration passed in.
         */
        override fun onPrepared(duration: Long) {
            //开启计时器
            adapter.startTimer(mDuration, tvSeconds)
        }
    }

    class PlayClickListener(private val index: Int,
                            private val tvSeconds: TextView?,
                            private val animationDrawable: AnimationDrawable,
                            private val adapter: UserSkillPageAdapter,
                            private val bean: DavListInfoBean?,
                            private val helper: BaseViewHolder?) : View.OnClickListener {
        override fun onClick(v: View?) {
            // A running animation marks this card as the one playing, so the tap acts as stop: it
            // clears playIndex, stops the animation and stops PlayerManager.
            if (animationDrawable.isRunning) {
                adapter.stopAnimation()
                animationDrawable.stop()
                PlayerManager.getInstance().stopPlay()
            } else {
                // Otherwise the tap marks this card as playing and requests playback. The rebind
                // that follows stops the other cards' animations and resets their text.
                if (TextUtils.isEmpty(bean?.voiceUrl)) return
                val lastIndex = adapter.playIndex
                adapter.playIndex = index
                // The voice time, truncated to whole seconds, becomes the countdown length.
                adapter.playVoice(bean?.voiceUrl, bean?.voiceTime?.toInt()!!, tvSeconds)
                if (!adapter.voiceRequested) {
                    adapter.playIndex = lastIndex
                    return
                }
                //此处是循环播放帧动画
                animationDrawable.start()
                adapter.notifyDataSetChanged()
            }
        }
    }
}
