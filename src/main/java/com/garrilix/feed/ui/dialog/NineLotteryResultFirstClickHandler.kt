/*
 * Forwards a woven click to NineLotteryResultFirstClickListener.handleClick by unpacking the
 * listener, View and JoinPoint from state slots 0, 1 and 2.
 */
package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

/**
 * 九宫格抽奖结果点击的AOP闭包
 */
class NineLotteryResultFirstClickHandler(state: Array<Any?>) : AroundClosure(state) {
    override fun run(data: Array<Any?>): Any? {
        val listener = state[0] as NineLotteryResultFirstClickListener
        NineLotteryResultFirstClickListener.handleClick(listener, state[1] as View, state[2] as JoinPoint)
        // Always null, whatever handleClick does.
        return null
    }
}
