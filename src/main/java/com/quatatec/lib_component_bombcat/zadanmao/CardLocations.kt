package com.quatatec.lib_component_bombcat.zadanmao

import android.view.View

/** Keys of the centre points CardLayout keeps in mLocationMap, and a view's centre in the window. */
object CardLocations {
    /** The draw and discard pools, under the same keys CardLayout reads them. */
    const val PRODUCE_POOL = "PRODUCE_CARD_POOL_LOCATION"
    const val CONSUME_POOL = "CONSUME_CARD_POOL_LOCATION"

    /** One key per seat number. */
    object slots {
        fun keyOf(seatNum: Int) = "SEAT_LOCATION_$seatNum"
    }

    fun centreOf(view: View) = IntArray(2).also {
        view.getLocationInWindow(it)
        it[0] += view.width / 2
        it[1] += view.height / 2
    }
}
