package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;

/**
 * Abstract binding for R.layout.dialog_home_float: the task list, the bottom ad's container and
 * the close button.
 */
public abstract class DialogHomeFloatBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final View closeBtn;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The implementation passes 0 local fields because nothing in this layout is observed.
     */
    protected DialogHomeFloatBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     FrameLayout adContainer, View closeBtn, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.closeBtn = closeBtn;
        this.recyclerView = recyclerView;
    }

    /**
     * Only this three-argument form exists for the layout. Pass null and false to inflate without
     * a parent.
     */
    @NonNull
    public static DialogHomeFloatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogHomeFloatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_home_float, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogHomeFloatBinding bind(@NonNull View view) {
        return (DialogHomeFloatBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_home_float);
    }
}
