/*
 * Wraps a dialog click as an AspectJ around closure: run ignores its argument and calls
 * AppUpdateDialog.handleClick with the three values stored in state.
 */
package com.garrilix.feed.update;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class AppUpdateClickClosure extends AroundClosure {
    public AppUpdateClickClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        AppUpdateDialog.handleClick((AppUpdateDialog) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
