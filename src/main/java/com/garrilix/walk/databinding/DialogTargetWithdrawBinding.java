package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;

/**
 * Abstract binding for R.layout.dialog_target_withdraw. Its variable clickHandler receives the
 * close and withdraw taps.
 */
public abstract class DialogTargetWithdrawBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView imgConfirm;

    /**
     * While this is null, the impl ignores taps on close and withdraw.
     */
    @Bindable
    protected TargetWithdrawDialog.ClickHandler mClickHandler;

    /**
     * _localFieldCount is the number of observed slots, and the impl passes 0. The two views must
     * come in the order of bindings indices 1 and 2.
     */
    protected DialogTargetWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          TextView tvMoney, TextView imgConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMoney = tvMoney;
        this.imgConfirm = imgConfirm;
    }

    public abstract void setClickHandler(@Nullable TargetWithdrawDialog.ClickHandler clickHandler);

    @Nullable
    public TargetWithdrawDialog.ClickHandler getClickHandler() {
        return mClickHandler;
    }

    @NonNull
    public static DialogTargetWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogTargetWithdrawBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_target_withdraw, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must come from R.layout.dialog_target_withdraw. The cast assumes the binding made
     * for it is of this type.
     */
    public static DialogTargetWithdrawBinding bind(@NonNull View view) {
        return (DialogTargetWithdrawBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_target_withdraw);
    }
}
