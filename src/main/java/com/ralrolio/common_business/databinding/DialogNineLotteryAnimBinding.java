package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.ralrolio.common_business.R;

/**
 * Binding for R.layout.dialog_nine_lottery_anim, the lottery's opening animation.
 */
public abstract class DialogNineLotteryAnimBinding extends ViewDataBinding {

    @NonNull
    public final LottieAnimationView lottieView;

    protected DialogNineLotteryAnimBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView lottieView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lottieView = lottieView;
    }

    @NonNull
    public static DialogNineLotteryAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast holds because this layout's generated binding is this class.
        return (DialogNineLotteryAnimBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_nine_lottery_anim, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNineLotteryAnimBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached; the caller places it, for example as dialog content.
        return inflate(inflater, null, false);
    }

    public static DialogNineLotteryAnimBinding bind(@NonNull View view) {
        // The view must be the root of this layout.
        return (DialogNineLotteryAnimBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_nine_lottery_anim);
    }
}
