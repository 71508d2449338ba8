/*
 * Wraps a fragment click as an AspectJ around closure: run ignores its argument and calls
 * MessageAuthFragment.handleClick with the three values stored in state.
 */
package com.garrilix.feed.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class MessageAuthClickClosure extends AroundClosure {
    public MessageAuthClickClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        MessageAuthFragment.handleClick((MessageAuthFragment) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
