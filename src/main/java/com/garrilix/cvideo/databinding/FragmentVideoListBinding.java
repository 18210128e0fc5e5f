package com.garrilix.cvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.cvideo.R;
import com.hjq.bar.TitleBar;

/** Binding of fragment_video_list, the full video grid under its title bar; no variables. */
public abstract class FragmentVideoListBinding extends ViewDataBinding {

    /**
     * This is the view with id fl_translucent.
     */
    @NonNull
    public final FrameLayout flTranslucent;

    /**
     * This is the list the video grid renders into.
     */
    @NonNull
    public final RecyclerView rvVideo;

    /** The title bar (id tv_title). */
    @NonNull
    public final TitleBar titleBar;

    /**
     * The parameter order must match the order of the Impl's bindings array (1, 2, 3 after the
     * root).
     */
    protected FragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flTranslucent, RecyclerView rvVideo, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flTranslucent = flTranslucent;
        this.rvVideo = rvVideo;
        this.titleBar = titleBar;
    }

    @NonNull
    public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_video_list with the default binding component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVideoListBinding bind(@NonNull View view) {
        // The view must be the root of fragment_video_list, because the result is cast to this
        // binding.
        return (FragmentVideoListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_video_list);
    }
}
