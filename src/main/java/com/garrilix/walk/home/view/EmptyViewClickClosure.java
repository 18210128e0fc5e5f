package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The click aspect's way back into EmptyViewClickListener: its state is (listener, view, join point),
 * and proceeding runs the listener's onClickBody with them.
 */
class EmptyViewClickClosure extends AroundClosure {
    EmptyViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        Object[] args = state;
        EmptyViewClickListener.onClickBody((EmptyViewClickListener) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
