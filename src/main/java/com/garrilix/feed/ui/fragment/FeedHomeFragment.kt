/*
 * Drives the home screen: each refresh from the view model arrives in handleMainResult, which
 * fills in the user name, balance, avatar and a red-packet list, and can show one interstitial per
 * day. refreshData runs on every resume, on retry and on each UserInfoEvent, so the header stays
 * current. A banner is shown once at setup unless the app is ad-free. A WeChat login can start on
 * first launch; the login code comes back as a BindWXEvent and is passed to WechatLoginHelper,
 * whose callbacks update the profile. EventBus registration in initView is undone in
 * onDestroyView.
 */
package com.garrilix.feed.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.ad.msdk.presenter.BannerAdPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.app.AppHolder
import com.garrilix.common.bean.DDHLMainModel
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.UserInfoEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ListState
import com.garrilix.common.network.PageState
import com.garrilix.common.network.Status
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.feed.databinding.FragmentFeedHomeBinding
import com.garrilix.feed.helper.WithdrawEntryHelper
import com.garrilix.feed.ui.adapter.RedPaperAdapter
import com.garrilix.feed.viewmodel.FeedHomeViewModel
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ImageLoader
import com.chad.library.adapter.base.listener.OnItemClickListener
import unnamed.LogUtil
import unnamed.PageJumper
import unnamed.SingleClick
import unnamed.SpCache
import unnamed.StatusBarHelper
import unnamed.DelayedTask
import unnamed.ThreadUtil
import unnamed.TimeUtil
import unnamed.AppConfig
import unnamed.UserInfoStore
import unnamed.ViewHelper
import unnamed.WechatLoginCallback
import unnamed.WechatLoginHelper

class FeedHomeFragment : BaseVmDbFragment<FeedHomeViewModel, FragmentFeedHomeBinding>(), WechatLoginCallback, ListState {

    private var wechatLogin: WechatLoginHelper? = null
    /**
     * Claimed and total counts from hbTxTask, defaulting to 0; they are only passed to the
     * withdraw entry.
     */
    private var totalNum = 0
    private var lqNum = 0
    /**
     * Type and name of the first list item, also passed on to the withdraw entry.
     */
    private var listType = 0
    private val redPaperAdapter by lazy { RedPaperAdapter() }
    /**
     * Set on each successful load and opened by openCustomerService.
     */
    private var kefuUrl: String? = ""
    private var userMoney : Double? = 0.0
    private var listName = ""

    override fun createObserver() {
        super.createObserver()
        mViewModel.mainResult.observe(viewLifecycleOwner) { handleMainResult(it) }
    }

    override fun initData() {
        mDatabind.listener = this

        showBannerAd()
    }

