package com.cybetra.yami.ui.game.fragment

import android.view.View
import com.cybetra.yami.ui.game.activity.GameDispatherActivity

/** The fragment's clickable root starts a match into the fragment's game (its gameType argument). */
class RootClickListener(private val fragment: RankMatchFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        GameDispatherActivity.start(fragment.activity, (fragment.arguments?.getInt("gameType") ?: 0).toString())
    }
}

/** Hands a click on to the host's handler (setClickView). */
class InviteCountDownTimer(private val onClick: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = onClick.invoke(v)
}

/** Hands a click on to the host's handler (setClickViews) while the fragment is still added. */
class CheckClickListener(private val fragment: RankMatchFragment, private val onClick: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.isAdded) onClick.invoke(v)
    }
}
