/*
 * AspectJ around closure that replays ADPlanRedPaperFirstClickListener.handleClick using the
 * listener, View and JoinPoint kept in the state array.
 */
package com.garrilix.feed.ui.dialog

import android.view.View

import org.aspectj.lang.JoinPoint

import org.aspectj.runtime.internal.AroundClosure

class ADPlanRedPaperFirstClickHandler(state: Array<Any?>) : AroundClosure(state) {

    override fun run(data: Array<Any?>): Any? {
        // State slots 0, 1 and 2 must hold these three types, or the casts throw.
        val listener = state[0] as ADPlanRedPaperFirstClickListener
        ADPlanRedPaperFirstClickListener.handleClick(listener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
