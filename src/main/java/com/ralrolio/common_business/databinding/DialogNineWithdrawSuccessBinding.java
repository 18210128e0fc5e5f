package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;

/**
 * Binding for R.layout.dialog_nine_withdraw_success, the lottery prize's withdraw result.
 */
public abstract class DialogNineWithdrawSuccessBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnUse;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvMoney;

    protected DialogNineWithdrawSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnUse, ImageView ivClose, TextView tvMoney) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUse = btnUse;
        this.ivClose = ivClose;
        this.tvMoney = tvMoney;
    }

    @NonNull
    public static DialogNineWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast holds because this layout's generated binding is this class.
        return (DialogNineWithdrawSuccessBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_nine_withdraw_success, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNineWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached; the caller places it, for example as dialog content.
        return inflate(inflater, null, false);
    }

    public static DialogNineWithdrawSuccessBinding bind(@NonNull View view) {
        // The view must be the root of this layout.
        return (DialogNineWithdrawSuccessBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_nine_withdraw_success);
    }
}
