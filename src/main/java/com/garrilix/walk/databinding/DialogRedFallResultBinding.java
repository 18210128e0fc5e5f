package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garrilix.walk.R;

/**
 * Binding for R.layout.dialog_red_fall_result: the rain's result, the red packet won.
 */
public abstract class DialogRedFallResultBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView tvRed;

    /**
     * btnConfirm comes before tvRed, matching slots 1 and 2, which the implementation casts them
     * from.
     */
    protected DialogRedFallResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnConfirm, TextView tvRed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.tvRed = tvRed;
    }

    @NonNull
    public static DialogRedFallResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogRedFallResultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_fall_result, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRedFallResultBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates without a parent and without attaching, so the caller attaches the
        // returned root.
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of a dialog_red_fall_result layout for the cast to hold.
     */
    public static DialogRedFallResultBinding bind(@NonNull View view) {
        return (DialogRedFallResultBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_fall_result);
    }
}
