package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class ADPlanRedPaperFirstClickDispatch(os: Array<Any?>) : AroundClosure(os) {

    /**
     * Expects state[0] as ADPlanRedPaperFirstClickListener, state[1] the View, state[2] the JoinPoint; always
     * returns null.
     */
    override fun run(data: Array<Any?>): Any? {
        val state = this.state
        val os = state[0] as ADPlanRedPaperFirstClickListener
        ADPlanRedPaperFirstClickListener.onClickAspect(os, state[1] as View, (state[2] as JoinPoint))
        return null
    }
}
