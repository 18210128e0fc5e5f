package com.garrilix.cvideo.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.cvideo.R;

/**
 * Abstract binding for R.layout.fragment_tool_charge_anim: the full-screen surface the charging video plays on.
 */
public abstract class FragmentToolChargeAnimBinding extends ViewDataBinding {

    /**
     * This is the view with id surfaceView in fragment_tool_charge_anim.
     */
    @NonNull
    public final SurfaceView surfaceView;

    /**
     * The Impl passes 0 for _localFieldCount because no observable fields are used.
     */
    protected FragmentToolChargeAnimBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            SurfaceView surfaceView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.surfaceView = surfaceView;
    }

    @NonNull
    public static FragmentToolChargeAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This uses the default binding component. The root is attached to root only when
        // attachToRoot is true.
        return (FragmentToolChargeAnimBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tool_charge_anim, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
