package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.R;
import com.ralrolio.common_business.redenveloprain.view.RedClickResultView;
import com.ralrolio.common_business.redenveloprain.view.RedPacketFallingView;

/**
 * Abstract binding for R.layout.fragment_red_envelop_rain_falling: the rain game page.
 */
public abstract class FragmentRedEnvelopRainFallingBinding extends ViewDataBinding {

    /**
     * Final views set once by the constructor. clickResultView and redPacketFallingView are cast
     * to these exact project classes, so the layout must use them.
     */
    @NonNull
    public final RedClickResultView clickResultView;

    @NonNull
    public final TextView countDownHint;

    @NonNull
    public final FrameLayout flStatusBar;

    /**
     * Declared as TextView: the element with id iv_close must be a TextView for the cast to
     * succeed.
     */
    @NonNull
    public final TextView ivClose;

    @NonNull
    public final ImageView ivCountDown;

    @NonNull
    public final FrameLayout rainGroup;

    @NonNull
    public final RedPacketFallingView redPacketFallingView;

    @NonNull
    public final FrameLayout resultContainer;

    @NonNull
    public final TextView tvRainCountDown;

    /**
     * Two FrameLayouts and three TextViews among the parameters let a swapped order compile while
     * binding the wrong views.
     */
    protected FragmentRedEnvelopRainFallingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RedClickResultView clickResultView, TextView countDownHint, FrameLayout flStatusBar, TextView ivClose, ImageView ivCountDown, FrameLayout rainGroup, RedPacketFallingView redPacketFallingView, FrameLayout resultContainer, TextView tvRainCountDown) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clickResultView = clickResultView;
        this.countDownHint = countDownHint;
        this.flStatusBar = flStatusBar;
        this.ivClose = ivClose;
        this.ivCountDown = ivCountDown;
        this.rainGroup = rainGroup;
        this.redPacketFallingView = redPacketFallingView;
        this.resultContainer = resultContainer;
        this.tvRainCountDown = tvRainCountDown;
    }

    /**
     * Inflates through the default component. attachToRoot decides whether the view is added to
     * root.
     */
    @NonNull
    public static FragmentRedEnvelopRainFallingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentRedEnvelopRainFallingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_red_envelop_rain_falling, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRedEnvelopRainFallingBinding inflate(@NonNull LayoutInflater inflater) {
        // Null root, not attached: the caller adds the returned view itself.
        return inflate(inflater, null, false);
    }

    /**
     * view must be the root of an inflated fragment_red_envelop_rain_falling layout.
     */
    public static FragmentRedEnvelopRainFallingBinding bind(@NonNull View view) {
        return (FragmentRedEnvelopRainFallingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_red_envelop_rain_falling);
    }
}
