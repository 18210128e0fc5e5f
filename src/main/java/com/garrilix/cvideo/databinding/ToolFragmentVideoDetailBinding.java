package com.garrilix.cvideo.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.cvideo.R;
import com.garrilix.cvideo.ui.fragment.ToolVideoDetailFragment;
import com.garrilix.cvideo.viewmodel.ToolVideoDetailViewModel;
import com.garrilix.mvvm.widget.ScrollTextView;

/**
 * Abstract base for tool_fragment_video_detail. It holds the views with ids and the two bindable
 * variables; the generated Impl supplies the setters and the rebinding.
 */
public abstract class ToolFragmentVideoDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ConstraintLayout clCover;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final ShapeTextView tvFollow;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextureView surfaceVideo;

  @NonNull
  public final ScrollTextView tvScroll;

  /** Shown to users who are not VIP (id nonVipView). */
  @NonNull
  public final View nonVipView;

  /**
   * Set it through setViewModel so the dirty flags and LiveData observers stay in step. Writing
   * the field directly skips the rebind.
   */
  @Bindable
  protected ToolVideoDetailViewModel viewModel;

  /**
   * The Impl reads this at click time, so a null value makes clicks do nothing.
   */
  @Bindable
  protected ToolVideoDetailFragment.ProxyClick proxyClick;

  protected ToolFragmentVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivMore, LinearLayout llComment, LinearLayout llLike,
      ImageView ivCollect, Guideline guide85, LinearLayout llSc, ConstraintLayout clCover,
      LinearLayout llShare, ShapeTextView tvFollow, ConstraintLayout clBottom, ImageView ivLoading,
      TextureView videoSurfaceView, ScrollTextView tvScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.llComment = llComment;
    this.llLike = llLike;
    this.ivCollect = ivCollect;
    this.clCover = clCover;
    this.llShare = llShare;
    this.tvFollow = tvFollow;
    this.clBottom = clBottom;
    this.ivLoading = ivLoading;
    // The layout id is videoSurfaceView, but the field is exposed as surfaceVideo.
    this.surfaceVideo = videoSurfaceView;
    this.tvScroll = tvScroll;
    this.nonVipView = _root.findViewById(R.id.nonVipView);
  }

  public abstract void setViewModel(@Nullable ToolVideoDetailViewModel viewModel);

  public abstract void setProxyClick(@Nullable ToolVideoDetailFragment.ProxyClick proxyClick);

  @NonNull
  public static ToolFragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ToolFragmentVideoDetailBinding>inflateInternal(inflater, R.layout.tool_fragment_video_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ToolFragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so layout_ attributes on the root view have nothing to resolve against.
    return ViewDataBinding.<ToolFragmentVideoDetailBinding>inflateInternal(inflater, R.layout.tool_fragment_video_detail, null, false, component);
  }

  public static ToolFragmentVideoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentVideoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated tool_fragment_video_detail layout.
    return (ToolFragmentVideoDetailBinding)bind(component, view, R.layout.tool_fragment_video_detail);
  }
}
