/*
 * Shows a simulated group chat in a RecyclerView driven by a MultiTypeAdapter, filling it from
 * ChatGroupViewModel LiveData streams (page data, echoed sends, random, feed and next-red
 * messages). handleMessage converts each incoming message into a typed item bean. Tapping a red
 * envelope item starts a flow chosen by groupType and hb_type. That flow plays a reward video
 * whose end arrives as a ChatGroupFinishEvent on EventBus, runs a newer-red expiry check, or takes
 * the red at once. The take result either shows an arrival dialog or opens ChatGroupResultFragment
 * through the activity result launcher. Shared flags such as currentRedEnvelope, isRedPending,
 * canRequestRandom and needRefreshFeed decide which request may run next. Random messages chain
 * themselves, because each arrival schedules the next delayed request.
 */
package com.garrilix.feed.chat_group.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.garrilix.common.bean.chat_group.ChatGroupFeedMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupGetNextRedBean
import com.garrilix.common.bean.chat_group.ChatGroupMessageBackBean
import com.garrilix.common.bean.chat_group.ChatGroupMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupNewerRedExpireBean
import com.garrilix.common.bean.chat_group.ChatGroupPageBean
import com.garrilix.common.bean.chat_group.ChatGroupPageRefreshBean
import com.garrilix.common.bean.chat_group.ChatGroupRandomMessageBean
import com.garrilix.common.bean.chat_group.ChatGroupResultBean
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.ChatGroupFinishEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ListState
import com.garrilix.common.network.PageState
import com.garrilix.common.network.Status
import com.garrilix.feed.R
import com.garrilix.feed.chat_group.bean.MessageLeftADBean
import com.garrilix.feed.chat_group.bean.MessageLeftRedEnvelopeBean
import com.garrilix.feed.chat_group.bean.MessageLeftTextBean
import com.garrilix.feed.chat_group.bean.MessageRightTextBean
import com.garrilix.feed.chat_group.ui.dialog.ChatGroupInputDialog
import com.garrilix.feed.chat_group.ui.dialog.ChatGroupMoneyWithdrawTipDialog
import com.garrilix.feed.chat_group.ui.dialog.ChatGroupRedArrivedDialog
import com.garrilix.feed.databinding.FragmentChatGroupBinding
import com.garrilix.feed.helper.WithdrawEntryHelper
import com.garrilix.feed.ui.fragment.NineLotteryFragment
import com.garrilix.feed.viewmodel.ChatGroupViewModel
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import me.drakeet.multitype.MultiTypeAdapter
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityUtil
import unnamed.AdHelper
import unnamed.DateHelper
import unnamed.DebounceHelper
import unnamed.DensityHelper
import unnamed.LeftAdItemBinder
import unnamed.LeftRedEnvelopeItemBinder
import unnamed.LeftTextItemBinder
import com.garrilix.feed.update.LoadingDialogUtil
import unnamed.LogUtil
import unnamed.NetworkChangeReceiver
import unnamed.OnRedEnvelopeListener
import unnamed.RightTextItemBinder
import unnamed.SpCache
import unnamed.StatusBarHelper
import unnamed.UserInfoStore
import unnamed.ViewSizeHelper
import java.math.BigDecimal

/**
 * description：仿群聊页面
 */
