package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/**
 * Abstract binding for R.layout.dialog_red_home: the red-rain entry popup's two buttons.
 */
public abstract class DialogRedHomeBinding extends ViewDataBinding {

    /**
     * This is typed as plain View, so any view class in the layout fits, but only View methods are
     * available without a cast.
     */
    @NonNull
    public final View btnAction;

    @NonNull
    public final View btnClose;

    protected DialogRedHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   View btnAction, View btnClose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = btnAction;
        this.btnClose = btnClose;
    }

    @NonNull
    public static DialogRedHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogRedHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRedHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates without a parent and without attaching, so the caller attaches the root.
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of dialog_red_home for the cast to hold.
     */
    public static DialogRedHomeBinding bind(@NonNull View view) {
        return (DialogRedHomeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_home);
    }
}
