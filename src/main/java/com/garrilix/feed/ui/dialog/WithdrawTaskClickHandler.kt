package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

/**
 * 提现任务点击的AOP闭包
 */
class WithdrawTaskClickHandler (os: Array<Any?>) : AroundClosure(os) {
    /**
     * State order is dialog, clicked View, JoinPoint; any other order throws ClassCastException
     * here.
     */
    override fun run(data: Array<Any?>): Any? {
        val state = this.state
        val os = state[0] as WithdrawTaskClickListener
        WithdrawTaskClickListener.handleClick(os, state[1] as View, (state[2] as JoinPoint))
        return null
    }
}
