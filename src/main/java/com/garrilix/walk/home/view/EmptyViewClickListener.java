/*
 * Retries the home data load when the empty-state view is clicked, with the click routed through
 * an AspectJ around-advice. The static initializer builds the join-point static part once. Each
 * onClick makes a join point, packs the listener, view and join point into an argument array, and
 * hands a closure over it to AspectHandler.aroundClick. onClickBody does the retry.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import com.garrilix.common.utils.ClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.AspectHandler;

class EmptyViewClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart;
    final HomeStepView homeStepView;

    static {
        initStaticParts();
    }

    EmptyViewClickListener(HomeStepView homeStepView) {
        this.homeStepView = homeStepView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("HomeStepView.java", EmptyViewClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$2", "android.view.View", "v", "",
                        "void"), 377);
    }

    // 点击的实际处理，由切面通过闭包调用
    static final void onClickBody(EmptyViewClickListener listener, View v, JoinPoint joinPoint) {
        // The retry runs only when ClickUtils.isValidClick() accepts this click; otherwise the
        // click is dropped with no other effect.
        if (ClickUtils.isValidClick()) {
            listener.homeStepView.retryLoad();
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        AspectHandler aspect = AspectHandler.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new EmptyViewClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
