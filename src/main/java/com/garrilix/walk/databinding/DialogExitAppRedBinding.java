package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.cddn.ui.dialog.ExitAppRedDialog;
import com.garrilix.walk.R;

/**
 * Abstract binding for R.layout.dialog_exit_app_red. Its variable click receives the three buttons' taps.
 */
public abstract class DialogExitAppRedBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flAdContainer;

    @NonNull
    public final TextView tvCountDown;

    /**
     * Set only through setClick; the three buttons are not fields here, only the ad container and
     * countdown are.
     */
    @Bindable
    protected ExitAppRedDialog.ExitAppRedActions mClick;

    /**
     * Argument order must match bindings slots 1 and 2 in the Impl.
     */
    protected DialogExitAppRedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      FrameLayout flAdContainer, TextView tvCountDown) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flAdContainer = flAdContainer;
        this.tvCountDown = tvCountDown;
    }

    public abstract void setClick(@Nullable ExitAppRedDialog.ExitAppRedActions click);

    @NonNull
    public static DialogExitAppRedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogExitAppRedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_exit_app_red, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogExitAppRedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent and not attached; the caller adds the root.
        return inflate(inflater, null, false);
    }

    public static DialogExitAppRedBinding bind(@NonNull View view) {
        return (DialogExitAppRedBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_exit_app_red);
    }
}