class ChatGroupFragment :
    BaseVmDbFragment<ChatGroupViewModel, FragmentChatGroupBinding>(),
    ListState {

    /**
     * Assigned in registerActivityResult during initView; openResultPage starts the result page
     * through it, and the page's return is handled by onActivityResult.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private var spellSpeedJob: Job? = null          // 拼速度群：红包倒计时任务

    /**
     * Only handlePageData uses this, for group 1 when a type 3 or 4 red is listed; it is set and
     * cleared in the same pass, which posts startRandomRunnable with a 10 s delay.
     */
    private var pendingScroll = false

    /**
     * Set before a result page opens for a newer red or in group 3; onActivityResult reads it,
     * clears it and shows the arrival dialog with needSendNewMsg true so a follow-up message is
     * requested.
     */
    private var takeNewerRedFromResult = false

    /**
     * The red envelope last accepted by openRedEnvelope; take requests send its hongbao_id, status
     * updates target it, and canOpenRedEnvelope compares later taps with it.
     */
    private var currentRedEnvelope: MessageLeftRedEnvelopeBean? = null

    /**
     * In groups 1 and 2 it is true from a tap until the take result, the expiry timer or the
     * newer-red outcome; while it is true, random message requests pass "2" instead of "0".
     */
    @Volatile
    private var isRedPending = false

    /**
     * Kept so showInputDialog can reshow the same popup; it is rebuilt when null or after send(1)
     * has set inputDialogShowing.
     */
    private var inputDialog: BasePopupView? = null

    /**
     * Latest page payload from onPageState; it supplies timings (static_oper_time, ad_msg_rate,
     * appear_ad_msg_num) and ad switches, and each read falls back to a default while it is null.
     */
    private var pageBean: ChatGroupPageBean? = null

    /**
     * Gate for requestNextRed: set right before calling it or when a next-red reply is empty, and
     * cleared once a request is sent, so repeated calls send one request.
     */
    private var needRefreshFeed = false

    /**
     * Number of non-ad items inserted since the last feed request; it resets to 0 when it reaches
     * appear_ad_msg_num.
     */
    private var currentInsertMsgCount = 0

    /**
     * Set when a take result arrives while the fragment is not resumed; onResume then replays the
     * LiveData's current value once.
     */
    private var resumeNeedsResult = false

    /**
     * The pending delayed random request; each scheduling cancels the previous one, so at most one
     * delay is waiting.
     */
    private var startDelayJob: Job? = null

    /**
     * The ad threshold seen by the previous backFromResult call of this instance; 0 until the
     * first call.
     */
    private var lastBackFromResultNum = 0

    /**
     * Window y of the money region, measured on the first arrival dialog and also stored in
     * SpCache; 0 or less means not measured yet.
     */
    private var moneyRegionTop = 0

    /**
     * Group 1 starts with this false and enables it after a page load without newer reds, after
     * the 10 s delay, after an arrival dialog or after a newer red expires.
     */
    private var canRequestRandom = false

    /**
     * Set by send(1) so the next showInputDialog builds a fresh popup instead of reshowing the old
     * one.
     */
    private var inputDialogShowing = false

    /**
     * Registered on the activity in initView and unregistered in onDestroyView.
     */
    private var networkReceiver: NetworkChangeReceiver? = null

    private val mAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }

    /**
     * Makes the first page request (action 1) happen in onResume only once.
     */
    private var isFirstResume = true

    /**
     * Read from the saved bundle or arguments in readArguments; 1, 2 and 3 select different
     * behaviours, and it is sent to the view model as a string. It becomes null when neither
     * source exists.
     */
    private var groupType: Int? = -1

    private var groupName: String? = ""

    /**
     * After mAdapter.items = items!! the adapter holds this same list object, so any change to it
     * must be followed by a notify call for the view to match.
     */
    private var items: MutableList<Any>? = arrayListOf()

    private val gson by lazy { Gson() }

    /**
     * Money and task figures for the top region; onRefreshBean replaces it, and handlePageData
     * overwrites parts of it from pageBean.
     */
    private var refreshBean = ChatGroupPageRefreshBean()

    /**
     * Posted on the RecyclerView with a 10 s delay for group 1; openRedEnvelope removes it when a
     * newer red is tapped.
     */
    private val startRandomRunnable = Runnable { onRandomDelayEnd() }

    /**
     * Cleared while a finger is down on the list and restored by scrollRunnable; new messages
     * smooth-scroll to the end only while it is true.
     */
    @Volatile
    private var canAutoScroll = true

    private val scrollRunnable = Runnable { scrollAfterCountDown() }


    /**
     * Index just after the batch that reached the feed threshold; onFeedMessage moves the feed
     * item there. -1 means append at the end.
     */
    private var insertPosition = -1

    // 红包点击回调
    private val groupRedEnvelopeListener = object : OnRedEnvelopeListener {

        // Runs when a red envelope item is tapped; after the guards it records the red, then
        // either plays a reward video, starts a newer-red expiry check or takes the red directly.
        override fun openRedEnvelope(redEnvelopeBean: MessageLeftRedEnvelopeBean) {
            if (isFragmentInvalid()) return
            // 校验状态
            if (!canOpenRedEnvelope(redEnvelopeBean)) return
            // Stored before any branch so the video event, expiry check and take result all act on
            // this item.
            currentRedEnvelope = redEnvelopeBean

            // The expiry timer starts only on the change from not pending to pending, so a second
            // tap in groups 1 and 2 does not restart it.
            if (groupType == 1 || groupType == 2) {
                if (!isRedPending) {
                    mViewModel.startRedExpireTimer()
                }
                isRedPending = true
            }

            // hb_type 3 and 4 count as newer reds; the flag picks the video tag and the group 1
            // handling below.
            val isNewerRed = redEnvelopeBean.hb_type == 3 || redEnvelopeBean.hb_type == 4
            LogUtil.d("ChatGroupFragment", "is_newer:$isNewerRed  red_type:${redEnvelopeBean.hb_type}")

            when (groupType) {
                1 -> {
                    if (isNewerRed) {
                        // Cancels the 10 s delayed random start posted by handlePageData.
                        mDatabind.recyclerView.removeCallbacks(startRandomRunnable)
                        // In group 1, hb_type 4 skips the video and goes straight to the expiry
                        // check; onNewerRedExpire continues the flow.
                        if (redEnvelopeBean.hb_type == 4) {
                            checkNewerRedExpire(1)
                            return
                        }
                    }
                }
                3 -> {
                    // Cancelling the group 3 countdown completes the job with a
                    // CancellationException, so its completion handler does not request the next
                    // red.
                    if (spellSpeedJob?.isCancelled == false || spellSpeedJob?.isCompleted == false
                        || spellSpeedJob?.isActive == true) {
                        spellSpeedJob?.cancel()
                    }
                }
                else -> {
                }
            }

            when {
                // hb_type 1 or 3 plays the reward video. The fragment hashCode goes along so
                // onChatGroupFinishEvent can match the result to this instance; hb_type 3 gets the
                // "take_newer_red" tag.
                redEnvelopeBean.hb_type == 1 || redEnvelopeBean.hb_type == 3 ->
                    ADTransitionDialog.show(mActivity) {
                        AdHelper.showRewardVideo(
                            mActivity,
                            24002,
                            this@ChatGroupFragment.hashCode(),
                            if (isNewerRed) "take_newer_red" else ""
                        )
                    }

                redEnvelopeBean.hb_type == 2 -> {
                    // hb_type 2 with ad_status other than 1 is taken without any video.
                    if (redEnvelopeBean.ad_status != 1) {
                        takeRedEnvelope(2)
                        return
                    }

                    // After the tip dialog, the video runs with an empty tag, so its finish event
                    // leads to takeRedEnvelope(3).
                    ADTransitionDialog.showTip(
                        mActivity,
                        "观看5s广告即可到账"
                    ) {
                        AdHelper.showRewardVideo(mActivity, 24002, this@ChatGroupFragment.hashCode(), "")
                    }
                }

                else -> takeRedEnvelope(2)
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        // Each view-model stream goes to one handler, observed with the fragment as lifecycle
        // owner.
        mViewModel.pageState().observe(this, ::onPageState)
        mViewModel.messageBack().observe(this, ::onMessageBack)
        mViewModel.takeRedResult().observe(this, ::onRedSendResult)
        mViewModel.redExpire().observe(this, ::onRedExpireDone)
        mViewModel.pageRefresh().observe(this, ::onRefreshBean)
        mViewModel.newerRedExpire().observe(this, ::onNewerRedExpire)
        mViewModel.newerRedResult().observe(this, ::onNewerRedResult)
        mViewModel.feedMessage().observe(this, ::onFeedMessage)
        mViewModel.randomMessage().observe(this, ::onRandomMessage)
        mViewModel.nextRed().observe(this, ::onNextRed)
    }

    override fun initData() {
        // Gives the layout binding the list state, the Controller for click handlers and the view
        // model for two-way input.
        mDatabind.setListState(this)
        mDatabind.setController(Controller())
        mDatabind.setViewModel(mViewModel)
        mDatabind.titleTv.text = groupName
    }

    override fun initView(bundle: Bundle?) {
        // Runs first because every later step reads groupType; it throws when the jump flag in the
        // arguments is missing or false.
        readArguments(bundle)
        LogUtil.d("ChatGroupFragment", "groupType:$groupType  groupName:$groupName")
        // 除 1 号群外，创建页面时即可请求随机消息
        if (groupType != 1) {
            canRequestRandom = true
        }
        // Pull-to-refresh stays off until handlePageData enables it after the first successful
        // load.
        mDatabind.refreshLayout.isEnabled = false
        val eventBus = EventBus.getDefault()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }

        setStatusBarPadding()

        registerActivityResult()

        registerNetworkReceiver()

        setListeners()

        setupRecycler()

        setupTouch()
    }

    override fun layoutId(): Int = R.layout.fragment_chat_group

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatGroupFinishEvent(event: ChatGroupFinishEvent?) {
        if (isFragmentInvalid()) return
        if (event == null) return
        // Events carry the hashCode passed to showRewardVideo, so events meant for other pages are
        // dropped.
        if (event.pageHashCode != hashCode()) return
        // Repeats of the event within 800 ms are ignored.
        if (!DebounceHelper.canTrigger("ChatGroupFinishEvent", 800)) return
        LogUtil.d("ChatGroupFragment", "finish_video_event:${gson.toJson(event)}")

        // Runs the tap guard again on the current red; if it already has status 2 to 5 the
        // matching toast shows and nothing is taken.
        if (!canOpenRedEnvelope(currentRedEnvelope)) return
        if (event.type != 24002) return
        if (currentRedEnvelope == null) return
        // 10001 with the "take_newer_red" tag checks expiry first; 10001 without it takes with
        // source 3; 10002 to 10004 take with source 4; other codes do nothing.
        when (event.resultCode) {
            10001 -> {
                if (TextUtils.equals(event.tag, "take_newer_red")) {
                    checkNewerRedExpire(2)
                } else {
                    takeRedEnvelope(3)
                }
            }
            10002, 10003, 10004 -> {
                takeRedEnvelope(4)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Asks for a delayed random message on every resume; the guards inside drop it until page
        // data exists and the page is visible.
        startDelayOneRandomMessage(2)

        if (isFirstResume) {
            isFirstResume = false
            // The first page load is requested here, once, rather than in initView.
            requestMessages(1)
        }

        if (resumeNeedsResult) {
            resumeNeedsResult = false
            // Replays the take result that arrived while the fragment was not resumed.
            handleTakeResult(mViewModel.takeRedResult().value)
        }

        StatusBarHelper.refreshStatusBar(activity)
    }

    override fun onDestroyView() {
        // Closes any loading dialog left open by a take or expiry check.
        LoadingDialogUtil.dismiss()

        spellSpeedJob?.let {
            if (!it.isCancelled) {
                it.cancel()
            }
        }
        // Stops the pending delayed random request.
        startDelayJob?.let { if (!it.isCancelled) it.cancel() }

        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
        // Undoes the registration made in registerNetworkReceiver.
        mActivity?.unregisterReceiver(networkReceiver)
        super.onDestroyView()
    }

    override fun onRetry() {
        // A retry repeats the first-load request (action 1).
        requestMessages(1)
    }

    /**
     * Click handlers reached from the layout through setController, and also called from the
     * dialogs.
     */
    inner class Controller {

        /**
         * Appends the user's own message locally, then tells the view model; the reply arrives
         * through onMessageBack. Source 1 makes the next input dialog open as a new popup, and the
         * dialog calls this with 2.
         */
        fun send(source: Int) {
            if (!DebounceHelper.canTrigger("send_msg", 800)) return
            LogUtil.d("ChatGroupFragment", "click_send")
            // Reads the two-way bound input and trims it, so whitespace-only text counts as empty.
            val content = mViewModel.inputContent().value?.toString()?.trim()
            if (TextUtils.isEmpty(content)) {
                ToastHelper.showToast(getString(R.string.chat_group_what_you_say))
                return
            }

            if (items == null || isFragmentInvalid()) return
            val messageRightTextBean = MessageRightTextBean()
            messageRightTextBean.msg = content
            val nickName = UserInfoStore.getInstance().getNickName()
            messageRightTextBean.name = if (TextUtils.isEmpty(nickName)) "我" else nickName
            messageRightTextBean.touxiang = UserInfoStore.getInstance().getAvatar()
            messageRightTextBean.type = 3
            if (source == 1) {
                inputDialogShowing = true
            }
            // Clears the input and greys out the send button before the item is added.
            mViewModel.inputContent().value = ""
            mDatabind.includeInput.sendView.isActivated = false
            items?.add(messageRightTextBean)
            val count = items?.size ?: 0
            // The adapter is notified, the list scrolls and the message is sent only when the list
            // holds more than one item after the add.
            if (count > 1) {
                mAdapter.notifyItemInserted(count - 1)
                mAdapter.notifyItemRangeChanged(count - 2, count - 1)
                mDatabind.recyclerView.scrollToPosition(count - 1)
                // Only the group type is passed; the content stays in the view model's
                // inputContent.
                mViewModel.sendMessage(groupType.toString())
            }
        }

        fun back() {
            LogUtil.d("ChatGroupFragment", "click_back")
            // Closes the whole host activity.
            activity?.finish()
        }

        /**
         * Shares the "send_msg" debounce key with send, so one blocks the other for 800 ms.
         * Example: video_num 5 and user_video_num 3 open the tip dialog with 2 remaining, while
         * user_video_num 5 opens the lottery.
         */
        fun onLotteryClick() {
            if (!DebounceHelper.canTrigger("send_msg", 800)) return
            val num = refreshBean.ew_tx_task?.video_num ?: 0
            val userVideoNum = refreshBean.ew_tx_task?.user_video_num ?: 0
            val syDkNum = refreshBean.ew_tx_task?.sy_dk_num ?: 0

            // The remaining-chances check comes before the task check, so 0 chances shows its
            // toast even without a task.
            if (syDkNum <= 0) {
                ToastHelper.showToast("今日打款机会已用完，请明日再来！")
                return
            }

            if (num <= 0) {
                mDatabind.includeMoneyWithdrawProgress.root.gone()
                ToastHelper.showToast("暂无现金打款任务！")
                return
            }

            if (userVideoNum >= num) {
                // When the lottery reports back, the money figures are refreshed.
                val ninePalaceGridFragment = NineLotteryFragment.newInstance()
                ninePalaceGridFragment.setOnLotteryListener { refreshPageInfo() }
                ninePalaceGridFragment.showDialog(parentFragmentManager)
            } else {
                ChatGroupMoneyWithdrawTipDialog.show(
                    mActivity,
                    num - userVideoNum,
                    syDkNum
                )
            }
        }

        /**
         * Opens the withdraw entry with the current balance and red task counts and refreshes page
         * info when it calls back; it does nothing until a hb_tx_task is known.
         */
        fun withdraw() {
            LogUtil.d("ChatGroupFragment", "click_withdraw")
            if (refreshBean.hb_tx_task == null) return
            LogUtil.d("ChatGroupFragment", "withdraw_info_json:${gson.toJson(refreshBean.hb_tx_task)}")

            WithdrawEntryHelper.instance.toWithdraw(
                mActivity,
                this@ChatGroupFragment,
                refreshBean.user_money?.toDouble() ?: 0.0,
                refreshBean.hb_tx_task?.total_num ?: 0,
                refreshBean.hb_tx_task?.lq_num ?: 0
            ) { refreshPageInfo() }
        }
    }

    /**
     * Checks run in order: same red id with status 2 to 5, then a newer-red check in progress,
     * then any take in flight; the first hit shows its toast and blocks. Tapping a different red
     * skips the first check.
     */
    private fun canOpenRedEnvelope(redBean: MessageLeftRedEnvelopeBean?): Boolean {     // 同一个红包已处理过时给出提示
        if (redBean?.hongbao_id == currentRedEnvelope?.hongbao_id) {
            val ensureTip = when (currentRedEnvelope?.hb_status) {
                2 -> "该红包已领取！"
                3 -> "该红包已过期！"
                4 -> "该红包已失效！"
                5 -> "该红包已领完！"
                else -> ""
            }
            if (!TextUtils.isEmpty(ensureTip)) {
                ToastHelper.showToast(ensureTip)
                return false
            }
        }

        if (currentRedEnvelope?.hb_type == 3 || currentRedEnvelope?.hb_type == 4) {
            if (mViewModel.isCheckingNewerRed()) {
                ToastHelper.showToast("该红包检测中，请勿重复操作！")
                return false
            }
        }

        if (mViewModel.isTakingRed() || mViewModel.isTakingNewerRed()) {
            ToastHelper.showToast("该红包领取中，请勿重复领取！")
            return false
        }
        return true
    }

    /**
     * Returns false so the RecyclerView still handles scrolling itself.
     */
    private fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                LogUtil.d("ChatGroupFragment", "list_down_can_not_scroll")
                // Touching the list cancels a pending scroll-back and stops auto-scroll.
                mDatabind.root.removeCallbacks(scrollRunnable)
                canAutoScroll = false
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                LogUtil.d("ChatGroupFragment", "list_up_can_not_scroll")
                // Auto-scroll resumes static_oper_time seconds after release; with a null pageBean
                // the delay is 0.
                mDatabind.root.postDelayed(scrollRunnable, (pageBean?.static_oper_time ?: 0) * 1000L)
            }
        }
        return false
    }

    /**
     * Binders are registered per bean class, and handleMessage produces exactly these classes from
     * message types 1 to 4.
     */
    private fun setupRecycler() {
        mAdapter.register(MessageLeftTextBean::class.java, LeftTextItemBinder())
        mAdapter.register(MessageRightTextBean::class.java, RightTextItemBinder())
        mAdapter.register(MessageLeftRedEnvelopeBean::class.java, LeftRedEnvelopeItemBinder(groupRedEnvelopeListener))
        mAdapter.register(MessageLeftADBean::class.java, LeftAdItemBinder())
        // Only onItemRangeInserted is counted; notifyDataSetChanged reports through onChanged, so
        // full reloads and pulled batches do not advance the counter.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only the first inserted item is checked for the ad class. Example: with the default
            // threshold 3, single inserts at 10, 11 and 12 set insertPosition to 13 on the third,
            // request one feed message and reset the count.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                LogUtil.d("ChatGroupFragment", "has_data_insert:itemCount=$positionStart  itemCount=$itemCount currentInsertMsgCount=$currentInsertMsgCount appear_ad_msg_num=${pageBean?.appear_ad_msg_num}")
                // 广告消息不计入条数
                if (mAdapter.items[positionStart] is MessageLeftADBean) {
                    return
                }

                currentInsertMsgCount += itemCount
                LogUtil.d("ChatGroupFragment", "final_currentInsertMsgCount=$currentInsertMsgCount")

                // 插入的消息达到指定条数后，请求一条信息流消息
                if (currentInsertMsgCount >= (pageBean?.appear_ad_msg_num ?: 3)) {
                    LogUtil.d("ChatGroupFragment", "final_current_insert_position=$currentInsertMsgCount")
                    insertPosition = positionStart + 1
                    requestFeedMessage()
                    currentInsertMsgCount = 0
                }
            }
        })

        mDatabind.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            itemAnimator = null
            adapter = mAdapter
        }
    }

    /**
     * Posted by onTouch after the finger lifts; it re-enables auto-scroll and moves to the last
     * item.
     */
    private fun scrollAfterCountDown() {
        LogUtil.d("ChatGroupFragment", "list_up_count_down_can_scroll")
        canAutoScroll = true
        val size = mAdapter.items.size
        if (size > 0) {
            mDatabind.recyclerView.smoothScrollToPosition(size - 1)
        }
    }

    /**
     * Handles the group 3 next-red reply: finish shows the run-out toast, a non-empty list appends
     * only its first message, and an empty reply leaves needRefreshFeed set for a later retry.
     */
    private fun onNextRed(chatGroupNextRedBean: ChatGroupGetNextRedBean?) {
        if (isFragmentInvalid()) return
        if (chatGroupNextRedBean?.finish == true) {
            ToastHelper.showToast(getString(R.string.chat_group_tip_red_run_out))
            return
        }
        val size = chatGroupNextRedBean?.list?.size ?: 0

        if (chatGroupNextRedBean != null && size > 0) {
            val message = chatGroupNextRedBean.list?.get(0)
            items = handleMessage(message, items!!)
            mAdapter.items = items!!
            val count = items?.size ?: 0
            if (count > 1) {
                mAdapter.notifyItemInserted(count - 1)
                mAdapter.notifyItemRangeChanged(count - 2, count - 1)
                if (canAutoScroll) {
                    mDatabind.recyclerView.smoothScrollToPosition(count - 1)
                }
            }

            val redIndex = chatGroupNextRedBean.list?.indexOfFirst { it.type == 1 }
            // The countdown starts when any message in the reply has type 1.
            if (groupType == 3 && (redIndex == null || redIndex != -1)) {     // 拼速度群：新消息中有红包时开始倒计时
                goCountDownForSpellSpeedGroup()
            }
            return
        }
        needRefreshFeed = true
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onMessageBack(backBean: ChatGroupMessageBackBean?) {
        if (isFragmentInvalid()) return
        if (backBean == null) return
        val list = backBean.list
        val redIndex = backBean.list?.indexOfFirst { it.type == 1 }

        // Runs before the batch is added, so only a red already on screen can be marked used up,
        // never one in this batch.
        if (redIndex == null || redIndex != -1) {
            finishTookLastRed()
        }
        if (!list.isNullOrEmpty()) {
            for (i in list.indices) {
                items = handleMessage(list[i], items!!)
            }
        }
        mAdapter.items = items!!
        mAdapter.notifyDataSetChanged()
        mDatabind.recyclerView.scrollToPosition((items?.size ?: 0) - 1)
        if (groupType == 3 && (redIndex == null || redIndex != -1)) {
            goCountDownForSpellSpeedGroup()
        }
    }

    /**
     * Only groups 1 and 2 apply this, and at most one red per call: the first still unclaimed
     * (status 1) from the top gets status 5.
     */
    private fun finishTookLastRed() {
        if (groupType != 1 && groupType != 2) {
            return
        }
        // 将上一个未领取的红包标记为已领完
        LogUtil.d("ChatGroupFragment", "finish_took_last_red start")
        val size = mAdapter.items.size
        for (position in 0 until size) {
            if (mAdapter.items[position] !is MessageLeftRedEnvelopeBean) {
                continue
            }
            val bean = mAdapter.items[position] as MessageLeftRedEnvelopeBean
            if (bean.hb_status == 1) {
                LogUtil.d("ChatGroupFragment", "finish_took_last_red position=${position}")
                setRedStatus(bean, 5)
                break
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouch() {
        // The touch listener only adjusts auto-scroll; see onTouch.
        mDatabind.recyclerView.setOnTouchListener(this::onTouch)
    }

    /**
     * The Activity Result API needs registration before the fragment starts, which is why initView
     * does this.
     */
    private fun registerActivityResult() {
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onActivityResult(result)
            }
    }

    /**
     * Only RESULT_OK shows the arrival dialog. The money extra defaults to "0.00" and
     * BigDecimal.toPlainString turns a value like "1E+1" into "10".
     */
    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val hongbaoMoney = data?.getStringExtra("chat_group_get_money") ?: "0.00"
            val formatMoney = BigDecimal(hongbaoMoney).toPlainString()

            // A newer red or group 3 result also requests the follow-up message once the dialog
            // calls back.
            if (takeNewerRedFromResult) {
                takeNewerRedFromResult = false
                showRedArrivedDialog(formatMoney, true, true)
                return
            }
            showRedArrivedDialog(formatMoney, backFromResultPage = true)
        }
    }

    /**
     * Marks the current red claimed, both on the bean and in the adapter, then shows the result
     * now or after the next resume.
     */
    private fun onRedSendResult(bean: ChatGroupResultBean?) {
        if (isFragmentInvalid()) return
        if (bean == null) return
        // setRedStatus finds the item by indexOf, so setting the field directly too covers a bean
        // that is not in the list.
        currentRedEnvelope?.hb_status = 2
        setRedStatus(currentRedEnvelope, 2)
        if (isResumed) {
            handleTakeResult(bean)
        } else {
            // 页面恢复后再处理领取结果
            resumeNeedsResult = true
        }

        if (groupType == 1 || groupType == 2) {
            isRedPending = false
        }
    }

    // 从结果页返回达到指定次数时展示广告
    private fun backFromResult() {
        // A missing pageBean or a threshold of 0 skips the count entirely, and nothing is written.
        val runViewNum = pageBean?.cpad_switch_reward_run_view ?: 0
        if (runViewNum <= 0) {
            return
        }

        // The count is kept in SpCache across page instances. A threshold that changes within an
        // instance restarts it; the first return of an instance (lastBackFromResultNum 0) keeps it.
        // With a threshold of 3, the third return shows ad 10015 and stores 0.
        var backFromResultCount = SpCache.getInt("KEY_CHAT_GROUP_BACK_FROM_RESULT_COUNT", 0)
        if (lastBackFromResultNum != runViewNum) {
            if (lastBackFromResultNum != 0) backFromResultCount = 0
            lastBackFromResultNum = runViewNum
        }
        backFromResultCount++

        LogUtil.d("ChatGroupFragment", "back_from_count=$backFromResultCount  curBackFromResultNum=$runViewNum")
        if (backFromResultCount >= runViewNum) {
            AdHelper.showAd(mActivity, 10015)
            backFromResultCount = 0
        }
        SpCache.putInt("KEY_CHAT_GROUP_BACK_FROM_RESULT_COUNT", backFromResultCount)
    }

    /**
     * Shows the money arrival animation from the old balance to the new one, aimed at the money
     * region. Its first callback refreshes page info and starts follow-ups; the second opens
     * withdraw.
     */
    private fun showRedArrivedDialog(
        hbMoney: String,
        needSendNewMsg: Boolean? = false,
        backFromResultPage: Boolean? = false
    ) {
        // The region is measured once; later calls reuse the cached value.
        if (moneyRegionTop <= 0) {
            val location = intArrayOf(0, 0)
            mDatabind.includeMoneyRegion.root.getLocationInWindow(location)
            moneyRegionTop = location[1]
            SpCache.putInt("KEY_CHAT_GROUP_MONEY_REGION_TOP", moneyRegionTop)
            LogUtil.d(
                "ChatGroupFragment",
                "money_region_x:" + DensityHelper.px2dp(location[0]) + ",y:" + DensityHelper.px2dp(location[1])
            )
        }
        val beforeMoney = refreshBean.user_money ?: "0.00"
        ChatGroupRedArrivedDialog
            .show(mActivity, beforeMoney, hbMoney, moneyRegionTop, {
                refreshPageInfo()
                if (backFromResultPage == true) {
                    backFromResult()
                }

                if (needSendNewMsg == true) {
                    // Group 1 turns random messages back on and schedules one; group 3 asks for
                    // the next red; group 2 does nothing more.
                    when (groupType) {
                        1 -> {
                            canRequestRandom = true
                            startDelayOneRandomMessage(7)
                        }

                        3 -> {
                            needRefreshFeed = true
                            requestNextRed()
                        }
                    }
                }
            }, { mDatabind.controller?.withdraw() })
    }

    /**
     * Handles the timer started in openRedEnvelope; in groups 1 and 2 an expiry marks the oldest
     * unclaimed red as used up and ends the pending state.
     */
    private fun onRedExpireDone(expire: Boolean) {
        if (isFragmentInvalid()) return
        if (!expire) return
        LogUtil.d("ChatGroupFragment", "get_one_random_msg333:expire")
        when (groupType) {
            1, 2 -> {
                finishTookLastRed()
                isRedPending = false
            }
        }
    }

    /**
     * Handles one feed message requested by the insert observer; only the first entry of the list
     * is used.
     */
    private fun onFeedMessage(chatGroupFeedMessage: ChatGroupFeedMessageBean?) {
        if (isFragmentInvalid()) return
        if (chatGroupFeedMessage == null) return

        val size = chatGroupFeedMessage.list?.size ?: 0
        if (size <= 0) return

        val message = chatGroupFeedMessage.list?.get(0)
        items = handleMessage(message, items!!)
        mAdapter.items = items!!

        val count = items?.size ?: 0
        if (count > 1) {
            var insertItemPosition = count - 1
            if (insertPosition != -1) {
                insertItemPosition = insertPosition
            }
            // Skips the notify when the stored position is outside the current list. The message
            // was appended, so it is moved to the stored position that the adapter is told of.
            if (insertItemPosition < mAdapter.items.size) {
                // Example: with 20 items and insertPosition 13, the message appended at 20 is
                // removed and put at 13. If it is a MessageLeftADBean, the insert observer skips
                // it and it does not count toward the next threshold.
                items!!.add(insertItemPosition, items!!.removeAt(count - 1))
                mAdapter.notifyItemInserted(insertItemPosition)
                mAdapter.notifyItemRangeChanged(insertItemPosition - 1, count - 1)
            }
            if (canAutoScroll) {
                mDatabind.recyclerView.smoothScrollToPosition(count - 1)
            }
        }
    }

    /**
     * A newer red goes to the result page at once; the arrival dialog follows on return through
     * onActivityResult, which sees the flag set here.
     */
    private fun onNewerRedResult(bean: ChatGroupResultBean?) {
        if (isFragmentInvalid()) return
        if (bean == null) return
        isRedPending = false
        currentRedEnvelope?.hb_status = 2
        setRedStatus(currentRedEnvelope, 2)
        takeNewerRedFromResult = true
        bean.is_newer_red = true

        openResultPage(bean)
    }

    /**
     * Keeps random messages going: after a message the next one is scheduled with tag 4, after an
     * empty or null reply with tag 3.
     */
    private fun onRandomMessage(chatGroupRandomMessageBean: ChatGroupRandomMessageBean?) {
        if (isFragmentInvalid()) return
        val size = chatGroupRandomMessageBean?.list?.size ?: 0
        if (chatGroupRandomMessageBean != null && size > 0) {
            val redIndex = chatGroupRandomMessageBean.list?.indexOfFirst { it.type == 1 }

            // Runs before the new message is added, so only an earlier red is marked used up.
            if (redIndex == null || redIndex != -1) {
                finishTookLastRed()
            }
            // Only the first message of the reply is shown.
            val message = chatGroupRandomMessageBean.list?.get(0)
            items = handleMessage(message, items!!)
            mAdapter.items = items!!
            val count = items?.size ?: 0
            if (count > 1) {
                mAdapter.notifyItemInserted(count - 1)
                mAdapter.notifyItemRangeChanged(count - 2, count - 1)
                if (canAutoScroll) {
                    mDatabind.recyclerView.smoothScrollToPosition(count - 1)
                }
            }

            if (groupType == 3 && (redIndex == null || redIndex != -1)) {
                goCountDownForSpellSpeedGroup()
            }
            startDelayOneRandomMessage(4)
        } else {
            startDelayOneRandomMessage(3)
        }
    }

    // 拼速度群：为第一个未领取的红包倒计时，结束后请求下一个红包
    private fun goCountDownForSpellSpeedGroup() {
        LogUtil.d(
            "ChatGroupFragment",
            "spell_speed_group_count_down_job:${spellSpeedJob?.isCompleted}  ${spellSpeedJob?.isCancelled} ${spellSpeedJob?.isActive}"
        )
        // A job that has not completed blocks a new countdown; with no job yet, the check passes.
        if (spellSpeedJob?.isCompleted == false) return

        var countDownRedBean: MessageLeftRedEnvelopeBean? = null
        val size = mAdapter.items.size
        for (position in 0 until size) {
            if (mAdapter.items[position] !is MessageLeftRedEnvelopeBean) {
                continue
            }
            val bean = mAdapter.items[position] as MessageLeftRedEnvelopeBean
            if (bean.hb_status == 1) {
                countDownRedBean = bean
                break
            }
        }

        var second = countDownRedBean?.expire ?: 0
        LogUtil.d("ChatGroupFragment", "spell_speed_group_count_down:${second}")
        if (countDownRedBean != null && second > 0) {
            // Runs in lifecycleScope, so it stops when the view lifecycle ends, and it counts down
            // the bean's expire field each second. Example: expire 3 gives three 1 s ticks, then a
            // normal completion.
            val job = lifecycleScope.launch(Dispatchers.IO) {
                while (second > 0) {
                    delay(1000L)
                    second--
                    countDownRedBean?.expire = second
                }
            }
            spellSpeedJob = job
            // Only normal completion (e == null) asks for the next red; a cancelled job passes a
            // CancellationException. The handler can run off the main thread, and requestNextRed
            // is @Synchronized.
            job.invokeOnCompletion { e ->
                LogUtil.d("ChatGroupFragment", "start_next_red:${e?.localizedMessage}  ${e?.message}")
                if (e == null) {
                    needRefreshFeed = true
                    requestNextRed()
                }
            }
        }
    }

    /**
     * Replaces the money figures with the refreshed ones and redraws the balance and progress.
     */
    private fun onRefreshBean(bean: ChatGroupPageRefreshBean?) {
        if (isFragmentInvalid()) return
        if (bean == null) return
        refreshBean = bean
        refreshMoneyProgress()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshMoneyProgress() {       // 设置余额与打款进度
        // The balance goes to the view model, which the layout binds.
        mViewModel.userMoney().value = refreshBean.user_money.toString()
        // A has_de_tx of 1 hides the progress block whatever the counts are.
        if (refreshBean.ew_tx_task?.has_de_tx == 1) {
            mDatabind.includeMoneyWithdrawProgress.root.gone()
            return
        }

        val num = refreshBean.ew_tx_task?.video_num ?: 0
        val userVideoNum = refreshBean.ew_tx_task?.user_video_num ?: 0

        // Example: video_num 5 with user_video_num 3 shows the bar at 3 of 5 and the text "3/5".
        if (num > 0) {
            if (mDatabind.includeMoneyWithdrawProgress.root.visibility != View.VISIBLE) {
                mDatabind.includeMoneyWithdrawProgress.root.visible()
            }
            mDatabind.includeMoneyWithdrawProgress.progressBar.max = num
            mDatabind.includeMoneyWithdrawProgress.progressBar.progress = userVideoNum
            mDatabind.includeMoneyWithdrawProgress.progressRadioText.text =
                "${mDatabind.includeMoneyWithdrawProgress.progressBar.progress}/" + mDatabind.includeMoneyWithdrawProgress.progressBar.max
        } else {
            mDatabind.includeMoneyWithdrawProgress.root.gone()
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun handlePageData() {
        mDatabind.refreshLayout.isEnabled = true
        mDatabind.refreshLayout.setRefreshing(false)
        mDatabind.titleTv.text = "$groupName(${pageBean?.people_num})"
        // Copies into refreshBean so the money region and click handlers match the page; the task
        // fields copy only when refreshBean already holds an ew_tx_task.
        refreshBean.user_money = pageBean?.user_money
        refreshBean.ew_tx_task?.let { task ->
            task.sy_dk_num = pageBean?.sy_dk_num
            task.user_video_num = pageBean?.user_video_num
            task.video_num = pageBean?.video_num
            task.has_de_tx = pageBean?.has_de_tx
        }
        refreshBean.hb_tx_task = pageBean?.hb_tx_task
        refreshMoneyProgress()

        var scrollPosition = 0
        when (pageBean?.pageActionType) {
            1 -> {
                // Action 1 replaces the whole list.
                items?.clear()
                val list = pageBean?.list
                if (!list.isNullOrEmpty()) {
                    for (i in list.indices) {
                        items = handleMessage(list[i], items!!)
                    }
                }
            }
            2 -> {
                // Action 2 adds pulled messages; a red among them first marks an older unclaimed
                // red as used up.
                val redIndex = pageBean?.list?.indexOfFirst { it.type == 1 }
                if (redIndex == null || redIndex != -1) {
                    finishTookLastRed()
                }
                var pullList: MutableList<Any>? = ArrayList()
                val list = pageBean?.list
                if (!list.isNullOrEmpty()) {
                    for (i in list.indices) {
                        pullList = handleMessage(list[i], pullList!!)
                    }
                    val pullSize = pullList?.size ?: 0
                    if (pullSize > 0) {
                        // With prepended messages, this index is the last pulled item, which keeps
                        // the view near where it was.
                        scrollPosition = pullSize - 1
                        // 下拉加载的消息插入到列表头部或尾部
                        val addPosition = if (pageBean?.pullMoreAddPosition == 1) 0 else mAdapter.items.size
                        items?.addAll(addPosition, pullList!!)
                    }
                }
            }
        }
        // One full notify covers both actions, so the insert observer counts none of these items.
        mAdapter.items = items!!
        mAdapter.notifyDataSetChanged()

        when (pageBean?.pageActionType) {
            1 -> {
                if (pageBean?.finish == true) {
                    ToastHelper.showToast(getString(R.string.chat_group_tip_red_run_out))
                }
                val lastPosition = (items?.size ?: 0) - 1
                if (lastPosition >= 0) mDatabind.recyclerView.smoothScrollToPosition(lastPosition)
                // Groups other than 1 start random messages at once. Group 1 waits 10 s while a
                // type 3 or 4 red is listed, and otherwise turns random messages on and starts
                // them.
                if (groupType != 1) {
                    startDelayOneRandomMessage(6)
                } else {
                    if (hasRedOfTypes(intArrayOf(3, 4))) {
                        pendingScroll = true
                    } else {
                        canRequestRandom = true
                        startDelayOneRandomMessage(5)
                    }
                    if (pendingScroll) {
                        pendingScroll = false
                        mDatabind.recyclerView.postDelayed(startRandomRunnable, 10000L)
                    }
                }
            }
            2 -> mDatabind.recyclerView.scrollToPosition(scrollPosition)
        }

        // In group 3, a red in the loaded list starts its countdown.
        val redIndex = pageBean?.list?.indexOfFirst { it.type == 1 }
        if (groupType == 3 && (redIndex == null || redIndex != -1)) {
            goCountDownForSpellSpeedGroup()
        }

        // When the switch is 1 and either the date stored under KEY_ENTER_CHAT_GROUP is not today or
        // no date is stored, ad 10014 is shown and today's date is stored.
        if (pageBean?.cpad_switch_mrscjrhbqym == 1
            && (!DateHelper.isToday(SpCache.getString("KEY_ENTER_CHAT_GROUP", "")) || TextUtils.isEmpty(SpCache.getString("KEY_ENTER_CHAT_GROUP", "")))
        ) {
            AdHelper.showAd(mActivity, 10014)
            SpCache.putString("KEY_ENTER_CHAT_GROUP", DateHelper.getCurrentDate())
        }
    }

    @Synchronized
    private fun hasRedOfTypes(types: IntArray): Boolean {
        var result = false
        val size = mAdapter.items.size
        for (position in 0 until size) {
            val bean = mAdapter.items[position] as? MessageLeftRedEnvelopeBean
            if (bean != null) {
                for (type in types) {
                    if (bean.hb_type == type) {
                        result = true
                    }
                }
            }
        }
        return result
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleMessage(
        message: ChatGroupMessageBean?,
        list: MutableList<Any>
    ): MutableList<Any>? {
        // A null message returns null instead of the list.
        if (message == null) return null

        // 红包消息初始为未领取状态
        if (message.type == 1) {
            message.hb_status = 1
        }
        message.group_type = groupType

        val json = gson.toJson(message)
        // Types 1 to 4 map to the registered beans; any other type goes through Any, and the
        // result is still appended.
        val clazz = when (message.type) {
            1 -> MessageLeftRedEnvelopeBean::class.java
            2 -> MessageLeftTextBean::class.java
            3 -> MessageRightTextBean::class.java
            4 -> MessageLeftADBean::class.java
            else -> Any::class.java
        }
        // A conversion error is swallowed and the message is dropped; the list comes back
        // unchanged.
        try {
            val messageItem = gson.fromJson(json, clazz)
            list.add(messageItem)
        } catch (throwable: Throwable) {
        }
        return list
    }

    @Synchronized
    private fun requestNextRed() {
        if (!needRefreshFeed) {
            return
        }
        if (isFragmentInvalid()) {
            return
        }
        if (!isVisible) {
            return
        }
        if (!ActivityUtil.isAlive(mActivity!!)) {
            return
        }
        needRefreshFeed = false
        mViewModel.getNextRed(groupType.toString())
    }

    /**
     * Continues the newer-red flow after checkNewerRedExpire. An is_expire of exactly false takes
     * the red; null or true marks it expired (status 3) and turns random messages back on.
     */
    private fun onNewerRedExpire(chatGroupNewerRedExpire: ChatGroupNewerRedExpireBean?) {
        if (isFragmentInvalid()) return
        if (chatGroupNewerRedExpire == null) return
        if (chatGroupNewerRedExpire.is_expire == false) {     // 有效
            // The loading dialog stays up until the take completes.
            activity?.let { LoadingDialogUtil.showProgress(it, "正在领取中", false, null) }
            // 红包有效，请求领取
            mViewModel.takeNewerRed()
        } else {                                            // 过期
            isRedPending = false
            setRedStatus(currentRedEnvelope, 3)
            canRequestRandom = true
            startDelayOneRandomMessage(9)
        }
    }

    /**
     * Makes the status bar immersive and sizes a placeholder view to its height so the content
     * starts below it.
     */
    private fun setStatusBarPadding() {
        StatusBarHelper.immersive(activity)
        ViewSizeHelper.setHeight(mDatabind.flStatusBar, StatusBarHelper.getStatusBarHeight(activity))
    }

    private fun setListeners() {
        mDatabind.refreshLayout.setOnRefreshListener { onRefresh() }
        // Taps on the input region open the input dialog.
        mDatabind.includeInput.root.setOnClickListener { onMoneyRegionClick(it) }
    }

    private fun onRefresh() {
        if (isFragmentInvalid()) return
        // Pull-to-refresh requests action 2, which handlePageData merges into the existing list.
        requestMessages(2)
    }

    private fun onMoneyRegionClick(view: View?) {
        // Until a page load has stored data in pageState, the dialog is refused with a toast.
        val pageData = mViewModel.pageState().value?.data
        if (pageData == null) {
            ToastHelper.showToast("请耐心等待页面数据加载完成！")
            return
        }

        // 弹窗
        showInputDialog()
    }

    /**
     * Reuses the popup when possible. A new one is built when none exists or after send(1). Its
     * text callback toggles the send button and stores the trimmed text, and its submit callback
     * runs send(2).
     */
    private fun showInputDialog() {
        inputDialog?.requestFocus()
        if (inputDialog == null || inputDialogShowing) {
            inputDialogShowing = false
            inputDialog = ChatGroupInputDialog.show(activity,
                { text ->
                    mDatabind.includeInput.sendView.isActivated = !TextUtils.isEmpty(text)
                    mViewModel.inputContent().value = text.trim()
                },
                { text ->
                    mDatabind.controller?.send(2)
                    LogUtil.d("ChatGroupFragment", "send_content:$text")
                })
        } else if (inputDialog?.isDismiss() == true) {
            inputDialog?.show()
        }
    }

    /**
     * Action 1 is the first load or retry, 2 a pull refresh; page defaults to 1. A null groupType
     * is sent as "null".
     */
    private fun requestMessages(action: Int, page: Int? = 1) {
        mViewModel.getPageData(action.toString(), groupType.toString(), page)
    }

    /**
     * callPosition is only logged; the result arrives in onNewerRedExpire.
     */
    private fun checkNewerRedExpire(callPosition: Int) {
        LogUtil.d("ChatGroupFragment", "check_newer_red_expire:call_position=$callPosition")
        mActivity?.let { LoadingDialogUtil.showProgress(it, "检测中", false, null) }
        mViewModel.checkNewerRedExpire()
    }

    /**
     * Finds the item with indexOf, so a bean not in the adapter list changes nothing; otherwise
     * the item is updated and redrawn.
     */
    private fun setRedStatus(redEnvelopeBean: MessageLeftRedEnvelopeBean?, status: Int) {
        val index = mAdapter.items.indexOf(redEnvelopeBean)
        if (index == -1) return
        if (mAdapter.items[index] !is MessageLeftRedEnvelopeBean) {
            return
        }
        (mAdapter.items[index] as MessageLeftRedEnvelopeBean).hb_status = status
        mAdapter.notifyItemChanged(index)
    }

    /**
     * source is only logged; without a current red an empty id is sent.
     */
    private fun takeRedEnvelope(source: Int) {
        LogUtil.d("ChatGroupFragment", "get_one_random_msg222:$source  ${currentRedEnvelope?.hongbao_id}")
        mActivity?.let { LoadingDialogUtil.showProgress(it, "正在领取中", false, null) }
        mViewModel.takeRed(currentRedEnvelope?.hongbao_id ?: "", groupType.toString())
    }

    private fun refreshPageInfo() {
        mViewModel.getPageRefreshInfo()
    }

    @Synchronized
    private fun startDelayOneRandomMessage(type: Int) {
        if (mActivity == null) {
            return
        }
        LogUtil.d("ChatGroupFragment", "start_one_random_message_call_position:$type")

        LogUtil.d(
            "ChatGroupFragment",
            "start_one_random_message:${mViewModel.isRequestingRandomMessage()} ${mViewModel.pageState().value?.data != null}   isVisible=${this.isVisible}  isResumed=$isResumed isHidden=$isHidden${
                ActivityUtil.isAlive(mActivity!!)
            }  $canRequestRandom"
        )
        if (isFragmentInvalid()) return
        if (mViewModel.isRequestingRandomMessage()) return
        if (mViewModel.pageState().value?.data == null) return
        if (!isVisible) return
        if (!ActivityUtil.isAlive(mActivity!!)) return
        if (!canRequestRandom) return

        if (startDelayJob?.isCancelled == false || startDelayJob?.isCompleted == false
            || startDelayJob?.isActive == true) {
            startDelayJob?.cancel()
        }

        startDelayJob = lifecycleScope.launch {
            delay((pageBean?.ad_msg_rate ?: 5) * 1000L)
            // Visibility is checked again after the delay because the page may have been hidden
            // meanwhile.
            if (isVisible && !isFragmentInvalid()) {
                mViewModel.getRandomMessage(
                    groupType.toString(),
                    if (!isRedPending) {
                        if (groupType == 3) {
                            "2"
                        } else {
                            "0"
                        }
                    } else {
                        "2"
                    }
                )
            }
        }
    }

    /**
     * Asks the view model for one feed message when no feed request is running, page data exists
     * and the page is visible with a live activity.
     */
    private fun requestFeedMessage() {
        if (mActivity == null) {
            return
        }
        LogUtil.d(
            "ChatGroupFragment",
            "request_one_feed_message:${mViewModel.isRequestingFeedMessage()} ${mViewModel.pageState().value?.data != null}   $isVisible  ${
                ActivityUtil.isAlive(mActivity!!)
            }"
        )
        if (isFragmentInvalid()) return
        if (mViewModel.isRequestingFeedMessage()) return
        if (mViewModel.pageState().value?.data == null) return
        if (!isVisible) return
        if (ActivityUtil.isAlive(mActivity!!) && isVisible && !isFragmentInvalid()) {
            mViewModel.getFeedMessage()
        }
    }

    /**
     * The end of group 1's 10 s wait enables random messages and schedules one.
     */
    private fun onRandomDelayEnd() {
        canRequestRandom = true
        startDelayOneRandomMessage(1)
    }

    /**
     * The state is bound to the layout before any guard, so loading and error views update even
     * when the rest is skipped; only SUCCESS is applied to the list.
     */
    private fun onPageState(state: PageState<ChatGroupPageBean>?) {
        mDatabind.setPageState(state)
        if (isFragmentInvalid()) return
        if (state == null) return
        // pageBean is replaced by every state, including states without data.
        pageBean = state.data
        when (state.status) {
            Status.SUCCESS -> handlePageData()
            else -> {
            }
        }
    }

    /**
     * Listens for CONNECTIVITY_ACTION broadcasts on the activity.
     */
    private fun registerNetworkReceiver() {
        networkReceiver = NetworkChangeReceiver()
        networkReceiver?.setOnNetworkChangeListener { onNetworkChangedCallback() }
        val networkChangeFilter = IntentFilter()
        networkChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        mActivity?.registerReceiver(networkReceiver, networkChangeFilter)
    }

    /**
     * Network changes within 800 ms of the last handled one are ignored; otherwise the random
     * schedule restarts, and group 3 retries a next-red request that is still flagged.
     */
    private fun onNetworkChangedCallback() {
        if (!DebounceHelper.canTrigger("networkChange", 800)) return
        startDelayOneRandomMessage(8)
        if (groupType == 3) {
            requestNextRed()
        }
    }

    private fun readArguments(savedBundle: Bundle?) {
        // A saved bundle takes precedence over the fragment arguments when it holds the group.
        // The state saved on recreation (e.g. rotation) does not, so the arguments are read then.
        val bundle = savedBundle?.takeIf { it.containsKey("chat_group_type") }
        groupType = bundle?.getInt("chat_group_type", -1)
            ?: arguments?.getInt("chat_group_type", -1)
        groupName =
            bundle?.getString("chat_group_name", "")
                ?: arguments?.getString("chat_group_name", "")
        // When the arguments are read, a missing or false chat_group_is_legal_jump in them
        // throws IllegalAccessError.
        val isLegalJump = bundle?.getString("chat_group_is_legal_jump", "")
            ?: arguments?.getBoolean("chat_group_is_legal_jump", false)
        // A String read from a saved bundle never equals false, so only the arguments path can
        // throw.
        if (isLegalJump == false) {
            throw IllegalAccessError("Please use 'ChatGroupJumpHelper' to jump!")
        }
    }

    /**
     * Passes the result to ChatGroupResultFragment as JSON with the group type added, and starts
     * it through resultLauncher so its return reaches onActivityResult.
     */
    private fun openResultPage(bean: ChatGroupResultBean) {
        bean.group_type = groupType
        val chatGroupTakeRedResultFragment = ChatGroupResultFragment()
        val arguments = Bundle()
        arguments.putString("chat_group_take_red_result", gson.toJson(bean))
        chatGroupTakeRedResultFragment.setArguments(arguments)
        BaseReplaceFragmentActivity.startFragment(
            chatGroupTakeRedResultFragment,
            mActivity,
            resultLauncher
        )
    }

    /**
     * hb_type 2 shows the arrival dialog directly, with a follow-up only in group 3. Any other
     * type opens the result page. Example: group 1 with hb_type 1 opens the result page without
     * the flag, so the dialog on return requests no follow-up message.
     */
    private fun handleTakeResult(bean: ChatGroupResultBean?) {
        if (bean == null) return
        if (currentRedEnvelope?.hb_type == 2) {
            val hongbaoMoney = bean.hongbao_money ?: "0.00"
            val formatMoney = BigDecimal(hongbaoMoney).toPlainString()
            showRedArrivedDialog(formatMoney, groupType == 3)
        } else {
            if (groupType == 3) {
                takeNewerRedFromResult = true
            }
            openResultPage(bean)
        }
    }
}
