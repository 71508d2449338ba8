/*
 * Holds the chat group page's state and its network calls, and posts each answer to its own
 * LiveData for the page to observe. Several calls set a busy flag before the request and clear it
 * in both callbacks; the page reads these flags through the is-getters. getPageData stores the
 * group type that the refresh, feed and newer-red calls later send, while the other calls take the
 * group type as an argument. Message lists from the page, random, next-red and send answers feed a
 * queue of newer-red ids. checkNewerRedExpire and takeNewerRed act on the head of that queue and
 * drop it once it is settled.
 */
package com.garrilix.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrilix.common.bean.chat_group.ChatGroupFeedMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupGetNextRedBean
import com.garrilix.common.bean.chat_group.ChatGroupMessageBackBean
import com.garrilix.common.bean.chat_group.ChatGroupMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupNewerRedExpireBean
import com.garrilix.common.bean.chat_group.ChatGroupPageBean
import com.garrilix.common.bean.chat_group.ChatGroupPageRefreshBean
import com.garrilix.common.bean.chat_group.ChatGroupRandomMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiError
import com.garrilix.common.network.PageState
import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.Status
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.feed.update.LoadingDialogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The chat group page's data: page, messages, reds and sending. Keeps the group of the calls and the newer reds it saw. */
class ChatGroupViewModel : BaseViewModel() {
    /**
     * A single request manager, created with this view model, serves every call below.
     */
    private val request = RequestManager.create(this)
    private val pageState = MutableLiveData<PageState<ChatGroupPageBean>>()
    private val messageBack = MutableLiveData<ChatGroupMessageBackBean>()
    private val takeRedResult = MutableLiveData<ChatGroupResultBean>()
    private val redExpire = MutableLiveData<Boolean>()
    private val pageRefresh = MutableLiveData<ChatGroupPageRefreshBean>()
    private val newerRedExpire = MutableLiveData<ChatGroupNewerRedExpireBean>()
    private val newerRedResult = MutableLiveData<ChatGroupResultBean>()
    private val feedMessage = MutableLiveData<ChatGroupFeedMessageBean>()
    private val randomMessage = MutableLiveData<ChatGroupRandomMessageBean>()
    private val nextRed = MutableLiveData<ChatGroupGetNextRedBean>()
    private val userMoney = MutableLiveData<String>()
    /**
     * Starts empty, so a sendMessage before any typing sends an empty string.
     */
    private var typed = ""

    // The page clears the input before it sends, so the last text typed is kept for sendMessage.
    private val inputContent = object : MutableLiveData<String>() {
        override fun setValue(value: String?) {
            // Setting "hi" and then "" leaves typed as "hi", while observers still receive "".
            if (!value.isNullOrEmpty()) typed = value
            super.setValue(value)
        }
    }
    /**
     * Set by getPageData; until then, the calls that read it send an empty group type.
     */
    private var groupType = ""
    /**
     * A LinkedHashSet keeps first-seen order and ignores repeats, so a red that appears in several
     * lists is queued once.
     */
    private val newerReds = LinkedHashSet<String>()
    /**
     * This is the empty string when no newer red is queued.
     */
    private val newerRedId get() = newerReds.firstOrNull().orEmpty()
    /**
     * The busy flags are plain fields, written only from the request callbacks and the methods
     * that start the requests.
     */
    private var checkingNewerRed = false
    private var takingRed = false
    private var takingNewerRed = false
    private var requestingRandom = false
    private var requestingFeed = false
    /**
     * Only one expire countdown exists at a time; a successful takeRed cancels it.
     */
    private var expireJob: Job? = null

    fun pageState() = pageState
    fun messageBack() = messageBack
    fun takeRedResult() = takeRedResult
    fun redExpire() = redExpire
    fun pageRefresh() = pageRefresh
    fun newerRedExpire() = newerRedExpire
    fun newerRedResult() = newerRedResult
    fun feedMessage() = feedMessage
    fun randomMessage() = randomMessage
    fun nextRed() = nextRed
    fun inputContent(): MutableLiveData<String> = inputContent
    fun userMoney() = userMoney
    fun isCheckingNewerRed() = checkingNewerRed
    fun isTakingRed() = takingRed
    fun isTakingNewerRed() = takingNewerRed
    fun isRequestingRandomMessage() = requestingRandom
    fun isRequestingFeedMessage() = requestingFeed

    /** A tapped red of groups 1 and 2 that is not taken within the red's time expires. */
    fun startRedExpireTimer() {
        // Restarting drops the previous countdown, so tapping two reds in a row leaves only the
        // second timer.
        expireJob?.cancel()
        expireJob = viewModelScope.launch {
            // viewModelScope cancels this wait when the view model is cleared.
            delay(RED_EXPIRE_MS)
            // Only true is ever posted; nothing here resets it to false.
            redExpire.value = true
        }
    }

