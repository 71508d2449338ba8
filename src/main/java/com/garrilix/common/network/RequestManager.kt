/*
 * Each request method names a path under the base URL, packs its arguments as string form fields
 * and hands them to the top-level post helpers. Those helpers pass the fields to HttpClient with a
 * Gson type built from the callback's bean type. Two callback shapes exist: RequestManagerFailKT
 * keeps success and failure apart, while ResultCallback folds failure into a null result. Nulls in
 * the field map are dropped before sending, so an optional argument left null is simply absent
 * from the form.
 */
package com.garrilix.common.network

import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.common.bean.LotteryDrawBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.UserSettingModel
import com.garrilix.common.bean.WithdrawPageBean
import com.garrilix.common.bean.chat_group.ChatGroupFeedMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupGetNextRedBean
import com.garrilix.common.bean.chat_group.ChatGroupMessageBackBean
import com.garrilix.common.bean.chat_group.ChatGroupNewerRedExpireBean
import com.garrilix.common.bean.chat_group.ChatGroupPageBean
import com.garrilix.common.bean.chat_group.ChatGroupPageRefreshBean
import com.garrilix.common.bean.chat_group.ChatGroupRandomMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.tx.WithdrawCoinBean
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.ResultCallback
import com.google.gson.reflect.TypeToken

/**
 * Inline and reified so the anonymous TypeToken captures the real T at each call site, e.g.
 * ChatGroupPageBean; with an erased type Gson could not build the bean.
 */
internal inline fun <reified T> post(path: String, params: Map<String, String?>, cb: RequestManagerFailKT<T>) =
    HttpClient.request(path, params, object : TypeToken<T>() {}.type, cb.onSuccess, cb.onFail)

/**
 * Adapts a ResultCallback: success passes the parsed data and any ApiError becomes onResult(null),
 * so the caller cannot tell a failure from a success whose data was null.
 */
internal inline fun <reified T> post(path: String, params: Map<String, String?>, cb: ResultCallback<T>) =
    post(path, params, RequestManagerFailKT<T>({ cb.onResult(it) }, { cb.onResult(null) }))

/** The app's requests (all asynchronous, callbacks on the main thread). */
class RequestManager private constructor() {

    // Sends no fields; a failure reaches cb.onFail, which does nothing unless the caller supplied
    // one.
    fun requestMainInfo(cb: RequestManagerFailKT<DDHLMainModel.Result>) = post("api/main", emptyMap(), cb)

    // The manual flag travels as "1" when true and "0" when false.
    fun requestVersion(version: String, manual: Boolean, cb: ResultCallback<UpdateInfoBean>) =
        post("api/version", mapOf("version" to version, "manual" to if (manual) "1" else "0"), cb)

    fun requestSetting(cb: ResultCallback<UserSettingModel.Result>) = post("api/setting", emptyMap(), cb)

    // type is sent in decimal, e.g. 3 becomes "3".
    fun requestRandomCoin(type: Int, changjing: String, cb: RequestManagerFailKT<WithdrawCoinBean>) =
        post("api/coin/random", mapOf("type" to type.toString(), "changjing" to changjing), cb)

    fun wechatLogin(code: String, cb: RequestManagerFailKT<WechatBean>) = post("api/wx/login", mapOf("code" to code), cb)

    // A null page leaves the page field out instead of sending "null".
    fun chatGroupPage(pageActionType: String, groupType: String, page: Int?, cb: RequestManagerFailKT<ChatGroupPageBean>) =
        post("api/chat/page", mapOf("pageActionType" to pageActionType, "group_type" to groupType, "page" to page?.toString()), cb)

    fun chatGroupRandomMessage(groupType: String, status: String, cb: RequestManagerFailKT<ChatGroupRandomMessageBean>) =
        post("api/chat/random", mapOf("group_type" to groupType, "status" to status), cb)

    fun chatGroupFeedMessage(groupType: String, cb: RequestManagerFailKT<ChatGroupFeedMessageBean>) =
        post("api/chat/feed", mapOf("group_type" to groupType), cb)

    fun chatGroupTakeRed(hongbaoId: String, groupType: String, cb: RequestManagerFailKT<ChatGroupResultBean>) =
        post("api/chat/take", mapOf("hongbao_id" to hongbaoId, "group_type" to groupType), cb)

    fun chatGroupNewerRedExpire(hongbaoId: String, groupType: String, cb: RequestManagerFailKT<ChatGroupNewerRedExpireBean>) =
        post("api/chat/newer_expire", mapOf("hongbao_id" to hongbaoId, "group_type" to groupType), cb)

    fun chatGroupTakeNewerRed(hongbaoId: String, groupType: String, cb: RequestManagerFailKT<ChatGroupResultBean>) =
        post("api/chat/newer_take", mapOf("hongbao_id" to hongbaoId, "group_type" to groupType), cb)

    fun chatGroupNextRed(groupType: String, cb: RequestManagerFailKT<ChatGroupGetNextRedBean>) =
        post("api/chat/next", mapOf("group_type" to groupType), cb)

    fun chatGroupRefresh(groupType: String, cb: RequestManagerFailKT<ChatGroupPageRefreshBean>) =
        post("api/chat/refresh", mapOf("group_type" to groupType), cb)

    fun chatGroupSendMessage(groupType: String, msg: String, cb: RequestManagerFailKT<ChatGroupMessageBackBean>) =
        post("api/chat/send", mapOf("group_type" to groupType, "msg" to msg), cb)

    fun lotteryDraw(cb: RequestManagerFailKT<LotteryDrawBean>) = post("api/lottery/draw", emptyMap(), cb)

    fun withdrawOptions(cb: RequestManagerFailKT<WithdrawPageBean>) = post("api/withdraw/options", emptyMap(), cb)

    fun sendSmsCode(phone: String, cb: RequestManagerFailKT<Any>) = post("api/sms/send", mapOf("phone" to phone), cb)

    fun smsLogin(phone: String, code: String, cb: RequestManagerFailKT<Any>) =
        post("api/sms/login", mapOf("phone" to phone, "code" to code), cb)

    companion object {
        // One shared instance; create returns it whatever owner is passed.
        private val manager = RequestManager()

        @JvmStatic
        fun create(owner: Any?) = manager
    }
}
