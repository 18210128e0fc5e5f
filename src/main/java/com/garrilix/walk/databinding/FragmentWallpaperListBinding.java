package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;
import com.garrilix.walk.home.fragment.WallpaperListFragment;
import com.garrilix.walk.home.viewmodel.WallpaperListViewModel;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract binding for R.layout.fragment_wallpaper_list: the title bar, the pull-to-refresh layout and its list.
 */
public abstract class FragmentWallpaperListBinding extends ViewDataBinding {

    /**
     * The four views are set once by the constructor from slots 1 to 4 of the subclass map.
     */
    @NonNull
    public final View flTranslucent;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvWallpaper;

    /**
     * Vm is only held. The layout binds no expression to it, so setting it neither marks anything
     * dirty nor rebinds.
     */
    @Bindable
    protected WallpaperListViewModel mVm;

    /**
     * Click is held the same way. Nothing in the layout reads it.
     */
    @Bindable
    protected WallpaperListFragment.ClickProxy mClick;

    /**
     * Parameter order matches slots 1 to 4 in the subclass map. Changing one side without the
     * other swaps views or fails the casts.
     */
    protected FragmentWallpaperListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           View flTranslucent, TitleBar titleBar, SmartRefreshLayout refreshLayout,
                                           RecyclerView rvWallpaper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flTranslucent = flTranslucent;
        this.titleBar = titleBar;
        this.refreshLayout = refreshLayout;
        this.rvWallpaper = rvWallpaper;
    }

    @Nullable
    public WallpaperListViewModel getVm() {
        return mVm;
    }

    @Nullable
    public WallpaperListFragment.ClickProxy getClick() {
        return mClick;
    }

    public abstract void setVm(@Nullable WallpaperListViewModel vm);

    public abstract void setClick(@Nullable WallpaperListFragment.ClickProxy click);

    /**
     * Inflates through the default binding component, so the returned object is the subclass made
     * for this layout.
     */
    @NonNull
    public static FragmentWallpaperListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentWallpaperListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallpaper_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This is the same as inflating with a null root and no attachment, so parent layout params
     * are not applied.
     */
    @NonNull
    public static FragmentWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view should be the root of fragment_wallpaper_list.
     */
    public static FragmentWallpaperListBinding bind(@NonNull View view) {
        return (FragmentWallpaperListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_wallpaper_list);
    }
}
