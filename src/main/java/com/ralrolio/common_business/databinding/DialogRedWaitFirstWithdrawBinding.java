package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;

/**
 * Binding for R.layout.dialog_red_wait_first_withdraw: the popup of the first withdraw, waiting for the payout.
 */
public abstract class DialogRedWaitFirstWithdrawBinding extends ViewDataBinding {

    /**
     * The nine views are assigned once in the constructor and never change. A layout without one
     * of the ids leaves that field null.
     */
    @NonNull
    public final ImageView avatarIv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView delayTv;

    /**
     * ShapeTextView and ShapeView come from the com.hjq.shape library. The layout must declare
     * those exact types for the casts to hold.
     */
    @NonNull
    public final ShapeTextView ensureTv;

    @NonNull
    public final TextView highlightTv;

    @NonNull
    public final TextView payTypeTv;

    @NonNull
    public final TextView realTimeTv;

    @NonNull
    public final ShapeView stepView;

    @NonNull
    public final ShapeView typeBgView;

    protected DialogRedWaitFirstWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView avatarIv, ImageView closeIv, TextView delayTv, ShapeTextView ensureTv, TextView highlightTv, TextView payTypeTv, TextView realTimeTv, ShapeView stepView, ShapeView typeBgView) {
        // The shown subclass passes 0 local fields, so no observable is tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarIv = avatarIv;
        this.closeIv = closeIv;
        this.delayTv = delayTv;
        this.ensureTv = ensureTv;
        this.highlightTv = highlightTv;
        this.payTypeTv = payTypeTv;
        this.realTimeTv = realTimeTv;
        this.stepView = stepView;
        this.typeBgView = typeBgView;
    }

    @NonNull
    public static DialogRedWaitFirstWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogRedWaitFirstWithdrawBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_wait_first_withdraw, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRedWaitFirstWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogRedWaitFirstWithdrawBinding bind(@NonNull View view) {
        // The view must be the root of dialog_red_wait_first_withdraw as inflated with data
        // binding.
        return (DialogRedWaitFirstWithdrawBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_wait_first_withdraw);
    }
}
