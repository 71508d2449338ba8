/*
 * A base full-screen withdrawal dialog that inflates a data-binding layout, builds its view model
 * from the generic type, and turns view-model events into UI steps. These steps are a
 * payment-binding popup, an explanation dialog before captcha or phone verification, a rewarded
 * ad, and a phone-state permission request. The view model is created in onViewCreated before
 * initView, createObserver and initData, so subclass overrides can use both fields. The EventBus
 * registration made in initView is undone in onDestroyView. A CodeEvent with code 999 resubmits
 * the withdrawal, and network-state changes are observed only after a delay following the first
 * resume.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.common.withdraw.R
import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.dialog.VerifyDialog
import com.garrilix.common.event.CodeEvent
import com.lxj.xpopup.XPopup

import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdCallback
import unnamed.AdRequest
import unnamed.DismissListener

abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> :
    DialogFragment() {

    /**
     * Set in onViewCreated and bound to the activity in initView, so reading it earlier throws an
     * uninitialized-property exception.
     */
    lateinit var mViewModel: VM
    /**
     * Set in onCreateView; its root is the fragment's view.
     */
    lateinit var mDatabind: DB

    private var dismissing = false
    private var dismissListener: DismissListener? = null
    private var dismissResult: Any? = null
    private var adPresenter: BestInterFullRewardAdPresenter? = null
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Holds the delayed lazy-load runnable and is cleared in onDestroy, so a pending runnable
     * never runs after destruction.
     */
    private val handler = Handler()
    /**
     * Stays true until the delayed runnable runs, and it gates both the scheduling and the
     * forwarding of network states.
     */
    private var needsLazyLoad = true

    private var gravity = Gravity.CENTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 lets DialogFragment pick its default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog already exists here because DialogFragment builds it before the view is
        // created, so its window can be styled before inflation.
        setupWindow()
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Lets LiveData expressions in the layout update while this fragment is active.
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    private fun setupWindow() {
        val window = dialog?.window
        if (activity == null || window == null) {
            return
        }

        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)

        val layoutParams = window.attributes
        layoutParams.gravity = gravity
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        window.setDimAmount(0.82f)
        // The window fills the screen with a transparent background, so only the inflated layout
        // is drawn over the 0.82 dim.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that a recreated view schedules the delayed network observation again.
        needsLazyLoad = true
        // This must come before initView, which calls mViewModel.bindActivity.
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }
    override fun onResume() {
        super.onResume()
        onVisible()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
    abstract fun layoutId(): Int

    open fun initView(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mViewModel.bindActivity(requireActivity())
        // Once the phone permission request returns, continue with phone verification
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            mViewModel.verifyPhone()
        }
    }

    open fun initData() {}

    /**
     * Delay in milliseconds before network observation starts; subclasses may override it.
     */
    open fun lazyLoadTime(): Long = 300L

    open fun onNetworkStateChanged(netState: NetState) {}

    private fun onVisible() {
        // During onResume a fragment's lifecycle still reports STARTED, so this check passes on
        // resume until the flag is cleared.
        if (lifecycle.currentState == Lifecycle.State.STARTED && needsLazyLoad) {
            handler.postDelayed({
                if (isActivityInvalid()) {
                    return@postDelayed
                }
                // The flag is cleared only after registering, so a state delivered during
                // registration itself is skipped, and later changes reach onNetworkStateChanged.
                NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(this) { netState ->
                    if (!needsLazyLoad) {
                        onNetworkStateChanged(netState)
                    }
                }
                needsLazyLoad = false
            }, lazyLoadTime())
        }
    }
    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(): VM {
        // ViewModelProvider(this) scopes the model to this fragment rather than to the activity.
        val viewModel = ViewModelProvider(this)[getVmClazz(this) as Class<ViewModel>]
        return viewModel as VM
    }

    open fun createObserver() {
        Log.e("wdlog","base-createObserver")
        // The received type becomes PayBindDialog's payType.
        mViewModel.txTypeEvent.observe(this) { type ->
            Log.e("wdlog","base-收到事件")
            showPayBindDialog(type)
        }

        mViewModel.captchaEvent.observe(this) {
            // For a large withdrawal the explanation dialog comes first. showVerifyDialog sets
            // verifying, so the next event goes straight to the captcha.
            if (mViewModel.txInfoBean?.isBig == true && !mViewModel.verifying) {
                showVerifyDialog(mViewModel.txInfoBean?.bigVerifyContent!!,0)
            } else {
                mViewModel.startCaptchaVerify()
            }
        }

        // This mirrors the captcha branch, but passes source type 1, so the explanation dialog's
        // button leads to the permission request and then verifyPhone.
        mViewModel.phoneVerifyEvent.observe(this) {
            if (mViewModel.txInfoBean?.isBig == true && !mViewModel.verifying) {
                showVerifyDialog(mViewModel.txInfoBean?.bigVerifyContent!!,1)
            } else {
                requestPhonePermission()
            }
        }

        mViewModel.dismissEvent.observe(this) {
        }

        mViewModel.needVideoEvent.observe(this) {
            // Requests the ad with sid 999, the same number onContinueEvent treats as its continue
            // code.
            showRewardAd(requireActivity(), 999)
        }

        mViewModel.withdrawInfoEvent.observe(this) {
            Log.e("wdlog","successDialogType:${mViewModel.sourceType}")
            mViewModel.sourceType
        }
    }

    /**
     * A selection value of 2 starts Alipay authorization, and any other value starts WeChat
     * authorization.
     */
    private fun showPayBindDialog(type: Int) {
        activity?.let {
            XPopup.Builder(it)
                .asCustom(
                    PayBindDialog(activity = it, payType = type, onSelected = {
                        if (it == 2) {
                            // 绑定支付宝
                            mViewModel.startAlipayAuth()
                        } else {
                            // 绑定微信
                            mViewModel.startWxAuth()
                        }
                    })
                )
                .show()
        }
    }

    /**
     * The presenter is fetched once and reused for later ads from this fragment.
     */
    fun showRewardAd(activity: Activity, sid: Int) {
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }
        val adRequest = AdRequest(activity, 5000)
        adRequest.configure(sid, "", "")
        adRequest.setListener(null)
        adPresenter?.showAd(activity, adRequest.getPosition(), AdCallback(adRequest))
    }

    private fun requestPhonePermission() {
        activity?.let {
            val permissions = ArrayList<String>()
            // Only READ_PHONE_STATE is checked. If it is already granted, verification runs at
            // once; otherwise the launcher asks and its callback calls verifyPhone.
            if (ContextCompat.checkSelfPermission(it, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE)
            }
            if (permissions.size == 0){
                mViewModel.verifyPhone()
            } else {
                permissionLauncher?.launch(permissions.toTypedArray())
            }
        }
    }

    /**
     * Source type 0 leads to the captcha and any other value to the phone permission path. For
     * example, a big withdrawal's first captchaEvent shows this dialog with 0, and a second
     * captchaEvent then calls startCaptchaVerify directly.
     */
    open fun showVerifyDialog(verifyContent: String, sourceType: Int) {
        val dialog = VerifyDialog(activity, true)
        dialog.setCanceledOnTouchOutside(true)
        val view = View.inflate(activity, R.layout.dialog_withdraw_verify, null)
        val verifyText = view.findViewById<TextView>(R.id.tv_msg)
        val verifyBtn = view.findViewById<TextView>(R.id.verify_btn)
        val closeIv = view.findViewById<ImageView>(R.id.closeIv)
        // Empty content keeps the layout's own text; otherwise the HTML markup is rendered.
        if (!TextUtils.isEmpty(verifyContent)) verifyText.text = Html.fromHtml(verifyContent)
        verifyBtn.setOnClickListener {
            dialog.dismiss()
            if (sourceType == 0) {
                mViewModel.startCaptchaVerify()
            } else {
                requestPhonePermission()
            }
        }
        closeIv.setOnClickListener { dialog.dismiss() }
        dialog.setView(view)
        if (!dialog.isShowing) {
            dialog.show()
        }
        // Set even if the user closes the dialog without tapping the button, so later events skip
        // the explanation.
        mViewModel.verifying = true
    }

    open fun isActivityInvalid(): Boolean {
        val activity = activity
        // True when there is no activity, the activity is finishing or destroyed, or this fragment
        // is not added or is detached.
        if (activity == null || activity.isFinishing || activity.isDestroyed || !isAdded || isDetached) {
            return true
        }
        return false
    }

    /**
     * Runs on the main thread. Code 999 with withdraw mode 0 or 1 submits the current txInfoBean,
     * and any other code or mode does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: CodeEvent?) {
        when (event?.code) {
            999 -> {
                when (mViewModel.withdrawMode) {
                    0 -> mViewModel.submitWithdraw(mViewModel.txInfoBean)
                    1 -> mViewModel.submitWithdraw(mViewModel.txInfoBean)
                }
            }
        }
    }

    open fun isDismissing(): Boolean {
        return dismissing
    }

    fun setDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    private fun notifyDismissListener() {
        dismissListener?.onDismiss()
    }

    /**
     * The listener is told before the dialog goes away. Dismissing with state loss allowed avoids
     * the exception raised after state is saved, and any other exception is only printed.
     */
    open fun dismissWithResult(result: Any? = null) {
        dismissResult = result
        notifyDismissListener()
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancelling by touching outside or pressing back goes through onDismiss rather than here, so
     * the listener is notified only by this method or dismissWithResult.
     */
    override fun dismiss() {
        notifyDismissListener()
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The base dismissal handling is skipped while isDismissing returns true, which subclasses
        // can override.
        if (!isDismissing()) {
            super.onDismiss(dialog)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes any earlier attachment of this fragment before showing it again. If either
            // step throws, for example after state is saved, the dialog simply is not shown.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
