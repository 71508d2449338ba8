/*
 * Drives a withdrawal through its gates: pick the payout channel (txType 1 needs bind_wx, txType 2
 * needs bind_zfb), bind that channel if needed, pass the captcha or phone check the server asks
 * for, then send the withdraw request. The state for one withdrawal lives in txInfoBean,
 * withdrawMode and sourceType. Each gate either emits a LiveData event for the host or starts a
 * helper and returns. When a gate completes, the success handler clears its flag on txInfoBean and
 * re-enters verifyAndWithdraw or verifyAndWithdrawBySelectType, chosen by withdrawMode.
 * bindActivity must run first, because it registers the EventBus subscriber and creates the WeChat
 * and Alipay helpers.
 */
package com.common.withdraw.tixian

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.Log

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData

import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.common.app.AppHolder
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.CommonRequest
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.lxj.xpopup.XPopup
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener

import java.lang.ref.WeakReference

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityUtil
import unnamed.AlipayHelper
import unnamed.AccountHelper
import unnamed.LogUtil
import unnamed.RouterUtil
import unnamed.WxBindCallback
import unnamed.WxHelper
import unnamed.ZfbBindCallback

/**
 * @Description: 提现基类viewModel
 */
open class WithdrawBaseViewModel : BaseViewModel(), WxBindCallback, ZfbBindCallback {


    /**
     * txTypeEvent 需要绑定的提现类型
     * captchaEvent 显示易盾验证码界面
     * phoneVerifyEvent 显示手机号验证界面
     * withdrawInfoEvent 显示提现结果界面
     * dismissEvent 隐藏当前弹窗
     * needVideoEvent 显示当前视频激励预支界面
     * withdrawResultEvent 提现结果
     */
    val txTypeEvent = MutableLiveData<Int>()
    /**
     * Set to true when the current bean has is_verify_captcha; the host is expected to show the
     * captcha, for example through startCaptchaVerify.
     */
    val captchaEvent = MutableLiveData<Boolean>()
    /**
     * Set to true when is_verify_phone is still pending; the flow stops here until
     * onVerifyPhoneSuccess re-enters it.
     */
    val phoneVerifyEvent = MutableLiveData<Boolean>()
    /**
     * Posted together with withdrawResultEvent only after a non-prepay withdraw request succeeds.
     */
    val withdrawInfoEvent = MutableLiveData<WithdrawInfoBean>()
    private val bindTxTypeData = MutableLiveData<Int>()
    val dismissEvent = MutableLiveData<Boolean>()
    /**
     * Raised after a prepay request succeeds and the bean has isNeedWithdrawVideo set; the flow
     * waits for the host to call submitWithdraw.
     */
    val needVideoEvent = MutableLiveData<Boolean>()
    val withdrawResultEvent = MutableLiveData<WithdrawResult>()

    /**
     * Built once, on the first startCaptchaVerify call, and reused by every later captcha
     * configuration.
     */
    private var captchaListener: CaptchaListener? = null
    /**
     * Weak handle to the bound activity; the helpers and the captcha configuration are built from
     * it.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var alipayHelper: AlipayHelper? = null
    private var wxHelper: WxHelper? = null
    /**
     * Strong reference kept for the isAlive check and for the pay-type dialog; clear() sets it to
     * null.
     */
    var activity: Activity? = null
        private set
    private val logTag = "qinglan"
    /**
     * Progress codes seen here are 0 (flow ended or failed), 5 and 6 (a channel was bound), 7
     * (captcha passed), 8 (phone verified) and 9 (withdrawal done); the default no-op makes early
     * calls harmless.
     */
    var callback: (Int, Any?) -> Unit = { _, _ -> }

    //当前提现信息
    var txInfoBean: WithdrawInfoBean? = null
        private set

    //当前正在验证状态
    var verifying = false

    //提现来源类型
    var sourceType = 0
        private set

    //提现方式
    // 0：自动提现，1：自选提现
    var withdrawMode = 0
        private set

    //是否需要弹窗选择提现方式，选择后置false
    var popupRequired  = false

    /**
     * When true, an unbound channel is reported through txTypeEvent instead of starting
     * authorization directly.
     */
    private var directMode = false

