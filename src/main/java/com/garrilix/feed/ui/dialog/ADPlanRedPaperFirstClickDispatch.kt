package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class ADPlanRedPaperFirstClickDispatch(state: Array<Any?>) : AroundClosure(state) {

    /**
     * Expects state[0] as ADPlanRedPaperFirstClickListener, state[1] the View, state[2] the JoinPoint; always
     * returns null.
     */
    override fun run(data: Array<Any?>): Any? {
        val listener = state[0] as ADPlanRedPaperFirstClickListener
        ADPlanRedPaperFirstClickListener.onClickAspect(listener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
