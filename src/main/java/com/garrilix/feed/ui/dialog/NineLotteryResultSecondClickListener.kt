/*
 * Click listener that sends each click through ClickAspect instead of calling its lambda. It packs
 * itself, the view and a fresh join point into a closure, and the companion helpers carry that on
 * until handleClick runs the body.
 */
package com.garrilix.feed.ui.dialog

import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import unnamed.ClickAspect

/** NineLotteryResultDialog's continue listener as the click aspect weaves it: onClick -> ClickAspect -> onClickAspect -> handleClick (the body). */
class NineLotteryResultSecondClickListener(private val body: () -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        val jp = Factory.makeJP(staticPart, this, this, v)
        ClickAspect.aspectOf().aroundClick(NineLotteryResultSecondClickDispatch(arrayOf<Any?>(this, v, jp)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Computed once for the class, it gives onClick's signature to every join point made in
         * onClick.
         */
        private val staticPart = Factory("NineLotteryResultDialog.kt", NineLotteryResultSecondClickListener::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.garrilix.feed.ui.dialog.NineLotteryResultSecondClickListener",
                "android.view.View", "v", "", "void"), 1)
        }

        @JvmStatic
        fun handleClick(listener: NineLotteryResultSecondClickListener, view: View, jp: JoinPoint) = listener.body()

        @JvmStatic
        fun onClickAspect(listener: NineLotteryResultSecondClickListener, view: View, jp: JoinPoint) {
            // The array holds listener, view and join point, which is the parameter order of
            // handleClick.
            NineLotteryResultSecondClickHandler(arrayOf<Any?>(listener, view, jp)).linkClosureAndJoinPoint(69648).proceed()
        }
    }
}
