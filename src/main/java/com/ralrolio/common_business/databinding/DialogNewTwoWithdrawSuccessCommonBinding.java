package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.R;
import com.ralrolio.common_business.ninelottery.dialog.NewTwoWithdrawSuccessDialog;

/**
 * Abstract binding for R.layout.dialog_new_two_withdraw_success_common. Its variable click takes
 * the two buttons' taps; rewardTypeValue is the pay type the money went to (2 = Alipay).
 */
public abstract class DialogNewTwoWithdrawSuccessCommonBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ImageView ivWithdrawCertificate;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvContinue;

    @NonNull
    public final TextView tvTip;

    /**
     * Written only by the subclass's setClick. getClick returns it, null until set.
     */
    @Bindable
    protected NewTwoWithdrawSuccessDialog.Controller mClick;

    /**
     * Null, or any value other than 2, shows the paid_to_wechat text.
     */
    @Bindable
    protected Integer mRewardTypeValue;

    protected DialogNewTwoWithdrawSuccessCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                       FrameLayout adContainer, ImageView ivWithdrawCertificate,
                                                       TextView tvAmount, TextView tvContinue, TextView tvTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.ivWithdrawCertificate = ivWithdrawCertificate;
        this.tvAmount = tvAmount;
        this.tvContinue = tvContinue;
        this.tvTip = tvTip;
    }

    /**
     * The implementation stores the controller, marks the binding dirty and requests a rebind.
     */
    public abstract void setClick(@Nullable NewTwoWithdrawSuccessDialog.Controller click);

    @Nullable
    public NewTwoWithdrawSuccessDialog.Controller getClick() {
        return mClick;
    }

    public abstract void setRewardTypeValue(@Nullable Integer rewardTypeValue);

    @Nullable
    public Integer getRewardTypeValue() {
        return mRewardTypeValue;
    }

    @NonNull
    public static DialogNewTwoWithdrawSuccessCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast holds because the generated binding for this layout is this class.
        return (DialogNewTwoWithdrawSuccessCommonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_new_two_withdraw_success_common, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNewTwoWithdrawSuccessCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned root is not attached; the caller places it, for example as a dialog's
        // content.
        return inflate(inflater, null, false);
    }

    public static DialogNewTwoWithdrawSuccessCommonBinding bind(@NonNull View view) {
        // The view must be the root of this layout.
        return (DialogNewTwoWithdrawSuccessCommonBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_new_two_withdraw_success_common);
    }
}
