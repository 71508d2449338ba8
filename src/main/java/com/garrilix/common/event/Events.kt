package com.garrilix.common.event

/** A reward video of [type] ended with [resultCode] (10001 = watched) for the page [pageHashCode]. */
class ChatGroupFinishEvent(val type: Int, val resultCode: Int, val pageHashCode: Int, val tag: String?)

class CloseEvent(val isClose: Boolean)

/** A full-screen ad at position [code] closed. */
class CodeEvent(val code: Int)

class UserInfoEvent

object EventCodes {
    const val WECHAT_POSITION = 1001
}