    /**
     * Passes the verification result straight on to the server check in yiDunPhoneAuth.
     */
    private fun onPhoneVerified(
        validate:String,
        token:String,
    ) {
        yiDunPhoneAuth(validate, token)
    }

    private fun navigateToMessageAuth(validate:String, token:String) {

        Log.e(logTag, "onVerifyPhoneFail---")

        if (ActivityUtil.isAlive(activity)) {
            // Records the subclass name, so that onUserVerityEvent reacts only in a view model
            // whose class started this SMS page.
            authPosition = javaClass.simpleName

            RouterUtil.navigate(
                "/b_walk_feed/MessageAuthActivity",
                bundleOf("position" to javaClass.simpleName)
            )
        }
    }

    fun verifyPhone() {
        // The quick verification succeeds only when both validate and token are non-empty; any
        // other result falls back to the SMS page.
        YiDunAuthUtil.getInstance().verifyPhone { validate,token ->
            if (validate.isNotEmpty() && token.isNotEmpty()) {
                onPhoneVerified(validate, token)
            } else {
                navigateToMessageAuth("", "")
            }
        }
    }


    //请求手机认证
    fun yiDunPhoneAuth(
        validate:String,happyToken:String
    ) {
        // Sends both values with the account token; on success onVerifyPhoneSuccess clears the
        // phone flag and resumes the flow, and on failure the flow ends with code 0.
        RequestHelper.get(this).phoneAuth(
            AccountHelper.getInstance().token,
            validate,
            happyToken,
            RequestManagerFailKT({
                Log.e(logTag, "验证成功---")
                onVerifyPhoneSuccess()
            }, {
                ToastHelper.showToast("验证失败，请重新验证!")
                callback.invoke(0, null)
            })
        )
    }


    fun loadConfig(){
    CommonRequest().request(object :CommonRequest.Callback<Any>{
        override fun onSuccess(data: Any?, code: Int, msg: String) {

        }

        override fun onError(isNetError: Boolean, code: Int, msg: String) {

        }

    })
}

    /**
     * Undoes the registration made in bindActivity; subclasses may extend it, and it should run
     * when the host goes away.
     */
    open fun clear(){
        Log.e(logTag, "eventbus-unregister:${javaClass.simpleName}")
        EventBus.getDefault()?.unregister(this)
        activity = null
    }

