package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

/**
 * ADPlanRedPaperDialog2.onClickAspect
 */
class ADPlanRedPaperSecondClickDispatch(os: Array<Any?>) : AroundClosure(os) {

    /**
     * Casts fail unless state[0] is ADPlanRedPaperDialog2, state[1] a View, state[2] a JoinPoint.
     */
    override fun run(data: Array<Any?>): Any? {
        val state = this.state
        val os = state[0] as ADPlanRedPaperDialog2
        ADPlanRedPaperDialog2.onClickAspect(os, state[1] as View, (state[2] as JoinPoint))
        return null
    }
}
