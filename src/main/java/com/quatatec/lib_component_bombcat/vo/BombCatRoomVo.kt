package com.quatatec.lib_component_bombcat.vo

import java.io.Serializable

/** A bomb-cat room handed from the download screen to the room screen in the intent. */
class BombCatRoomVo : Serializable
