package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.WithdrawAccountDialog;

/**
 * Abstract binding for R.layout.dialog_withdraw_account. Its variable click receives the close,
 * continue, receive and customer-service taps; type is the pay type (1 WeChat, else Alipay).
 */
public abstract class DialogWithdrawAccountBinding extends ViewDataBinding {

    @NonNull
    public final View ivClose;

    @NonNull
    public final TextView tvSuccessMoney;

    @NonNull
    public final TextView tvGoodLuck;

    /**
     * ivClose and withdrawalTips are typed as View, so text methods need a cast.
     */
    @NonNull
    public final View withdrawalTips;

    @NonNull
    public final TextView tvUnifiedTips;

    @NonNull
    public final TextView tvWithdrawalCountTipsGoodLuck;

    @NonNull
    public final TextView tvReceiveMoney;

    /**
     * Null until setClick runs.
     */
    @Bindable
    protected WithdrawAccountDialog.ClickProxy mClick;

    @Bindable
    protected Integer mType;

    /**
     * The view arguments must come in the order the Impl takes them from its bindings array.
     * Swapping two TextViews still compiles but binds the wrong views.
     */
    protected DialogWithdrawAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, View ivClose,
                                           TextView tvSuccessMoney, TextView tvGoodLuck, View withdrawalTips,
                                           TextView tvUnifiedTips, TextView tvWithdrawalCountTipsGoodLuck,
                                           TextView tvReceiveMoney) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvSuccessMoney = tvSuccessMoney;
        this.tvGoodLuck = tvGoodLuck;
        this.withdrawalTips = withdrawalTips;
        this.tvUnifiedTips = tvUnifiedTips;
        this.tvWithdrawalCountTipsGoodLuck = tvWithdrawalCountTipsGoodLuck;
        this.tvReceiveMoney = tvReceiveMoney;
    }

    /**
     * Both setters are left to the Impl, which stores the value and schedules a rebind.
     */
    public abstract void setClick(@Nullable WithdrawAccountDialog.ClickProxy click);

    public abstract void setType(@Nullable Integer type);

    @Nullable
    public WithdrawAccountDialog.ClickProxy getClick() {
        return mClick;
    }

    @Nullable
    public Integer getType() {
        return mType;
    }

    /**
     * The cast assumes the view was inflated from dialog_withdraw_account.
     */
    public static DialogWithdrawAccountBinding bind(@NonNull View view) {
        return (DialogWithdrawAccountBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_withdraw_account);
    }
}
