package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

/**
 * 九宫格抽奖结果点击的AOP闭包
 */
class NineLotteryResultFirstClickHandler (os: Array<Any?>) : AroundClosure(os) {
    /**
     * State must hold the dialog, clicked View and JoinPoint at indices 0, 1, 2; otherwise casts
     * throw.
     */
    override fun run(data: Array<Any?>): Any? {
        val state = this.state
        val os = state[0] as NineLotteryResultFirstClickListener
        NineLotteryResultFirstClickListener.handleClick(os, state[1] as View, (state[2] as JoinPoint))
        return null
    }
}
