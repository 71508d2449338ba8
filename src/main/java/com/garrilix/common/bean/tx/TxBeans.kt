/*
 * Two nullable response holders: a nickname with headimgurl, and a coin count.
 */
package com.garrilix.common.bean.tx

class WechatBean {
    var nickname: String? = null
    var headimgurl: String? = null
}

class WithdrawCoinBean {
    var coin: Int? = null
}
