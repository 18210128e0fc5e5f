/*
 * Declares the typed binding for the fragment_wallpaper layout, exposing the RecyclerView and the
 * ShapeTextView as public final fields, with no bindable variables. Its static inflate and bind
 * overloads route through ViewDataBinding with R.layout.fragment_wallpaper and cast the result.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.garrilix.nlcd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.nlcd.R;

public abstract class FragmentWallpaperBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvVideo;

    @NonNull
    public final ShapeTextView tvMore;

    /**
     * The ImageView passed as ivCharge is not stored, so only rvVideo and tvMore are reachable
     * from this type.
     */
    protected FragmentWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ImageView ivCharge, RecyclerView rvVideo, ShapeTextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvVideo = rvVideo;
        this.tvMore = tvMore;
    }

    @NonNull
    public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object component) {
        return (FragmentWallpaperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallpaper, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        // Null parent: no container layout parameters apply, and the caller attaches the returned
        // view.
        return (FragmentWallpaperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallpaper, null, false, component);
    }

    public static FragmentWallpaperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWallpaperBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view; the cast assumes the view was inflated from fragment_wallpaper.
        return (FragmentWallpaperBinding) ViewDataBinding.bind(component, view, R.layout.fragment_wallpaper);
    }
}
