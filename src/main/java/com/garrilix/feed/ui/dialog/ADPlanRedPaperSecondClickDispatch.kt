package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

/**
 * ADPlanRedPaperSecondClickListener.onClickAspect
 */
class ADPlanRedPaperSecondClickDispatch(os: Array<Any?>) : AroundClosure(os) {

    /**
     * Casts fail unless state[0] is ADPlanRedPaperSecondClickListener, state[1] a View, state[2] a JoinPoint.
     */
    override fun run(data: Array<Any?>): Any? {
        val state = this.state
        val os = state[0] as ADPlanRedPaperSecondClickListener
        ADPlanRedPaperSecondClickListener.onClickAspect(os, state[1] as View, (state[2] as JoinPoint))
        return null
    }
}
