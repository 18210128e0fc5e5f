/*
 * Opens the cash red-envelope screen when the home step view's animation layout is clicked, with
 * the click routed through an AspectJ around-advice. The static initializer builds the join-point
 * static part once per class. Each onClick then makes a join point from it, packs the listener,
 * view and join point into an argument array, and passes a closure over that array to
 * AspectHandler.aroundClick. onClickBody holds the navigation itself.
 */
package com.garrilix.walk.home.view;

import android.content.Intent;
import android.view.View;

import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.AspectHandler;

class CashEnvelopeClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart;
    final HomeStepView homeStepView;

    static {
        initStaticParts();
    }

    CashEnvelopeClickListener(HomeStepView homeStepView) {
        this.homeStepView = homeStepView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("HomeStepView.java", CashEnvelopeClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$4", "android.view.View", "v", "",
                        "void"), 396);
    }

    // 点击的实际处理，由切面通过闭包调用
    static final void onClickBody(CashEnvelopeClickListener listener, View v, JoinPoint joinPoint) {
        // The Intent needs a context, so nothing opens when the view was built without an
        // activity.
        if (listener.homeStepView.activity == null)
            return;
        Intent intent = new Intent(listener.homeStepView.activity, CashRedEnvelopeActivity.class);
        listener.homeStepView.activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        AspectHandler aspect = AspectHandler.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new CashEnvelopeClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
