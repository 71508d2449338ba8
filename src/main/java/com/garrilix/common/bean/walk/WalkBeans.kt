package com.garrilix.common.bean.walk

/** A WeChat auth code for the requester at [position]. */
class BindWXEvent(val code: String, val position: String)

class UserVerityEvent(val isVerified: Boolean, val position: String?)

class WithdrawResult {
    var title: String? = null
    var content: String? = null
}
