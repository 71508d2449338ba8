/*
 * Response holders for the chat-group screens: messages, the full page with its counters, a
 * refresh of balance and task progress, the result of opening a red envelope, and wrappers around
 * message lists. All properties are nullable and start null, so every read must allow for a field
 * the response left out.
 */
package com.garrilix.common.bean.chat_group

/** A chat message: type 1 red envelope, 2 text, 3 own text, 4 ad. */
class ChatGroupMessageBean {
    var type: Int? = null
    var name: String? = null
    var touxiang: String? = null
    var msg: String? = null
    var group_type: Int? = null
    var hongbao_id: String? = null
    var hb_type: Int? = null
    var hb_status: Int? = null
    var ad_status: Int? = null
    var expire: Int? = null
    var money: String? = null
}

class ChatGroupPageBean {
    var pageActionType: Int? = null
    var list: List<ChatGroupMessageBean>? = null
    var people_num: Int? = null
    var user_money: String? = null
    /**
     * These four counters sit at top level here but inside ew_tx_task in ChatGroupPageRefreshBean,
     * so code that moves values between the two beans must map them by name.
     */
    var sy_dk_num: Int? = null
    var user_video_num: Int? = null
    var video_num: Int? = null
    var has_de_tx: Int? = null
    /**
     * Reuses the nested type from ChatGroupPageRefreshBean, so changing HbTxTask there changes the
     * shape of both beans.
     */
    var hb_tx_task: ChatGroupPageRefreshBean.HbTxTask? = null
    var pullMoreAddPosition: Int? = null
    var finish: Boolean? = null
    var ad_msg_rate: Int? = null
    var static_oper_time: Int? = null
    var appear_ad_msg_num: Int? = null
    var cpad_switch_reward_run_view: Int? = null
    var cpad_switch_mrscjrhbqym: Int? = null
}

class ChatGroupPageRefreshBean {
    var user_money: String? = null
    var hb_tx_task: HbTxTask? = null
    var ew_tx_task: EwTxTask? = null

    class HbTxTask {
        var lq_num: Int? = null
        var total_num: Int? = null
    }

    class EwTxTask {
        var video_num: Int? = null
        var user_video_num: Int? = null
        var sy_dk_num: Int? = null
        var has_de_tx: Int? = null
    }
}

class ChatGroupResultBean {
    var hongbao_money: String? = null
    var is_newer_red: Boolean? = null
    var group_type: Int? = null
    var list: List<UserRedBean>? = null

    /** One taker of the red. */
    class UserRedBean {
        var uname: String? = null
        var pic: String? = null
        var money: String? = null
        var create_time: String? = null
    }
}

class ChatGroupNewerRedExpireBean {
    var is_expire: Boolean? = null
}

class ChatGroupGetNextRedBean {
    var finish: Boolean? = null
    var list: List<ChatGroupMessageBean>? = null
}

/**
 * This bean and the two after it share one shape, a single nullable message list, but they are
 * distinct types with no common parent.
 */
class ChatGroupMessageBackBean {
    var list: List<ChatGroupMessageBean>? = null
}

class ChatGroupRandomMessageBean {
    var list: List<ChatGroupMessageBean>? = null
}

class ChatGroupFeedMessageBean {
    var list: List<ChatGroupMessageBean>? = null
}
