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
 * Binding for R.layout.dialog_red_envelop_rain_check: the payout confirmation's texts and buttons.
 */
public abstract class DialogRedEnvelopRainCheckBinding extends ViewDataBinding {

    /**
     * Each view is found by id when the binding is built and never reassigned. A missing id would
     * leave its field null.
     */
    @NonNull
    public final TextView payTypeTv;

    @NonNull
    public final TextView ensureTv;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final TextView userNameTv;

    @NonNull
    public final ImageView closeIv;

    protected DialogRedEnvelopRainCheckBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView payTypeTv, TextView ensureTv, TextView dateTv, TextView userNameTv, ImageView closeIv) {
        // The shown subclass passes 0 here, as no observables are declared.
        super(_bindingComponent, _root, _localFieldCount);
        this.payTypeTv = payTypeTv;
        this.ensureTv = ensureTv;
        this.dateTv = dateTv;
        this.userNameTv = userNameTv;
        this.closeIv = closeIv;
    }

    @NonNull
    public static DialogRedEnvelopRainCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogRedEnvelopRainCheckBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_envelop_rain_check, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRedEnvelopRainCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates without a parent, so the caller is responsible for attaching the root.
        return inflate(inflater, null, false);
    }

    public static DialogRedEnvelopRainCheckBinding bind(@NonNull View view) {
        // The view must be the root of this layout as inflated with data binding, or the call
        // fails.
        return (DialogRedEnvelopRainCheckBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_envelop_rain_check);
    }
}
