package com.quatatec.lib_component_bombcat.zadanmao

/** Size of the card stack's container as last laid out, and the vertical step between stacked cards taken from it. */
object CardStackMetrics {
    private var containerWidth = 0
    private var containerHeight = 0

    @JvmStatic
    fun setContainerWidth(width: Int) {
        containerWidth = width
    }

    @JvmStatic
    fun setContainerHeight(height: Int) {
        containerHeight = height
    }

    /** One twentieth of the container's height: 40 px for an 800 px tall stack. */
    @JvmStatic
    fun getStackOffset(): Int = containerHeight / 20
}
