package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;

/**
 * Binding for R.layout.dialog_red_ad_result: the offer to watch a video for a rain reward (coin or withdraw).
 */
public abstract class DialogRedAdResultBinding extends ViewDataBinding {

    @NonNull
    public final ImageView centerIv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView giveUpTv;

    @NonNull
    public final TextView startAdTv;

    @NonNull
    public final TextView timerTv;

    @NonNull
    public final ImageView topIv;

    protected DialogRedAdResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView centerIv, ImageView closeIv, TextView giveUpTv, TextView startAdTv, TextView timerTv, ImageView topIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerIv = centerIv;
        this.closeIv = closeIv;
        this.giveUpTv = giveUpTv;
        this.startAdTv = startAdTv;
        this.timerTv = timerTv;
        this.topIv = topIv;
    }

    @NonNull
    public static DialogRedAdResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast holds because this layout's generated binding is this class.
        return (DialogRedAdResultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_ad_result, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRedAdResultBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached; the caller places it, for example as the dialog's
        // content.
        return inflate(inflater, null, false);
    }

    public static DialogRedAdResultBinding bind(@NonNull View view) {
        // The view must be the root of this layout; the binding is looked up for that layout.
        return (DialogRedAdResultBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_ad_result);
    }
}
