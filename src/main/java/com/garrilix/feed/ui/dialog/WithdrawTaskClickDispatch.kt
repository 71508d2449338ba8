/*
 * Around closure that hands the captured listener, View and JoinPoint to
 * WithdrawTaskClickListener.onClickAspect when run.
 */
package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

/**
 * 提现任务点击的AOP闭包
 */
class WithdrawTaskClickDispatch(state: Array<Any?>) : AroundClosure(state) {
    override fun run(data: Array<Any?>): Any? {
        // Slot order is fixed as listener, View, JoinPoint, and run always returns null.
        val listener = state[0] as WithdrawTaskClickListener
        WithdrawTaskClickListener.onClickAspect(listener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
