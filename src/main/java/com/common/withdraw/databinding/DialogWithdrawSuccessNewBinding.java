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

/** Abstract binding for R.layout.dialog_withdraw_success_new, the withdraw-success popup; it has no variables. */
public abstract class DialogWithdrawSuccessNewBinding extends ViewDataBinding {

    @NonNull
    public final TextView moneyTv;

    @NonNull
    public final TextView payTypeTv;

    @NonNull
    public final TextView taskTv;

    @NonNull
    public final TextView subtitleTv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView detailTv;

    /**
     * Called only by the Impl with 0 local fields, since the layout observes nothing. The code
     * fills the six views after inflating.
     */
    protected DialogWithdrawSuccessNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView moneyTv, TextView payTypeTv, TextView taskTv, TextView subtitleTv, ImageView closeIv, TextView detailTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moneyTv = moneyTv;
        this.payTypeTv = payTypeTv;
        this.taskTv = taskTv;
        this.subtitleTv = subtitleTv;
        this.closeIv = closeIv;
        this.detailTv = detailTv;
    }

    /**
     * Uses the default component from DataBindingUtil. With attachToRoot false, the root is
     * returned unattached to root.
     */
    @NonNull
    public static DialogWithdrawSuccessNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogWithdrawSuccessNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_withdraw_success_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the root's XML layout params are not resolved against a container.
     */
    @NonNull
    public static DialogWithdrawSuccessNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Throws when the view's tag does not name dialog_withdraw_success_new.
     */
    public static DialogWithdrawSuccessNewBinding bind(@NonNull View view) {
        return (DialogWithdrawSuccessNewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_success_new);
    }
}
