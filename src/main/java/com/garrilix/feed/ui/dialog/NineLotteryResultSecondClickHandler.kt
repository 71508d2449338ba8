package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class NineLotteryResultSecondClickHandler (os: Array<Any?>) : AroundClosure(os) {
    /**
     * State must carry NineLotteryResultSecondClickListener, then the View, then the JoinPoint; returns null
     * always.
     */
    override fun run(data: Array<Any?>): Any? {
        val state = this.state
        val os = state[0] as NineLotteryResultSecondClickListener
        NineLotteryResultSecondClickListener.handleClick(os, state[1] as View, (state[2] as JoinPoint))
        return null
    }
}
