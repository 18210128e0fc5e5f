/*
 * Declares the typed binding for the fragment_tool_main layout: public final references to the
 * progress bar, tag icon and three text views, plus a bindable ToolMainViewModel that a concrete
 * subclass writes into those views. Every static inflate and bind overload ends in a
 * ViewDataBinding call with R.layout.fragment_tool_main and casts the result. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.garrilix.nlcd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.nlcd.R;
import com.garrilix.nlcd.viewmodel.ToolMainViewModel;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class FragmentToolMainBinding extends ViewDataBinding {
    @NonNull
    public final CircularProgressBar circularProgress;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvTime;

    /**
     * Read by the subclass during each binding pass and assigned through setViewModel.
     */
    @Bindable
    protected ToolMainViewModel mViewModel;

    /**
     * Receives seven views in a fixed order from the subclass's bindings array; tvStatus and ivTop
     * are accepted, but only the other five are kept in fields here.
     */
    protected FragmentToolMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      CircularProgressBar circularProgress, ImageView ivTag, TextView tvStatus, ImageView ivTop, TextView tvLabel, TextView tvCount, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circularProgress = circularProgress;
        this.ivTag = ivTag;
        this.tvLabel = tvLabel;
        this.tvCount = tvCount;
        this.tvTime = tvTime;
    }

    @NonNull
    public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        return (FragmentToolMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tool_main, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentToolMainBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // With a null parent and attachToRoot false, no container layout parameters are applied,
        // and the caller must add the returned root itself.
        return (FragmentToolMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tool_main, null, false, component);
    }

    public static FragmentToolMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentToolMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view instead of inflating a new one; the cast assumes the view
        // came from fragment_tool_main.
        return (FragmentToolMainBinding) ViewDataBinding.bind(component, view, R.layout.fragment_tool_main);
    }

    /**
     * The subclass implementation also marks the binding dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable ToolMainViewModel viewModel);
}
