package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/** Abstract binding for R.layout.dialog_withdraw_bind_pay, the bind-account prompt; it has no variables. */
public abstract class DialogWithdrawBindPayBinding extends ViewDataBinding {

    @NonNull
    public final ImageView payIcon;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final TextView bindBtn;

    /**
     * Called only by the Impl, which passes 0 local fields because the layout observes nothing.
     * The five views are taken from the layout by id.
     */
    protected DialogWithdrawBindPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView payIcon, TextView titleTv, TextView contentTv, TextView cancelBtn, TextView bindBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.payIcon = payIcon;
        this.titleTv = titleTv;
        this.contentTv = contentTv;
        this.cancelBtn = cancelBtn;
        this.bindBtn = bindBtn;
    }

    /**
     * Uses the default component from DataBindingUtil. With attachToRoot false, the root view is
     * returned without being added to root.
     */
    @NonNull
    public static DialogWithdrawBindPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogWithdrawBindPayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_withdraw_bind_pay, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the root's layout params from the XML are not resolved against a container.
     */
    @NonNull
    public static DialogWithdrawBindPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Throws when the view's tag does not name dialog_withdraw_bind_pay (see the check in
     * DataBinderMapperImpl).
     */
    public static DialogWithdrawBindPayBinding bind(@NonNull View view) {
        return (DialogWithdrawBindPayBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_bind_pay);
    }
}
