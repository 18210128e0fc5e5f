/*
 * Forwards clicks on the floating widget to the home step view's callback, with the click routed
 * through an AspectJ around-advice. The static initializer builds the join-point static part once.
 * Each onClick makes a join point, packs the listener, view and join point into an array, and
 * hands a closure over it to AspectHandler.aroundClick. onClickBody does the forwarding.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.AspectHandler;

class FloatingWidgetClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart;
    final HomeStepView homeStepView;

    static {
        initStaticParts();
    }

    FloatingWidgetClickListener(HomeStepView homeStepView) {
        this.homeStepView = homeStepView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("HomeStepView.java", FloatingWidgetClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$3", "android.view.View", "v", "",
                        "void"), 388);
    }

    // 点击的实际处理，由切面通过闭包调用
    static final void onClickBody(FloatingWidgetClickListener listener, View v, JoinPoint joinPoint) {
        // The callback is optional, so a click with no callback set does nothing.
        if (listener.homeStepView.callback != null) listener.homeStepView.callback.onFloatingWidgetClick();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        AspectHandler aspect = AspectHandler.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new FloatingWidgetClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
