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
 * Binding for R.layout.dialog_red_fall_result_ad: the rain's offer to watch a video for more.
 */
public abstract class DialogRedFallResultAdBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    /**
     * The implementation passes 0 local fields because nothing in this layout is observed.
     */
    protected DialogRedFallResultAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnCancel, TextView btnConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @NonNull
    public static DialogRedFallResultAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogRedFallResultAdBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_fall_result_ad, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This inflates with no parent and without attaching, so the caller must attach the returned
     * root itself.
     */
    @NonNull
    public static DialogRedFallResultAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The cast holds only if the view is the root of a dialog_red_fall_result_ad layout.
     */
    public static DialogRedFallResultAdBinding bind(@NonNull View view) {
        return (DialogRedFallResultAdBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_fall_result_ad);
    }
}
