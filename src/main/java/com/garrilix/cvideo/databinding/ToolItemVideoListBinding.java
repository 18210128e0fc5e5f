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

/** Binding of tool_item_video_list, one video's thumbnail in the grid. */
public abstract class ToolItemVideoListBinding extends ViewDataBinding {

    /**
     * This is the view with id iv_detail, the video's thumbnail.
     */
    @NonNull
    public final ImageView ivDetail;

    /**
     * The Impl passes 0 local fields because the item layout observes nothing.
     */
    protected ToolItemVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDetail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDetail = ivDetail;
    }

    @NonNull
    public static ToolItemVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates tool_item_video_list with the default binding component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.tool_item_video_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of tool_item_video_list, because the result is cast to this
     * binding.
     */
    public static ToolItemVideoListBinding bind(@NonNull View view) {
        return (ToolItemVideoListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tool_item_video_list);
    }
}