    //微信绑定成功广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: BindWXEvent?) {
        Log.e(logTag, "绑定微信成功--simpleName:${javaClass.simpleName}")
        // startWxAuth passes this same simple name to wxHelper.auth, so any other registered view
        // model whose class name differs ignores the event.
        if (event != null && !TextUtils.isEmpty(event.code)) {
            if (TextUtils.equals(
                    javaClass.simpleName,
                    event.position
                )
            ) {
                handleWxCode(event.code)
            }
        }
    }

    /**
     * 发起短信验证页面时记录的来源
     */
    private var authPosition: String = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        Log.e(logTag, "认证成功--authPosition:${authPosition}")
        event?.let {
            // The check matches on the class name, so the event is ignored unless
            // navigateToMessageAuth ran in a view model of the same class.
            if (authPosition == javaClass.simpleName) {
                onVerifyPhoneSuccess()
            }
        }
    }

    /**
     * Must run before any flow starts; until then wxHelper and alipayHelper are null, and the auth
     * calls do nothing.
     */
    fun bindActivity(activity: Activity) {
        this.activity = activity
        activityRef = WeakReference(activity)
        // EventBus throws if the same subscriber registers twice, so repeated binds skip
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        activityRef?.get()?.apply {
            YiDunAuthUtil.getInstance().setup(this) {
            }
            wxHelper = WxHelper(this,this@WithdrawBaseViewModel)
            alipayHelper = AlipayHelper(this,this@WithdrawBaseViewModel)
        }
    }


    /**
     * Marking bind_wx true lets the re-entered flow pass the binding gate; it resumes only when
     * wxHelper reports state 0.
     */
    override fun onBindWxSuccess(bean: WechatBean?) {
        callback.invoke(6, null)
        txInfoBean?.let {
            it.bind_wx = true
            bindTxTypeData.value = txInfoBean?.txType
            if (wxHelper?.state == 0) {
                if (withdrawMode == 0) {
                    verifyAndWithdraw(txInfoBean)
                } else {
                    verifyAndWithdrawBySelectType(txInfoBean)
                }
            }
        }
    }

    override fun onBindWxFail(msg: String?) {
        ToastHelper.show("绑定失败，请稍后再试！")
        callback.invoke(0, null)
    }

    /**
     * Same resume path as the WeChat case, but with no helper-state check: it sets bind_zfb and
     * re-enters according to withdrawMode.
     */
    override fun onZfbBindSuccess() {
        callback.invoke(5, null)
        txInfoBean?.let {
            it.bind_zfb = true
            bindTxTypeData.value = txInfoBean?.txType
            if (withdrawMode == 0) {
                verifyAndWithdraw(txInfoBean)
            } else {
                verifyAndWithdrawBySelectType(txInfoBean)
            }
        }
    }

    override fun onZfbBindFail(result: String?) {
        ToastHelper.show("绑定失败，请稍后再试！")
        callback.invoke(0, null)
    }

    /**
     * 一级提现自动提现
     */
    fun verifyAndWithdraw(bean: WithdrawInfoBean?, sourceType: Int = 0) {
        withdrawMode = 0
        this.sourceType = sourceType
        bean?.let {
            // The channel is recomputed on every pass. For money 0.5 with bind_zfb true and
            // bind_wx false it picks 2, with both bound it picks 1, and for money 0.2 it always
            // picks 2.
            if (bean.money >= 0.3) {
                //金额大于等于0.3：已绑定支付宝且未绑定微信时取支付宝，否则取微信
                if (bean.bind_zfb && !bean.bind_wx) {
                    bean.txType = 2
                } else {
                    bean.txType = 1
                }
            } else {
                //金额小于0.3：提现支付宝
                bean.txType = 2
            }
            // Stored so that the bind, captcha and phone callbacks can resume with the same
            // object.
            txInfoBean = bean
            //未绑定对应提现方式时先绑定
            when (bean.txType) {
                1 -> {
                    if (!bean.bind_wx) {
                        if (directMode) {
                            txTypeEvent.value = bean.txType
                            return
                        } else {
                            startWxAuth()
                            return
                        }
                    }
                }

                2 -> {
                    if (!bean.bind_zfb) {
                        if (directMode) {
                            txTypeEvent.value = bean.txType
                            return
                        } else {
                            startAlipayAuth()
                            return
                        }
                    }
                }
            }

            // Reached only when the chosen channel is already bound.
            checkBindAndVerify(bean)
        }
    }


    /**
     * 二级提现，自己选提现
     */
    fun verifyAndWithdrawBySelectType(bean: WithdrawInfoBean?, sourceType: Int = 0) {
        withdrawMode = 1
        this.sourceType = sourceType
        Log.e(logTag, "verifyAndWithdrawBySelectType:---${bean?.txType}")
        bean?.let {
            txInfoBean = it
            // The dialog callback clears popupRequired before re-entering, so this branch runs
            // once per choice.
            if (popupRequired) {
                showPayTypeSelectDialog(bean.money.toDouble())
                return
            }
            //未绑定对应提现方式时先绑定
            when (bean.txType) {
                1 -> {
                    if (!bean.bind_wx) {
                        if (directMode) {
                            txTypeEvent.value = bean.txType
                            return
                        } else {
                            startWxAuth()
                            return
                        }
                    }
                }

                2 -> {
                    if (!bean.bind_zfb) {
                        if (directMode) {
                            txTypeEvent.value = bean.txType
                            return
                        } else {
                            startAlipayAuth()
                            return
                        }
                    }
                }
            }

            // Same gate order as the automatic flow once the selected channel is bound.
            checkBindAndVerify(it)
        }
    }


    /**
     * The order matters: prepay 1 goes straight to the request and skips both checks; otherwise
     * the captcha is checked before the phone. Each check emits its event and stops, and its
     * success handler clears the flag and re-enters.
     */
    private fun checkBindAndVerify(bean: WithdrawInfoBean) {
        if (bean.prepay==1){ //直接提现
            withDraw(bean)
            return
        }

        if (bean.is_verify_captcha) {
                captchaEvent.value = true
                return
        }

        if (bean.is_verify_phone) {
                phoneVerifyEvent.value = true
                return
        }
        withDraw(bean)
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun withDraw(bean: WithdrawInfoBean?) {
        Log.e(logTag, "withDraw--txInfoBean?.txType-:${bean?.txType}")
        // Numeric fields are sent as their string forms, and a missing type is sent as an empty
        // string.
        RequestHelper.get(this).withdraw(
            bean?.withdraw_id,
            bean?.money.toString(),
            bean?.prepay.toString(),
            bean?.type ?: "",
            bean?.txType.toString(),
                RequestManagerFailKT({
                    // A successful prepay step sets prepay to 2, so the next pass no longer takes
                    // the shortcut in checkBindAndVerify and goes through the captcha and phone
                    // gates.
                    if (bean?.prepay==1){
                        txInfoBean?.prepay=2
                        //需要视频提现
                        if (bean.isNeedWithdrawVideo == true) {
                            needVideoEvent.value=true
                        }
                        //不需要视频提现直接提
                        else{
                            if (withdrawMode == 0) {
                                verifyAndWithdraw(txInfoBean)
                            } else {
                                verifyAndWithdrawBySelectType(txInfoBean)
                            }
                        }
                        return@RequestManagerFailKT
                    }

                    // Only a non-prepay success reaches this point, reporting code 9 and then
                    // posting the server result and the bean.
                    callback.invoke(9, null)
                    withdrawResultEvent.value = it
                    withdrawInfoEvent.value = bean!!
                }, {
                    // A refused or failed request shows its message and ends the flow with code 0.
                    ToastHelper.show(it.errMsg)
                    callback.invoke(0, null)
                })
        )
    }


    // Re-enters the flow of the current withdrawMode (hosts call it after the ad at 999).
    fun submitWithdraw(bean: WithdrawInfoBean?) {
        // Keeps the sourceType from the earlier call instead of resetting it to 0.
        if (withdrawMode == 0) verifyAndWithdraw(bean, sourceType) else verifyAndWithdrawBySelectType(bean, sourceType)
    }

    /**
     * 微信授权
     */
    fun startWxAuth() {
        // Shows the loading state before the WeChat authorization starts; the result comes back
        // through onBindWxEvent and handleWxCode.
        AppHolder.instance.setLoading(true)
        wxHelper?.auth(javaClass.simpleName)
    }


    /**
     * 支付宝授权
     */
    fun startAlipayAuth() {
        // The result arrives through onZfbBindSuccess or onZfbBindFail.
        AppHolder.instance.setLoading(true)
        alipayHelper?.auth()
    }


    /**
     * 易盾验证码验证
     */
    fun startCaptchaVerify() {
        AppHolder.instance.setLoading(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    LogUtil.d(logTag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    LogUtil.d(
                        logTag,
                        "YiDunVerify result = $result validate = $validate msg = $msg"
                    )
                    // A non-empty validate is checked on the server against the bean's captcha_id;
                    // an empty one is reported through reportYiDunVerifyError.
                    if (!TextUtils.isEmpty(validate)) {
                        //验证码校验成功
                        LogUtil.d(logTag, "YiDunVerify 验证成功 ")
                        val captchaId = txInfoBean?.captcha_id?:""
                        yiDunVerify(validate, captchaId)
                    } else {
                        //验证码校验失败
                        LogUtil.d(logTag, "YiDunVerify 验证失败 ")
                        reportYiDunVerifyError()
                    }
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        // Only a user close ends the flow with code 0; the other close types only
                        // log.
                        Captcha.CloseType.USER_CLOSE -> {
                            LogUtil.d(logTag, "YiDunVerify onClose 用户关闭验证码 ")
                            callback.invoke(0, null)
                        }

                        Captcha.CloseType.TIP_CLOSE -> {
                            LogUtil.d(logTag, "YiDunVerify onClose loading关闭")
                        }

                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            LogUtil.d(logTag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }

                        else -> {

                        }
                    }
                }

                override fun onError(code: Int, msg: String) {
                    LogUtil.d(logTag, "YiDunVerify code = $code msg = $msg")
                }

            }
        }
        // Without a captcha_id no captcha is started.
        if (!TextUtils.isEmpty(txInfoBean?.captcha_id)) {
            val captchaId = txInfoBean?.captcha_id?:""
            // Compares verify_mode with the enum constant's name. For example, "MODE_CAPTCHA"
            // selects the visible captcha, and any other value selects MODE_INTELLIGENT_NO_SENSE.
            val isModeCaptcha =
                CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == txInfoBean?.verify_mode
            LogUtil.d(
                logTag,
                "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha"
            )
            val config = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(
                    if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else
                        CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                )
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppHolder.instance.isDebug)
                .build(activityRef?.get())
            // The instance is initialised with the new config before every validate, so each call
            // uses the current bean's id and mode.
            Captcha.getInstance().init(config).validate()
        }
    }


    /**
     * 回传易盾验证码结果
     */
    fun yiDunVerify(validate: String, captcha_id: String) {
        RequestHelper.get(this).verifyCaptcha(
                AccountHelper.getInstance().token, validate, captcha_id,
                RequestManagerFailKT({
                    // Only result true clears the captcha flag and reports code 7; the re-entered
                    // flow then moves on to the phone check or the request.
                    if (it?.result == true) {
                        if (txInfoBean != null) {
                            txInfoBean?.set_verify_captcha(false)
                            callback.invoke(7, null)
                            if (withdrawMode == 0) {
                                verifyAndWithdraw(txInfoBean)
                            } else {
                                verifyAndWithdrawBySelectType(txInfoBean)
                            }
                        }
                    } else {
                        ToastHelper.showToast("验证失败，请重新验证!")
                        callback.invoke(0, null)
                    }
                }, {
                    ToastHelper.showToast("验证失败，请重新验证!")
                    callback.invoke(0, null)
                })
            )
        }

    /**
     * 易盾验证回传失败
     */
    fun reportYiDunVerifyError() {
        RequestHelper.get(this).reportYiDunVerifyError(RequestManagerFailKT({
            // A null response is ignored.
            it ?: return@RequestManagerFailKT
            // When the server reports captcha_verify_out, the flow ends with code 0 and the
            // captcha instance is destroyed; a failure while destroying is only printed.
            if (it.captcha_verify_out == true) {
                callback.invoke(0, null)
                try {
                    Captcha.getInstance().destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // The server's text is shown whether or not captcha_verify_out is set.
            if (it.captcha_verify_out_text != null && it.captcha_verify_out_text.isNotEmpty()) {
                ToastHelper.showToast(it.captcha_verify_out_text)
            }
        }, {
            ToastHelper.show(it.errMsg)
        }))
    }

    /**
     * 微信授权码回传
     */
    fun handleWxCode(code: String) {
        // The bind result comes back to this class through onBindWxSuccess or onBindWxFail.
        wxHelper?.handleCode(code)
    }

    /**
     * 验证手机号完成后重新提现验证
     */
    fun onVerifyPhoneSuccess() {
        // Reached both from the quick phone check and from the SMS page event; it does nothing
        // when no withdrawal is in progress.
        txInfoBean?.let {
            it.set_verify_phone(false)
            callback.invoke(8, null)
            if (withdrawMode == 0) {
                verifyAndWithdraw(txInfoBean)
            } else {
                verifyAndWithdrawBySelectType(txInfoBean)
            }
        }
    }

    private fun showPayTypeSelectDialog(price:Double) {
        activity?.let {
            XPopup.Builder(it).asCustom(
                WithdrawSelectPayTypeDialog(
                    it,price
                ) { type ->
                    if (type == 0) {
                        return@WithdrawSelectPayTypeDialog
                    }
                    txInfoBean?.txType = type
                    this.popupRequired = false
                    // Choosing an unbound channel only emits txTypeEvent and stops, with no
                    // authorization started here.
                    if (type == 2) {
                        if (txInfoBean?.bind_zfb == false) {
                            txTypeEvent.value = type
                            return@WithdrawSelectPayTypeDialog
                        }
                    }
                    if (type == 1) {
                        if (txInfoBean?.bind_wx == false) {
                            txTypeEvent.value = type
                            return@WithdrawSelectPayTypeDialog
                        }
                    }
                    // With popupRequired now false, the re-entry skips the dialog and goes on to
                    // the binding and verification gates.
                    verifyAndWithdrawBySelectType(txInfoBean)
                }
            ).show()
        }
    }

}
