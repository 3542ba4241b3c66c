/*
 * A title bar for the wolf game that shows a countdown progress view, a title and a hint line. It
 * registers with EventBus while it is being built, unregisters when detached and registers again
 * when attached after that. While registered,
 * it receives state integers tagged ON_REFRESH_GAME_TITLE. In game mode 1, certain timer states
 * only show or hide the progress view and clear both texts. Every other state takes its title and
 * hint from WolfGameConfig's per-state tables. If there is no title entry, it builds a night or
 * day label from UserManager's round number.
 */
package com.quatatec.lib_component_wolf.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.quatatec.lib_component_canvas.widget.ProgressTextView
import com.cybetra.yami.common.utils.DensityUtils
import com.quatatec.lib_component_wolf.R
import com.quatatec.lib_component_wolf.config.WolfGameConfig
import com.quatatec.lib_component_wolf.manager.UserManager
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class WolfCountDownTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var localCustomerId = ""
    var mReadyTimes = 0

    /**
     * Looks the view up on every access instead of caching it, so it only resolves after init has
     * inflated the layout.
     */
    val textView: ProgressTextView get() = findViewById(R.id.progressTextView)

    init {
        initView()
    }

    private fun initView() {
        // Registration happens before inflation, but no event can be delivered until init
        // finishes, so refreshGameTitle always finds the inflated children.
        EventBus.getDefault().register(this)
        LayoutInflater.from(context).inflate(R.layout.layout_wolf_count_down_view, this, true)

        // In mode 1 the hint gets a 4dp top margin, but only when its params are LinearLayout
        // params. Assigning layoutParams back makes the view lay out again with the new margin.
        if (WolfGameConfig.getGameMode() == 1) {
            findViewById<TextView>(R.id.tvHint)?.run {
                val layoutParams = layoutParams
                if (layoutParams is LinearLayout.LayoutParams) {
                    layoutParams.topMargin = DensityUtils.dp2px(context, 4)
                }
                this.layoutParams = layoutParams
            }
        }
    }

    fun startTiming(cutTime: Int, totalTime: Int) {
        // Passes both values straight to the ProgressTextView's own countdown.
        findViewById<ProgressTextView>(R.id.progressTextView).startCountDown(cutTime, totalTime)
    }

    private var unregisteredOnDetach = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers again when the view comes back after an earlier detach.
        if (unregisteredOnDetach) {
            EventBus.getDefault().register(this)
            unregisteredOnDetach = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops title events from updating this view once it leaves the window.
        EventBus.getDefault().unregister(this)
        unregisteredOnDetach = true
    }

    /**
     * 更新标题、提示语
     */
    @Subscriber(tag = "ON_REFRESH_GAME_TITLE")
    fun refreshGameTitle(state: Int) {
        // Mode 1 takes this branch for the six timer states, or for state 14 when UserManager
        // reports no remaining count. State 14 with a count above zero, and any state outside mode
        // 1, falls through to the table lookup below.
        if (WolfGameConfig.getGameMode() == 1 && (state == WolfGameConfig.getTimerShownState() ||
                    state == WolfGameConfig.getFirstTimerHiddenState() ||
                    state == WolfGameConfig.getSecondTimerHiddenState() ||
                    state == WolfGameConfig.getThirdTimerHiddenState() ||
                    state == WolfGameConfig.getFourthTimerHiddenState() ||
                    state == WolfGameConfig.getFifthTimerHiddenState() ||
                    (state == 14 && UserManager.getRemainingCount() <= 0)
            )
        ) {

            if (state == WolfGameConfig.getTimerShownState()) {
                findViewById<ProgressTextView>(R.id.progressTextView).visibility = View.VISIBLE
                setTitle("")
                setHint("")
            } else if (state == WolfGameConfig.getFirstTimerHiddenState() ||
                state == WolfGameConfig.getSecondTimerHiddenState() ||
                state == WolfGameConfig.getThirdTimerHiddenState() ||
                state == WolfGameConfig.getFourthTimerHiddenState() ||
                state == WolfGameConfig.getFifthTimerHiddenState()
            ) {
                findViewById<ProgressTextView>(R.id.progressTextView).visibility = View.GONE
                setTitle("")
                setHint("")
            } else if (state == 14) {
                // This is reached only when the remaining count is zero or less. The !! throws if
                // the title table has no entry for state 14.
                setTitle(WolfGameConfig.getStateTitles()[state]!!)
                setHint("")
            }
        } else {
            // Fallback titles: night in round 1 gives 首夜, night in round 3 gives 第3夜, and day in
            // round 2 gives 第2天.
            if (WolfGameConfig.getStateTitles()[state] == null) {
                if (UserManager.isNight()) {
                    if (UserManager.getRound() == 1) {
                        setTitle("首夜")
                    } else {
                        setTitle("第" + UserManager.getRound() + "夜")
                    }
                } else {
                    setTitle("第" + UserManager.getRound() + "天")
                }
            } else {
                setTitle(WolfGameConfig.getStateTitles()[state]!!)
            }
            // The hint is set only when the table has an entry, so otherwise the previous hint
            // stays on screen.
            WolfGameConfig.getStateHints()[state]?.run {
                setHint(this)
            }
        }
    }

    fun setHint(hint: String) {
        findViewById<TextView>(R.id.tvHint).text = hint
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tvTitle).text = title
    }
}
