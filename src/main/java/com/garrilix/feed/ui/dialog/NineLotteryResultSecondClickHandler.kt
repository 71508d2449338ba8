package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class NineLotteryResultSecondClickHandler(state: Array<Any?>) : AroundClosure(state) {
    /**
     * State must carry NineLotteryResultSecondClickListener, then the View, then the JoinPoint; returns null
     * always.
     */
    override fun run(data: Array<Any?>): Any? {
        val listener = state[0] as NineLotteryResultSecondClickListener
        NineLotteryResultSecondClickListener.handleClick(listener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
