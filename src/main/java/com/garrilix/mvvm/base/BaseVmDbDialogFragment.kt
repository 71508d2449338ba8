/*
 * Base dialog fragment that inflates a data-binding layout full width on a dimmed, transparent
 * window. It then creates a fragment-scoped view model and calls initView, createObserver and
 * initData in that order. On resume after a new view it waits lazyLoadTime() before registering a
 * network-state observer, and forwards only later changes to onNetworkStateChanged. Both dismiss()
 * and onDismiss(result) cancel the request handle and post a DismissEvent on the default EventBus,
 * carrying the tag that show recorded.
 */
package com.garrilix.mvvm.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import unnamed.DismissEvent
import unnamed.RequestHandle

abstract class BaseVmDbDialogFragment<VM : BaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    /**
     * Result sent with DismissEvent; onDismiss(result) sets it, and dismiss() sends whatever was
     * stored last, null by default.
     */
    private var mResult: Any? = null

    private var dismissed = false

    lateinit var mViewModel: VM

    private var viewCreated = false

    private var mRequestHandle: RequestHandle? = null

    lateinit var mDatabind: DB

    /**
     * Handler() binds to the looper of the thread that constructs the fragment; it carries only
     * the delayed network registration, which onDestroy clears.
     */
    private val handler = Handler()

    // true until the network state observer has been registered after the view was created
    private var isFirst = true

    private var mGravity = Gravity.CENTER

    /**
     * Tag passed to show, echoed back in both DismissEvent posts.
     */
    private var mTag: String? = ""

    private fun createViewModel(): VM {
        return ViewModelProvider(this).get(getVmClazz(this))
    }


    private fun onVisible() {
        // Called from onResume; isFirst limits the delayed registration to resumes before the
        // observer exists, with a delay of lazyLoadTime() milliseconds (300 by default).
        if (lifecycle.currentState == Lifecycle.State.STARTED && isFirst) {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    observableNetworkState()
                }
            }, lazyLoadTime())
        }
    }

    /**
     * 网络请求监听回调 NetworkStateManager
     */
    private fun observableNetworkState() {
        // Registration is skipped if the activity is gone or the fragment is no longer attached,
        // which can happen because this runs after a delay.
        if (isHostInvalid()) return
        NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(this) {
            // Callbacks that arrive before isFirst is cleared below are ignored, so only changes
            // after registration reach onNetworkStateChanged.
            if (!isFirst) {
                onNetworkStateChanged(it)
            }
        }
        isFirst = false
    }

    open fun isHostInvalid(): Boolean {
        val host = activity
        return if (host == null || host.isFinishing || host.isDestroyed) true else !isAdded || isDetached
    }

    private fun fullWidth() {
        val window = dialog?.window
        if (activity != null && window != null) {
            // keep the dialog open on outside touches and back presses
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            // update dialog window attribute before showing
            val params = window.attributes
            params.gravity = mGravity
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.setDimAmount(0.82f)
            // Width matches the parent, and gravity comes from mGravity, which stays CENTER in
            // this class.
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
    }

    override fun dismiss() {
        // Cancels any pending request and posts the close event before the framework dismissal.
        mRequestHandle?.cancel()
        EventBus.getDefault().post(DismissEvent(mTag, mResult))
        viewCreated = false
        super.dismiss()
    }

    /**
     * 延迟加载时常
     *
     */
    open fun lazyLoadTime(): Long = 300

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewCreated = true
        // Window setup runs before inflation; the dialog already exists when onCreateView is
        // called, so its window can be adjusted here.
        fullWidth()
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    abstract fun layoutId(): Int

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending network registration so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    open fun isDismissed(): Boolean {
        return dismissed
    }

    fun isViewCreated(): Boolean {
        return viewCreated
    }

    protected fun setViewCreated(state: Boolean) {
        viewCreated = state
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Framework dismissal is passed on only while isDismissed() is false, so a subclass
        // override can suppress the default handling.
        if (!isDismissed()) {
            super.onDismiss(dialog)
        }
    }

    /**
     * 关闭弹窗，并通过 DismissEvent 把结果发送出去
     */
    open fun onDismiss(result: Any? = null) {
        mResult = result
        mRequestHandle?.cancel()
        EventBus.getDefault().post(DismissEvent(mTag, mResult))
        viewCreated = false
        try {
            // State-loss dismissal allows this to be called after onSaveInstanceState; any
            // exception is printed instead of propagating.
            dismissAllowingStateLoss()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun show(manager: FragmentManager, tag: String?) {
        mTag = tag
        try {
            // Removes this fragment from the manager in its own transaction before the show
            // transaction adds it; exceptions from either are printed, not thrown.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for each new view so the next onResume registers the network observer again;
        // mViewModel is assigned before the hooks so they can use it.
        this.isFirst = true
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }


    /**
     * 创建观察者
     */
    abstract fun createObserver()

    /**
     * 初始化view
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 初始化数据
     */
    open fun initData() {

    }



    /**
     * 网络变化监听 子类重写
     */
    open fun onNetworkStateChanged(netState: NetState) {}
}
