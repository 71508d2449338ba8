package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

/**
 * 提现任务点击的AOP闭包
 */
class WithdrawTaskClickDispatch (os: Array<Any?>) : AroundClosure(os) {
    /**
     * Routes to onClickAspect rather than handleClick; state holds dialog, View, JoinPoint in
     * order.
     */
    override fun run(data: Array<Any?>): Any? {
        val state = this.state
        val os = state[0] as WithdrawTaskClickListener
        WithdrawTaskClickListener.onClickAspect(os, state[1] as View, (state[2] as JoinPoint))
        return null
    }
}
