package com.common.withdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/** Abstract binding for R.layout.dialog_withdraw_select_pay_type, the pay-type choice; it has no variables. */
public abstract class DialogWithdrawSelectPayTypeBinding extends ViewDataBinding {

    @NonNull
    public final TextView minMoneyTv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final LinearLayout wechatLayout;

    @NonNull
    public final LinearLayout alipayLayout;

    @NonNull
    public final ImageView wechatCheckIv;

    @NonNull
    public final ImageView alipayCheckIv;

    @NonNull
    public final TextView confirmTv;

    /**
     * Called only by the Impl with 0 local fields, since nothing is observed. wechatLayout and
     * alipayLayout are the two choices, and each check icon marks one of them.
     */
    protected DialogWithdrawSelectPayTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView minMoneyTv, ImageView closeIv, LinearLayout wechatLayout, LinearLayout alipayLayout, ImageView wechatCheckIv, ImageView alipayCheckIv, TextView confirmTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.minMoneyTv = minMoneyTv;
        this.closeIv = closeIv;
        this.wechatLayout = wechatLayout;
        this.alipayLayout = alipayLayout;
        this.wechatCheckIv = wechatCheckIv;
        this.alipayCheckIv = alipayCheckIv;
        this.confirmTv = confirmTv;
    }

    /**
     * Uses the default component from DataBindingUtil. With attachToRoot false, the root view
     * comes back unattached to root.
     */
    @NonNull
    public static DialogWithdrawSelectPayTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogWithdrawSelectPayTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_withdraw_select_pay_type, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the root's layout params from the XML are not resolved against a container.
     */
    @NonNull
    public static DialogWithdrawSelectPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Throws when the view's tag does not name dialog_withdraw_select_pay_type.
     */
    public static DialogWithdrawSelectPayTypeBinding bind(@NonNull View view) {
        return (DialogWithdrawSelectPayTypeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_select_pay_type);
    }
}
