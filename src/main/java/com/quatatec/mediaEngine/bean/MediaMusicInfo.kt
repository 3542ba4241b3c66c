package com.quatatec.mediaEngine.bean

/**
 * The music mixed into the room: file path and play status (1 playing, 2 paused, 3 stopped, 0 after leaving).
 */
class MediaMusicInfo {
    var path: String? = null
    var playStatus = 0
}