    private fun handleMainResult(state: PageState<DDHLMainModel.Result?>?) {
        mDatabind.pageState = state
        // pageState is bound before this guard, so the layout still reflects the state even when
        // the rest of the handling is skipped.
        if (isStateInvalid()) return

        state ?: return
        // A state without data ends here, whatever its status.
        val result = state.data ?: return
        when (state.status) {
            Status.SUCCESS -> {
                mDatabind.gpMain.visible()
                mViewModel.userName.value = result.userName.orEmpty()
                mViewModel.userMoney.value = result.userMoney.toString()
                // This becomes null when kefuUrl is null and false when it is empty.
                mViewModel.hasKefuUrl.value = result.kefuUrl?.isNotEmpty()
                kefuUrl = result.kefuUrl
                userMoney = result.userMoney
                UserInfoStore.getInstance().apply {
                    setName(result.userName)
                    setAvatar(result.userPic)
                }
                ImageLoader.loadIcon(mActivity, result.userPic.orEmpty(), mDatabind.ivHead)

                // Show the interstitial at most once per day
                if (result.cpadSwitchMrscjrsy == 1 && !TimeUtil.isToday(SpCache.getLong("DDYL_LAST_MAIN_AD_TIME"))) {
                    // The timestamp is stored only after the ad is shown. For example, a success
                    // at 9:00 shows the ad; a refresh at 15:00 the same day finds isToday true and
                    // skips it.
                    showInterstitialAd()
                    SpCache.putLong("DDYL_LAST_MAIN_AD_TIME", System.currentTimeMillis())
                }

                lqNum = result.hbTxTask?.lqNum ?: 0
                totalNum = result.hbTxTask?.totalNum ?: 0
                val list: List<DDHLMainModel.Result.MyList> = result.list ?: emptyList()
                // Only the first item sets listType and listName; an empty or null list leaves the
                // previous values in place.
                if (!result.list.isNullOrEmpty()) {
                    listType = list[0].type
                    listName = list[0].name
                }

                // The adapter is filled only while it is empty. Later refreshes keep the existing
                // items and their isClick flags. An empty first list leaves the adapter empty, so
                // the next success fills it.
                if (redPaperAdapter.data.isNotEmpty()) return
                redPaperAdapter.setList(list)
            }
            else -> Unit
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ClickHandler()
        // EventBus throws if the same subscriber registers twice, so this check protects a second
        // initView on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        wechatLogin = WechatLoginHelper(mActivity, this)
        checkWechatLogin()

        StatusBarHelper.setTranslucent(mActivity)
        // The translucent status bar draws over the content, so the top container is padded by its
        // height.
        ViewHelper.setPaddingTop(mDatabind.flTranslucent, StatusBarHelper.getStatusBarHeight(mActivity))
        initAdapter()

        mDatabind.ivService.setOnClickListener(::onViewClick)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initAdapter() {
        mDatabind.rvRedPaper.setupRecyclerView(GridLayoutManager(context, 1), redPaperAdapter, false)
        redPaperAdapter.apply {
            setOnItemClickListener(object : OnItemClickListener {
                @SingleClick
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The tapped item is marked clicked and the whole list is redrawn before the
                    // jump, which uses that item's type and name.
                    data[position].isClick = true
                    notifyDataSetChanged()
                    PageJumper.jump(mActivity, data[position].type, data[position].name)
                }
            })
        }
    }

    private fun refreshUserInfo() {
        mViewModel.refreshData()
    }

    private fun showInterstitialAd() {
        if (isStateInvalid()) return
        InterFullSinglePresenter.create(mActivity).showAd(10016, mActivity)
    }

    private fun showBannerAd() {
        // Ad-free users get no banner.
        if (AppHolder.instance.isAdFree) return

        val bannerPresenter = BannerAdPresenter(mActivity)
        bannerPresenter.setSceneConfig(1, "首页")
        bannerPresenter.show(mDatabind.flBanner, mActivity)
    }

    private fun checkWechatLogin() {
        LogUtil.debug("FeedHomeFragment", "is_need_wechat_login:${AppConfig.config.isIs_show_wechat_sign_in}")
        // The first-login flag defaults to true and is cleared before the login starts. The
        // automatic login is attempted only once, even if it fails.
        if (AppConfig.config.isIs_show_wechat_sign_in && SpCache.getBoolean("KEY_IS_FIRST_LOGIN", true)) {
            SpCache.putBoolean("KEY_IS_FIRST_LOGIN", false)
            // The pending flag is cleared again on login success, on failure, and in
            // onDestroyView.
            AppHolder.instance.isWechatLoginPending = true
            // This position string must match the one checked in onBindWXEvent, or the returned
            // code is ignored.
            wechatLogin?.login(EventCodes.WECHAT_POSITION.toString())
        }
    }

    private fun onViewClick(view: View) {

    }

    inner class ClickHandler {

        fun showWithdrawEntry() {
            // Nothing opens until the list has loaded at least once; a null balance is sent as
            // 0.0.
            if (redPaperAdapter.data.isEmpty()) return
            WithdrawEntryHelper.instance.show(mActivity, this@FeedHomeFragment, userMoney ?: 0.0, totalNum, lqNum, listType, listName)
        }

        fun openCustomerService() {
            WebViewActivity.start(mActivity, kefuUrl, "人工客服", true)

        }

        fun openUserSettings() {
            startFragment(UserSettingFragment())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent?) {
        if (isStateInvalid() || wechatLogin == null) return
        // Only events with a non-empty code and the home screen's WeChat position are passed on,
        // so codes meant for other screens are ignored.
        if (event != null && !TextUtils.isEmpty(event.code)
            && TextUtils.equals(event.position, EventCodes.WECHAT_POSITION.toString())
        ) {
            wechatLogin?.loginWithCode(event.code)
        }
    }

    override fun onDestroyView() {
        // Clearing the flag here keeps a login still in flight from staying marked pending after
        // the view is gone.
        AppHolder.instance.isWechatLoginPending = false
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume updates the balance after returning from other pages.
        refreshUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserInfoEvent(ignored: UserInfoEvent?) {
        refreshUserInfo()
    }

    override fun onRetry() {
        refreshUserInfo()
    }

    override fun onWechatLoginSuccess(bean: WechatBean?) {
        if (isStateInvalid()) return
        UserInfoStore.getInstance().apply {
            setName(bean?.nickname)
            setAvatar(bean?.headimgurl)
        }
        // Clearing this config flag stops checkWechatLogin from starting another automatic login.
        AppConfig.config.isIs_show_wechat_sign_in = false
        mViewModel.userName.value = bean?.nickname
        ImageLoader.loadIcon(mActivity, bean?.headimgurl.orEmpty(), mDatabind.ivHead)
        AppHolder.instance.isWechatLoginPending = false
        ToastHelper.showToast("微信登录成功")
    }

    override fun onWechatLoginFailed(message: String?) {
        if (isStateInvalid()) return
        AppHolder.instance.isWechatLoginPending = false
        // Unlike the success toast, the failure toast is posted through ThreadUtil.runOnMain.
        ThreadUtil.runOnMain(object : DelayedTask() {
            override fun run() {
                ToastHelper.showToast("微信登录失败")
            }
        })
    }
}
