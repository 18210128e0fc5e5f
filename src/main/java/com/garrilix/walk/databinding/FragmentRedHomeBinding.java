package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/**
 * Abstract binding for R.layout.fragment_red_home: the red-rain home page.
 */
public abstract class FragmentRedHomeBinding extends ViewDataBinding {

    @NonNull
    public final View btnAction;

    @NonNull
    public final FrameLayout flBottomAd;

    @NonNull
    public final FrameLayout flStatusBar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivStart;

    @NonNull
    public final LinearLayout llTask;

    @NonNull
    public final TextView tvRemainChance;

    @NonNull
    public final TextView tvTaskOne;

    @NonNull
    public final TextView tvTaskTwo;

    /**
     * The views must come in the order of the impl's bindings indices 1 to 9. The impl passes 0
     * for _localFieldCount because nothing is observed.
     */
    protected FragmentRedHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     View btnAction, FrameLayout flBottomAd, FrameLayout flStatusBar,
                                     ImageView ivBack, ImageView ivStart, LinearLayout llTask,
                                     TextView tvRemainChance, TextView tvTaskOne, TextView tvTaskTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = btnAction;
        this.flBottomAd = flBottomAd;
        this.flStatusBar = flStatusBar;
        this.ivBack = ivBack;
        this.ivStart = ivStart;
        this.llTask = llTask;
        this.tvRemainChance = tvRemainChance;
        this.tvTaskOne = tvTaskOne;
        this.tvTaskTwo = tvTaskTwo;
    }

    @NonNull
    public static FragmentRedHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This uses the default component from DataBindingUtil. With attachToRoot false, the view
        // is not added to root.
        return (FragmentRedHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_red_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRedHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params of the root element are not applied.
        return inflate(inflater, null, false);
    }

    public static FragmentRedHomeBinding bind(@NonNull View view) {
        // The view must come from R.layout.fragment_red_home. The cast assumes the binding made
        // for it is of this type.
        return (FragmentRedHomeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_red_home);
    }
}