    /** A loaded page also asks for the balance and payout progress. */
    fun getPageData(action: String, groupType: String, page: Int?) {
        // Stored before the request, so later calls use this group even if the page request fails.
        this.groupType = groupType
        request.chatGroupPage(action, groupType, page, RequestManagerFailKT({
            // action must parse as an Int: "1" gives pageActionType 1, while a non-numeric action
            // makes toInt throw.
            it?.pageActionType = action.toInt()
            remember(it?.list)
            pageState.value = PageState(Status.SUCCESS, it)
            getPageRefreshInfo()
        }, { pageState.value = PageState(Status.ERROR, null, it.errMsg) }))
    }

    fun getPageRefreshInfo() {
        // No failure callback is given, so pageRefresh is written only on success.
        request.chatGroupRefresh(groupType, RequestManagerFailKT({ pageRefresh.value = it }))
    }

    /** A failure answers null, so the page schedules the next try. */
    fun getRandomMessage(groupType: String, status: String) {
        requestingRandom = true
        request.chatGroupRandomMessage(groupType, status, RequestManagerFailKT({
            requestingRandom = false
            remember(it?.list)
            randomMessage.value = it
        }, {
            requestingRandom = false
            randomMessage.value = null
        }))
    }

    /**
     * On failure only the flag is cleared; feedMessage keeps its last value.
     */
    fun getFeedMessage() {
        requestingFeed = true
        request.chatGroupFeedMessage(groupType, RequestManagerFailKT({
            requestingFeed = false
            feedMessage.value = it
        }, { requestingFeed = false }))
    }

    /** A failure answers null, so the page asks again on the next occasion. */
    fun getNextRed(groupType: String) {
        request.chatGroupNextRed(groupType, RequestManagerFailKT({
            remember(it?.list)
            nextRed.value = it
        }, { nextRed.value = null }))
    }

    fun takeRed(id: String, groupType: String) {
        takingRed = true
        request.chatGroupTakeRed(id, groupType, RequestManagerFailKT({
            takingRed = false
            // A taken red stops the countdown before it can post redExpire.
            expireJob?.cancel()
            LoadingDialogUtil.dismiss()
            takeRedResult.value = it
        }, {
            takingRed = false
            fail(it)
        }))
    }

    fun checkNewerRedExpire() {
        checkingNewerRed = true
        request.chatGroupNewerRedExpire(newerRedId, groupType, RequestManagerFailKT({
            checkingNewerRed = false
            LoadingDialogUtil.dismiss()
            // A null is_expire counts as expired; only an explicit false keeps the id queued. True
            // or null removes the head, so the next check asks about the following red.
            if (it?.is_expire != false) newerReds.remove(newerRedId)
            newerRedExpire.value = it
        }, {
            checkingNewerRed = false
            fail(it)
        }))
    }

    fun takeNewerRed() {
        takingNewerRed = true
        request.chatGroupTakeNewerRed(newerRedId, groupType, RequestManagerFailKT({
            takingNewerRed = false
            LoadingDialogUtil.dismiss()
            // The head is removed after any successful take, whatever the result contains.
            newerReds.remove(newerRedId)
            newerRedResult.value = it
        }, {
            takingNewerRed = false
            fail(it)
        }))
    }

    fun sendMessage(groupType: String) {
        // Sends the last non-empty text kept by inputContent, not the current input value.
        request.chatGroupSendMessage(groupType, typed, RequestManagerFailKT({
            remember(it?.list)
            messageBack.value = it
        }))
    }

    /**
     * Shared failure path of the three red calls: it closes the loading dialog and toasts the
     * server's message.
     */
    private fun fail(error: ApiError) {
        LoadingDialogUtil.dismiss()
        ToastHelper.showToast(error.errMsg)
    }

    /** The newer-red calls carry no id: they ask about the first newer red (hb_type 3 or 4) seen and not yet settled. */
    private fun remember(list: List<ChatGroupMessageBean>?) {
        // A list holding type 1/hb_type 3 id a, type 1/hb_type 2 id b and type 1/hb_type 4 id c
        // queues a, then c. A null hongbao_id is queued as the empty string.
        list?.filter { it.type == 1 && (it.hb_type == 3 || it.hb_type == 4) }?.forEach { newerReds.add(it.hongbao_id.orEmpty()) }
    }

    private companion object {
        /**
         * One minute, used by startRedExpireTimer.
         */
        const val RED_EXPIRE_MS = 60_000L
    }
}
