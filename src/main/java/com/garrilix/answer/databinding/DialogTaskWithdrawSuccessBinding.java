package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.TaskWithdrawSuccessDialog;

/**
 * Abstract binding for R.layout.dialog_task_withdraw_success. Its variable click receives the main
 * button's and the close icon's taps; type is the pay type (1 WeChat, else Alipay).
 */
public abstract class DialogTaskWithdrawSuccessBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flAdContainer;

    /**
     * Typed as View, so only View methods reach the close icon without a cast.
     */
    @NonNull
    public final View ivClose;

    @NonNull
    public final TextView tvSuccessTips;

    @NonNull
    public final TextView tvHomeBtn;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvMoneyTips;

    @Bindable
    protected TaskWithdrawSuccessDialog.ClickProxy mClick;

    /**
     * The Impl shows the Alipay text when this is null or any number but 1.
     */
    @Bindable
    protected Integer mType;

    /**
     * The view arguments must come in the order the Impl takes them from its bindings array.
     * Swapping two TextViews still compiles but binds the wrong views.
     */
    protected DialogTaskWithdrawSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               FrameLayout flAdContainer, View ivClose, TextView tvSuccessTips,
                                               TextView tvHomeBtn, TextView tvMoney, TextView tvMoneyTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flAdContainer = flAdContainer;
        this.ivClose = ivClose;
        this.tvSuccessTips = tvSuccessTips;
        this.tvHomeBtn = tvHomeBtn;
        this.tvMoney = tvMoney;
        this.tvMoneyTips = tvMoneyTips;
    }

    /**
     * Each setter stores the value, sets its dirty bit and asks for a rebind.
     */
    public abstract void setClick(@Nullable TaskWithdrawSuccessDialog.ClickProxy click);

    public abstract void setType(@Nullable Integer type);

    @Nullable
    public TaskWithdrawSuccessDialog.ClickProxy getClick() {
        return mClick;
    }

    @Nullable
    public Integer getType() {
        return mType;
    }

    /**
     * The cast assumes the view was inflated from dialog_task_withdraw_success.
     */
    public static DialogTaskWithdrawSuccessBinding bind(@NonNull View view) {
        return (DialogTaskWithdrawSuccessBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_task_withdraw_success);
    }
}
