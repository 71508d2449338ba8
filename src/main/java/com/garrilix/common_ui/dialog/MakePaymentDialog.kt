/*
 * Shows a full-screen payout popup that counts up to the given amount, themed green when type is 1
 * and blue otherwise, with an optional description, close button and bottom ad. onCreate builds
 * the whole view in order: it restyles the shapes, sets the title, applies the btnType -1
 * override, starts the amount animation, wires the clicks, sets the description's visibility and
 * loads the ad. The caller learns the outcome through callback: 0 for close, 1 for the main button
 * and 2 for any other dismissal. isEnableIntercept is shared between the click handlers and
 * onDismiss, so each dismissal reports exactly one code.
 */
package com.garrilix.common_ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull

import com.airbnb.lottie.LottieAnimationView
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.view.ShapeTextView
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppHolder
import com.garrilix.common.base.BaseFullPopupView
import com.garrilix.common.widget.NumberFlipView
import com.garrilix.common_ui.R

import unnamed.AdSwitch
import unnamed.ClickUtil
import unnamed.StatusBarHelper

/**
 * 打款弹窗。
 */
@SuppressLint("ViewConstructor")
class MakePaymentDialog(@NonNull context: Context,
                        private val amount: String, // 打款金额
                        private val type: Int = 0, // 类型 1-微信打款 其他-支付宝打款
                        private val desc: String = "", // 描述文本，不为空时显示
                        private val moduleType: String, // 广告模块类型
                        private val showAd: Boolean, // 是否显示广告
                        private val btnType: Int? = 1, // 按钮类型，-1 时显示 btnText 并隐藏引导动画
                        private val btnText: String? = "", // btnType 为 -1 时按钮显示的文字
                        private val hideClose: Boolean? = false, // 是否隐藏关闭按钮
                        private var callback: (Int) -> Unit) : BaseFullPopupView(context) {

    // 标题字符串
    private var titleText: String = "你已获得打款"

    // 标题图标
    private var titleIconRes: Int = R.mipmap.icon_make_payment_title

    // 为 true 时关闭弹窗回调 2
    private var isEnableIntercept = true

    /**
     * Type 1 gets the green palette and the large icon, and every other value gets the blue one.
     * Each builder is finished with create() after its colour setters, so the new drawable
     * replaces the one inflated from the layout.
     */
    private fun setType(type: Int) {
        if (type == 1) {
            var subContentLay = findViewById<ShapeConstraintLayout>(R.id.subContentLay)
            var drawableBuilder = subContentLay.shapeDrawableBuilder
            drawableBuilder.setSolidColor(Color.parseColor("#38C622")) // 设置背景色
            drawableBuilder.setStrokeColor(Color.parseColor("#128400")) // 设置边框颜色
            drawableBuilder.create()

            var openIv = findViewById<ShapeTextView>(R.id.openIv)
            drawableBuilder = openIv.shapeDrawableBuilder
            drawableBuilder.setSolidColor(Color.parseColor("#38C622")) // 设置背景色
            drawableBuilder.create()

            findViewById<TextView>(R.id.layTitleTv).setTextColor(Color.parseColor("#38C622"))

            findViewById<ImageView>(R.id.layTitleIv).setImageResource(R.mipmap.icon_wx_big)

            var amountTv = findViewById<NumberFlipView>(R.id.layAmountTv)
            amountTv.setCharDefaultBackground(R.drawable.bg_ff17aa33_radius_6)

        } else {
            var subContentLay = findViewById<ShapeConstraintLayout>(R.id.subContentLay)
            var drawableBuilder = subContentLay.shapeDrawableBuilder
            drawableBuilder.setSolidColor(Color.parseColor("#1576FB")) // 设置背景色
            drawableBuilder.setStrokeColor(Color.parseColor("#0055A5")) // 设置边框颜色
            drawableBuilder.create()

            var openIv = findViewById<ShapeTextView>(R.id.openIv)
            drawableBuilder = openIv.shapeDrawableBuilder
            drawableBuilder.setSolidColor(Color.parseColor("#1576FB")) // 设置背景色
            drawableBuilder.create()

            findViewById<TextView>(R.id.layTitleTv).setTextColor(Color.parseColor("#1A8EFB"))

            findViewById<ImageView>(R.id.layTitleIv).setImageResource(R.mipmap.icon_zhifubao)

            var amountTv = findViewById<NumberFlipView>(R.id.layAmountTv)
            amountTv.setCharDefaultBackground(R.drawable.bg_ff55adff_radius_6)

        }
    }

    /**
     * 加载广告
     */
    private fun loadAd(view: View) {
        var adContainerFly = view.findViewById<FrameLayout>(R.id.adContainerFly)
        // If the inflated layout has no ad container, the method does nothing.
        if (adContainerFly == null) {
            return
        }
        // 如果是vip 用户
        if (AppHolder.instance.isVipUser()) {
            // INVISIBLE rather than GONE, so the empty slot still takes up its space in the
            // layout.
            adContainerFly.visibility = View.INVISIBLE
        } else {
            // An ad is requested only when the popup was built with an Activity context. Otherwise
            // the container is left as inflated.
            if (context is Activity) {
                var adPresenter = AdPresenter.create(context as Activity)
                adPresenter.loadAd(true, moduleType,"")

                adPresenter.showAd(context as Activity, adContainerFly)
            }
        }
    }

    /**
     * Replaces the constructor's callback and returns this so calls can be chained.
     */
    fun setCallback(callback: (Int) -> Unit): MakePaymentDialog {
        this.callback = callback
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_payment
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    /**
     * This runs for every dismissal. Code 2 is sent only if neither button cleared the flag first,
     * for example when the popup is closed by back or an outside tap.
     */
    override fun onDismiss() {
        super.onDismiss()

        if (isEnableIntercept) {
            callback.invoke(2)
        }

    }

    @SuppressLint("CutPasteId")
    override fun onCreate() {
        super.onCreate()

        StatusBarHelper.apply(StatusBarHelper.getStyle())

        // 设置背景色和描边
        setType(type)

        var titleIv = findViewById<ImageView>(R.id.titleView)
        var layTitleTv = findViewById<TextView>(R.id.layTitleTv)
        var openIv = findViewById<TextView>(R.id.openIv)
        var descTv = findViewById<TextView>(R.id.descTv)
        var closeIv = findViewById<View>(R.id.closeIv)
        var guideAnim = findViewById<LottieAnimationView>(R.id.guide_anim)
        layTitleTv.setText(titleText)
        titleIv.setImageResource(titleIconRes)

        // 如果是 -1 显示原始的文字的时候 那么隐藏这个动画
        Log.e("zhangsan", "btnType:" + btnType)
        // This must come after the title is set just above, because it overwrites that title. A
        // null btnType is treated like any value other than -1.
        if (btnType != null && btnType == -1) {
            guideAnim.visibility = View.GONE
            openIv.setText(btnText)
            layTitleTv.setText("请联系客服审核")
        }

        // A null hideClose counts as false, so the close button stays visible.
        closeIv.visibility = if (hideClose == true) View.GONE else View.VISIBLE

        var amountTv = findViewById<NumberFlipView>(R.id.layAmountTv)


        // A string that won't parse as a float animates as 0.
        var bAmount = amount.toFloatOrNull() ?: 0f
        var increased = 0.05f
        // The step starts at 0.05 and grows by 1 until amount divided by step drops below 30. For
        // 1.2, 24 is already below 30, so the step stays 0.05. For 10, the step becomes 1.05
        // (about 9.5). For 100, it goes 2000, 95, 48.8, 32.8, 24.7 and ends at 4.05.
        while (bAmount / increased >= 30f) {
            increased += 1f
        }

        // 金额不小于100且为整数时不显示小数，否则显示2位小数
        var format = if (bAmount >= 100f && (bAmount - bAmount.toInt() == 0f)) {
            "%.0f"
        } else {
            "%.2f"
        }

        if (amount.split(".").size >= 2) {
            amountTv.setText(0f, bAmount, 1000L, increased, format)
        } else {
            amountTv.setText(0f, bAmount, 1000L, increased, format)
        }

        closeIv.setOnClickListener {
            // The flag is cleared before dismiss() so that onDismiss doesn't add a code 2 after
            // this 0.
            isEnableIntercept = false

            callback.invoke(0)
            dismiss()


        }

        openIv.setOnClickListener {
            // When ClickUtil rejects the tap, nothing happens and the popup stays open.
            if (ClickUtil.enableClick()) {
                isEnableIntercept = false

                callback.invoke(1)
                dismiss()
            }
        }

        // TextUtils.isEmpty treats the empty default as no description.
        if (TextUtils.isEmpty(desc)) {
            descTv.visibility = View.GONE
        } else {
            descTv.visibility = View.VISIBLE
            descTv.text = desc
        }

        // Runs after the desc block, which shows descTv when desc is non-empty; btnType -1 shows it
        // whatever desc holds.
        if (btnType != null && btnType == -1) descTv.visibility = View.VISIBLE

        // Both the caller's showAd flag and the global dialog-bottom ad switch must be on before
        // the ad is loaded.
        if (showAd && AdSwitch.instance.isDialog_bottom_ad_switch()) {
            loadAd(rootView)
        }
    }

}
