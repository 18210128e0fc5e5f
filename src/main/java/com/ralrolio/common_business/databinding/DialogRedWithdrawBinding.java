package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;

/**
 * Binding for R.layout.dialog_red_withdraw: the withdraw-submitted popup of the red-packet rain.
 */
public abstract class DialogRedWithdrawBinding extends ViewDataBinding {

    @NonNull
    public final TextView confirmView;

    @NonNull
    public final TextView ensureTv;

    @NonNull
    public final TextView payTypeView;

    /**
     * All three views are TextViews, so a swapped argument still compiles but binds the wrong
     * view.
     */
    protected DialogRedWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView confirmView, TextView ensureTv, TextView payTypeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmView = confirmView;
        this.ensureTv = ensureTv;
        this.payTypeView = payTypeView;
    }

    /**
     * root, when given, supplies layout params; the view is added to it only if attachToRoot is
     * true.
     */
    @NonNull
    public static DialogRedWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogRedWithdrawBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_withdraw, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRedWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * view must be the root of an inflated dialog_red_withdraw layout.
     */
    public static DialogRedWithdrawBinding bind(@NonNull View view) {
        return (DialogRedWithdrawBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_withdraw);
    }
}
