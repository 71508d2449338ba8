package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class NineLotteryResultSecondClickDispatch(os: Array<Any?>) : AroundClosure(os) {
    /**
     * Same state layout as the handler class, but forwards to onClickAspect instead of
     * handleClick.
     */
    override fun run(data: Array<Any?>): Any? {
        val state = this.state
        val os = state[0] as NineLotteryResultSecondClickListener
        NineLotteryResultSecondClickListener.onClickAspect(os, state[1] as View, (state[2] as JoinPoint))
        return null
    }
}
