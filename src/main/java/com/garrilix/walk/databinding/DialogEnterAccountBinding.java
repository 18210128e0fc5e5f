package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.mvvm.widget.HorizontalProgressView;
import com.garrilix.walk.R;

/**
 * Abstract binding for R.layout.dialog_enter_account. It declares no bindable variable.
 */
public abstract class DialogEnterAccountBinding extends ViewDataBinding {

    /**
     * No expression feeds it; set its maxProgress and progress from code.
     */
    @NonNull
    public final HorizontalProgressView progressBar;

    @NonNull
    public final TextView tvAmount;

    /**
     * Argument order must match bindings slots 1 and 2 in the Impl.
     */
    protected DialogEnterAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        HorizontalProgressView progressBar, TextView tvAmount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.tvAmount = tvAmount;
    }

    @NonNull
    public static DialogEnterAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogEnterAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_enter_account, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogEnterAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent and not attached; the caller adds the root.
        return inflate(inflater, null, false);
    }

    public static DialogEnterAccountBinding bind(@NonNull View view) {
        return (DialogEnterAccountBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_enter_account);
    }
}
