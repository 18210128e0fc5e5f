package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
 * Binding for R.layout.dialog_red_wait_withdraw: the rain's withdraw-in-progress popup.
 */
public abstract class DialogRedWaitWithdrawBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final ShapeTextView ensureTv;

    @NonNull
    public final TextView gapTv;

    @NonNull
    public final TextView payTypeTv;

    @NonNull
    public final ShapeView resultBgView;

    @NonNull
    public final TextView testResultTv;

    @NonNull
    public final TextView titleTv;

    /**
     * _localFieldCount is the number of observed fields. The implementation passes 0, so nothing
     * is observed. Views must be passed in the same order as the implementation's slot numbers.
     */
    protected DialogRedWaitWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adContainer, ImageView closeIv, ShapeTextView ensureTv, TextView gapTv, TextView payTypeTv, ShapeView resultBgView, TextView testResultTv, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.closeIv = closeIv;
        this.ensureTv = ensureTv;
        this.gapTv = gapTv;
        this.payTypeTv = payTypeTv;
        this.resultBgView = resultBgView;
        this.testResultTv = testResultTv;
        this.titleTv = titleTv;
    }

    /**
     * With attachToRoot false, root only supplies layout params and the returned view is not added
     * to it.
     */
    @NonNull
    public static DialogRedWaitWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogRedWaitWithdrawBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_wait_withdraw, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so layout params declared on the layout's root are not applied until the
     * caller adds the view somewhere.
     */
    @NonNull
    public static DialogRedWaitWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * view must be the root of an inflated dialog_red_wait_withdraw layout for the cast to hold.
     */
    public static DialogRedWaitWithdrawBinding bind(@NonNull View view) {
        return (DialogRedWaitWithdrawBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_wait_withdraw);
    }
}
