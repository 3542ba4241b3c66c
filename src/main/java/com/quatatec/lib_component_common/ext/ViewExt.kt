package com.quatatec.lib_component_common.ext

import android.view.View

/** Runs [block] with the view on each click. */
fun View.onViewClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}
