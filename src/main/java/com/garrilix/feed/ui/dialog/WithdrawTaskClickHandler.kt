/*
 * Around closure that passes the captured listener, View and JoinPoint to
 * WithdrawTaskClickListener.handleClick, alongside WithdrawTaskClickDispatch, which targets
 * onClickAspect.
 */
package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

/**
 * 提现任务点击的AOP闭包
 */
class WithdrawTaskClickHandler(state: Array<Any?>) : AroundClosure(state) {
    override fun run(data: Array<Any?>): Any? {
        // Any mismatch in the three state slots throws at these casts.
        val listener = state[0] as WithdrawTaskClickListener
        WithdrawTaskClickListener.handleClick(listener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
