package com.garrilix.feed.chat_group.bean

/** Fields every chat row shows; the page turns a ChatGroupMessageBean into a row class by a Gson round trip. */
open class MessageBaseBean {
    var type: Int? = null
    var name: String? = null
    var touxiang: String? = null
    var msg: String? = null
}

class MessageLeftTextBean : MessageBaseBean()

class MessageRightTextBean : MessageBaseBean()

class MessageLeftADBean : MessageBaseBean()

class MessageLeftRedEnvelopeBean : MessageBaseBean() {
    var group_type: Int? = null
    var hongbao_id: String? = null
    var hb_type: Int? = null
    var hb_status: Int? = null
    var ad_status: Int? = null
    var expire: Int? = null
    var money: String? = null
}
