package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;

/**
 * Binding for R.layout.dialog_red_activity_finish: the "rain ended" popup's buttons, countdown and ad slot.
 */
public abstract class DialogRedActivityFinishBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final TextView ensureBtn;

    @NonNull
    public final TextView countDownTv;

    protected DialogRedActivityFinishBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer, TextView cancelBtn, TextView ensureBtn, TextView countDownTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.cancelBtn = cancelBtn;
        this.ensureBtn = ensureBtn;
        this.countDownTv = countDownTv;
    }

    @NonNull
    public static DialogRedActivityFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast holds because this layout's generated binding is this class.
        return (DialogRedActivityFinishBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_activity_finish, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRedActivityFinishBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached; the caller places it, for example as dialog content.
        return inflate(inflater, null, false);
    }

    public static DialogRedActivityFinishBinding bind(@NonNull View view) {
        // The view must be the root of this layout.
        return (DialogRedActivityFinishBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_activity_finish);
    }
}
