/*
 * Turns withdrawal events from the ViewModel into dialogs, permission requests and ads, and passes
 * the user's choices back to the ViewModel. createObserver sends each LiveData event to a handler.
 * For a withdrawal whose txInfoBean reports isBig, the captcha and phone paths first show a verify
 * dialog and set verifying, then continue when its button is pressed. The phone path checks
 * READ_PHONE_STATE before verifyPhone, an ad reward leads to an interstitial at position 999, and
 * an EventBus CodeEvent with code 999 submits the withdrawal. initView must run first, since it
 * creates the permission launcher and registers with EventBus.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.common.withdraw.R
import com.common.withdraw.dialog.AtmWithDrawADDialogFragment
import com.common.withdraw.dialog.PayBindDialog
import com.common.withdraw.dialog.WithdrawTipDialog
import com.common.withdraw.dialog.WithdrawSuccessNewDialog
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.dialog.VerifyDialog
import com.garrilix.common.event.CodeEvent
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.garrilix.mvvm.base.BaseVmDbFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdCallback
import unnamed.AdRequest
import unnamed.ClickUtil

open class WithdrawBaseFragment<VM:WithdrawBaseViewModel, DB : ViewDataBinding> :BaseVmDbFragment<VM,DB>() {

    /**
     * Created on first use and then reused for every later ad.
     */
    private var adPresenter: BestInterFullRewardAdPresenter? = null
    private var atmAdFragment: AtmWithDrawADDialogFragment? = null
    /**
     * Null until initView registers it, so a permission request made before then is silently
     * dropped by the safe call.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    override fun layoutId(): Int {
        return 0
    }
    override fun showLoading(message: String) {
    }
    override fun dismissLoading() {
    }

    override fun createObserver() {
        Log.e("gaohua","base-createObserver")
        mViewModel.apply {
            txTypeEvent.observe(this@WithdrawBaseFragment,Observer {
                handlePayBindType(it)
            })
            captchaEvent.observe(this@WithdrawBaseFragment,Observer {
                checkVerifyAndWithdraw(it)
            })
            phoneVerifyEvent.observe(this@WithdrawBaseFragment,Observer {
                checkBigWithdraw(it)
            })
            dismissEvent.observe(this@WithdrawBaseFragment,Observer {
                showWithdrawTip(it)
            })
            needVideoEvent.observe(this@WithdrawBaseFragment,Observer {
                showWithdrawAd(it)
            })
            withdrawInfoEvent.observe(this@WithdrawBaseFragment,Observer {
                onWithdrawInfoChanged(it)
            })
        }
    }

    /**
     * Handles phoneVerifyEvent: a large withdrawal not yet past the verify dialog shows it with
     * type 1, whose button leads back to requestPhoneStatePermission; otherwise the permission
     * check runs directly. getBigVerifyContent() must not be null, or the !! throws.
     */
    private fun checkBigWithdraw(isSuccess:Boolean){
        if (mViewModel.txInfoBean != null && mViewModel.txInfoBean!!.isBig){
            if (!mViewModel.verifying){
                showVerifyDialog(mViewModel.txInfoBean?.getBigVerifyContent()!!,1);
                return
            }
        }
        requestPhoneStatePermission()
    }

    private fun showWithdrawTip(isFull:Boolean){
        showWithdrawTipDialog(0)
    }
    private fun showWithdrawAd(isFull:Boolean){
        // Needs a non-null txInfoBean, because the !! on txType throws otherwise.
        showAtmAdDialog("${mViewModel.txInfoBean?.money}",mViewModel.txInfoBean?.txType!!);
    }
    /**
     * Title and content come from the latest withdrawResultEvent value, or null if it has none; a
     * null bean gives money 0f and type 0.
     */
    private fun onWithdrawInfoChanged(txInfoBean:WithdrawInfoBean?){
        val result = mViewModel.withdrawResultEvent.value
        XPopup.Builder(requireActivity()).asCustom(WithdrawSuccessNewDialog(requireActivity(),
            txInfoBean?.money?.toFloat() ?: 0f, txInfoBean?.txType ?: 0, result?.title, result?.content) {}).show()
    }

    private fun showRewardAdAfterPermission() {
        showInterstitialAd(requireActivity(), 999)
    }

    /**
     * Uses the same large-withdrawal gate as checkBigWithdraw, but with type 0, so the dialog
     * button continues to startCaptchaVerify.
     */
    private fun checkVerifyAndWithdraw(isSuccess:Boolean) {
        if (mViewModel.txInfoBean != null && mViewModel.txInfoBean!!.isBig){
            if (!mViewModel.verifying){
                showVerifyDialog(mViewModel.txInfoBean?.getBigVerifyContent()!!, 0)
                return
            }
        }
        mViewModel.startCaptchaVerify()
    }

    /**
     * Does nothing without an attached activity. If READ_PHONE_STATE is already granted, the list
     * stays empty and verifyPhone runs at once; otherwise the launcher asks and onPermissionResult
     * continues.
     */
    private fun requestPhoneStatePermission() {
        val activity = activity ?: return
        val permissions = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.e("gaohua","授权..")
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (permissions.size == 0) {
            Log.e("gaohua","校验..")
            mViewModel.verifyPhone()
            return
        }
        permissionLauncher?.launch(permissions.toTypedArray())
    }


    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.bindActivity(requireActivity())
        // EventBus throws when the same subscriber registers twice, and initView can run again
        // when the view is recreated, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            this.onPermissionResult(permissions)
        }
    }
    override fun lazyLoadData() {
    }

    /**
     * Calls verifyPhone whatever the user chose, so a denied permission still moves the flow on.
     */
    private fun onPermissionResult(permissions: Map<String, Boolean?>) {
        mViewModel.verifyPhone()
    }

    /**
     * Runs on the main thread. Only code 999 acts, and a null event is ignored; the current
     * txInfoBean is then submitted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: CodeEvent?) {
        if (999 == event?.code) {
            mViewModel.submitWithdraw(mViewModel.txInfoBean)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mViewModel.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    fun showInterstitialAd(activity: Activity, position: Int) {
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.getInstance(activity)
        }
        // The caller in this class passes position 999, the same code onContinueEvent waits for.
        // The listener is cleared and AdCallback wraps the request.
        val adRequest = AdRequest(activity, 5000)
        adRequest.configure(position, "", "")
        adRequest.setListener(null)
        adPresenter?.showAd(activity, adRequest.getPosition(), AdCallback(adRequest))
    }
    /**
     * 显示支付绑定窗口
     */
    fun showPayBindDialog(type:Int){
        // Does nothing when no activity is attached. A payType of 2 starts startAlipayAuth; any
        // other value starts startWxAuth.
        activity?.let {
            val builder = XPopup.Builder(it)
            val dialog: BasePopupView = PayBindDialog(it,type, object :(Int)->Unit{
                override fun invoke(payType: Int) {
                 if (payType == 2){
                     mViewModel.startAlipayAuth()
                 }else{
                     mViewModel.startWxAuth()
                 }
                }
            })
            builder.asCustom(dialog)
            dialog.show()
        }
    }
    fun showWithdrawTipDialog(type:Int){
        activity?.let {
            val builder = XPopup.Builder(it)
            // Back press and outside touch cannot close this popup, and its result callback does
            // nothing. asCustom carries these builder settings onto the popup before show().
            builder.dismissOnBackPressed(false)
            builder.dismissOnTouchOutside(false)
            val dialog: BasePopupView = WithdrawTipDialog(it,type, object :(Int)->Unit{
                override fun invoke(result: Int) {
                }
            })
            builder.asCustom(dialog)
            dialog.show()
        }
    }
    /**
     * Open so subclasses can replace it. An empty verifyContent leaves the layout's default
     * message; otherwise the content is rendered as HTML. Setting verifying to true lets the next
     * check pass the gate instead of showing the dialog again, even if the user only closed it.
     */
    open fun showVerifyDialog(verifyContent:String,type:Int){
        val dialog: VerifyDialog = VerifyDialog(activity, true)
        dialog.setCanceledOnTouchOutside(true)
        val view: View = View.inflate(activity, R.layout.dialog_withdraw_verify, null)
        val tvMsg = view.findViewById<TextView>(R.id.tv_msg)
        val verifyBtn = view.findViewById<TextView>(R.id.verify_btn)
        val closeIv = view.findViewById<ImageView>(R.id.closeIv)
        if (!TextUtils.isEmpty(verifyContent)) {
            tvMsg.text = Html.fromHtml(verifyContent)
        }
        verifyBtn.setOnClickListener { v ->
            onVerifyButtonClick(
                dialog,
                type,
                v
            )
        }
        closeIv.setOnClickListener { v -> dismissDialog(dialog, v) }
        dialog.setView(view)
        if (!dialog.isShowing) {
            dialog.show()
        }
        mViewModel.verifying = true

    }

    private fun dismissDialog(
        dialog: VerifyDialog,
        v: View?
    ) {
        dialog.dismiss()
    }

    private fun onVerifyButtonClick(
        dialog: VerifyDialog,
        type: Int,
        v: View?
    ) {
        dialog.dismiss()
        // Type 0 resumes the captcha path; any other type resumes the phone-permission path.
        if (type == 0) {
            mViewModel.startCaptchaVerify()
        } else {
            requestPhoneStatePermission()
        }
    }

    private fun showAtmAdDialog(money: String, type: Int) {
        // Returns early when ClickUtil.enableShowDialog() is false.
        if (!ClickUtil.enableShowDialog()) {
            return
        }
        if (atmAdFragment == null) {
            atmAdFragment = AtmWithDrawADDialogFragment.newInstance()
        }
        // The single instance is shown only while it is not already showing an ad, and type 2 is
        // passed as true. The reward listener is set again on every call and leads to the
        // interstitial.
        if (atmAdFragment != null && !atmAdFragment!!.isAdShowing) {
            atmAdFragment?.show(
                childFragmentManager, this.javaClass.simpleName, money, type == 2
            )
        }
        atmAdFragment?.setOnRewardListener {
            showRewardAdAfterPermission()
        }
    }

    private fun handlePayBindType(type: Int) {
        showPayBindDialog(type)
    }
}
