package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

/**
 * 九宫格抽奖结果
 */
class NineLotteryResultFirstClickDispatch(state: Array<Any?>) : AroundClosure(state) {
    /**
     * Calls onClickAspect with dialog, View and JoinPoint taken from state positions 0, 1, 2.
     */
    override fun run(data: Array<Any?>): Any? {
        val listener = state[0] as NineLotteryResultFirstClickListener
        NineLotteryResultFirstClickListener.onClickAspect(listener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
