/*
 * Around closure that, when run, calls ADPlanRedPaperSecondClickListener.handleClick with the
 * listener, View and JoinPoint taken from state.
 */
package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class ADPlanRedPaperSecondClickHandler(state: Array<Any?>) : AroundClosure(state) {

    override fun run(data: Array<Any?>): Any? {
        val listener = state[0] as ADPlanRedPaperSecondClickListener
        ADPlanRedPaperSecondClickListener.handleClick(listener, state[1] as View, state[2] as JoinPoint)
        // Whatever handleClick does, run always yields null here.
        return null
    }
}
