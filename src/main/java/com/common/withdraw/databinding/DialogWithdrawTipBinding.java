package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/** Abstract binding for R.layout.dialog_withdraw_tip, the balance/attempts tip; it has no variables. */
public abstract class DialogWithdrawTipBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView primaryBtn;

    @NonNull
    public final TextView secondaryBtn;

    /**
     * Called only by the Impl with 0 local fields, since nothing in the layout is observed. All
     * four views are TextViews.
     */
    protected DialogWithdrawTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleTv, TextView contentTv, TextView primaryBtn, TextView secondaryBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTv = titleTv;
        this.contentTv = contentTv;
        this.primaryBtn = primaryBtn;
        this.secondaryBtn = secondaryBtn;
    }

    /**
     * Uses the default component from DataBindingUtil. With attachToRoot false, the root comes
     * back unattached to root.
     */
    @NonNull
    public static DialogWithdrawTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogWithdrawTipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_withdraw_tip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the root's XML layout params are not resolved against a container.
     */
    @NonNull
    public static DialogWithdrawTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Throws when the view's tag does not name dialog_withdraw_tip.
     */
    public static DialogWithdrawTipBinding bind(@NonNull View view) {
        return (DialogWithdrawTipBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_tip);
    }
}
