/*
 * Forwards a proceeded click to NineLotteryResultSecondClickListener.onClickAspect by unpacking
 * the listener, View and JoinPoint from state slots 0 to 2.
 */
package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class NineLotteryResultSecondClickDispatch(state: Array<Any?>) : AroundClosure(state) {
    override fun run(data: Array<Any?>): Any? {
        // A null or differently typed slot makes these casts throw.
        val listener = state[0] as NineLotteryResultSecondClickListener
        NineLotteryResultSecondClickListener.onClickAspect(listener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
