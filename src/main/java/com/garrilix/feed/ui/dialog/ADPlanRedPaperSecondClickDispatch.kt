package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

/**
 * ADPlanRedPaperSecondClickListener.onClickAspect
 */
class ADPlanRedPaperSecondClickDispatch(state: Array<Any?>) : AroundClosure(state) {

    /**
     * Casts fail unless state[0] is ADPlanRedPaperSecondClickListener, state[1] a View, state[2] a JoinPoint.
     */
    override fun run(data: Array<Any?>): Any? {
        val listener = state[0] as ADPlanRedPaperSecondClickListener
        ADPlanRedPaperSecondClickListener.onClickAspect(listener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
