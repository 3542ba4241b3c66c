package com.cybetra.yami.ui.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Enters bomb-cat from the home game tab: no room is named, so the game's resources screen opens for a match. */
class BombCatIntoActivity : AppCompatActivity() {

    companion object {
        const val GAME_TYPE_KEY = "GAME_TYPE"

        fun start(context: Context, gameType: Int) {
            context.startActivity(Intent(context, BombCatIntoActivity::class.java).putExtra(GAME_TYPE_KEY, gameType))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GameResDownloadActivity.start(this, "", intent.getIntExtra(GAME_TYPE_KEY, 5).toString())
        finish()
    }
}
