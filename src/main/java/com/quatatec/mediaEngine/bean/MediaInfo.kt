package com.quatatec.mediaEngine.bean

import android.content.Context

/**
 * What the media engine knows of the room it is in: room, role, uids, stream urls and state flags.
 */
class MediaInfo {
    var context: Context? = null
    var appId: String? = null
    var isDebug = false
    var roomId: String? = null
    var sourcePage: String? = null
    var mEngineType = 0
    var mClientRole = 0
    var mRoomMode = 0
    var mLiveUid: String? = null
    var mLoginUid: String? = null
    var mAttendedId: String? = null
    var mHeadPortraitUrl: String? = null
    var mPullUrl: String? = null
    var mPushUrl: String? = null
    var mInRoom = false
    var bypassPush = false
    var joinAgroaSuccess = false
    var isOpenStream = false
    var isPlaying = 0
    var earMonitoring = false
    var joinTime = 0L
    var mediaMusicInfo: MediaMusicInfo? = null
}
