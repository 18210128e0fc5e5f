package com.garrilix.cvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.cvideo.R;

/** Binding of dialog_video_guide, the swipe guide over the video pager. */
public abstract class DialogVideoGuideBinding extends ViewDataBinding {

    /**
     * This is the view with id iv_introdution.
     */
    @NonNull
    public final ImageView ivIntrodution;

    /**
     * The Impl passes 0 local fields because the layout observes nothing.
     */
    protected DialogVideoGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIntrodution) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIntrodution = ivIntrodution;
    }

    @NonNull
    public static DialogVideoGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This uses the default binding component, so no per-call component is passed.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_video_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated dialog_video_guide, because the result is cast to
     * this binding.
     */
    public static DialogVideoGuideBinding bind(@NonNull View view) {
        return (DialogVideoGuideBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_video_guide);
    }
}
