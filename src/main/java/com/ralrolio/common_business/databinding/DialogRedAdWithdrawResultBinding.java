package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;

/**
 * Binding for R.layout.dialog_red_ad_withdraw_result: the rain's withdraw reward behind a video.
 */
public abstract class DialogRedAdWithdrawResultBinding extends ViewDataBinding {

    /**
     * Each field is set once by the constructor from a slot found by id. A layout lacking that id
     * leaves the field null despite the annotation.
     */
    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnWithdraw;

    @NonNull
    public final TextView tvCountdown;

    protected DialogRedAdWithdrawResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView animation, ImageView btnClose, TextView btnWithdraw, TextView tvCountdown) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animation = animation;
        this.btnClose = btnClose;
        this.btnWithdraw = btnWithdraw;
        this.tvCountdown = tvCountdown;
    }

    @NonNull
    public static DialogRedAdWithdrawResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogRedAdWithdrawResultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_ad_withdraw_result, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRedAdWithdrawResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are dropped and the caller must attach the
        // view.
        return inflate(inflater, null, false);
    }

    public static DialogRedAdWithdrawResultBinding bind(@NonNull View view) {
        // The view must be this layout's root. A view tagged for another layout is rejected.
        return (DialogRedAdWithdrawResultBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_ad_withdraw_result);
    }
}
