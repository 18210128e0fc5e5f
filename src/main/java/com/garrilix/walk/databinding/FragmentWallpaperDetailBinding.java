package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.home.fragment.WallpaperDetailFragment;
import com.garrilix.walk.home.viewmodel.WallpaperDetailViewModel;
import com.hjq.bar.TitleBar;

/**
 * Abstract binding for R.layout.fragment_wallpaper_detail: the pages' container under the top bar, which
 * vm.showAllScreen hides.
 */
public abstract class FragmentWallpaperDetailBinding extends ViewDataBinding {

    /**
     * flTranslucent through llTop are the layout's views with ids. The constructor sets each one
     * once and nothing replaces it later.
     */
    @NonNull
    public final View flTranslucent;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final FrameLayout rvContainer;

    @NonNull
    public final LinearLayout llTop;

    /**
     * This is null until setVm is called. The subclass watches its showAllScreen LiveData to set
     * llTop's visibility.
     */
    @Bindable
    protected WallpaperDetailViewModel mVm;

    /**
     * Click is only held. No binding expression reads it, so changing it never triggers a rebind.
     */
    @Bindable
    protected WallpaperDetailFragment.ClickProxy mClick;

    /**
     * The view arguments come in the order of their slots in the subclass map, 1 to 4. Reordering
     * them here without changing the casts there swaps views or fails a cast.
     */
    protected FragmentWallpaperDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             View flTranslucent, TitleBar titleBar, FrameLayout rvContainer,
                                             LinearLayout llTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flTranslucent = flTranslucent;
        this.titleBar = titleBar;
        this.rvContainer = rvContainer;
        this.llTop = llTop;
    }

    @Nullable
    public WallpaperDetailViewModel getVm() {
        return mVm;
    }

    @Nullable
    public WallpaperDetailFragment.ClickProxy getClick() {
        return mClick;
    }

    public abstract void setVm(@Nullable WallpaperDetailViewModel vm);

    public abstract void setClick(@Nullable WallpaperDetailFragment.ClickProxy click);

    @NonNull
    public static FragmentWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentWallpaperDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wallpaper_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root is null, so nothing is attached and no parent layout params are applied. The caller
     * adds the view.
     */
    @NonNull
    public static FragmentWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view should be the root of fragment_wallpaper_detail, because that layout id is passed
     * along with it.
     */
    public static FragmentWallpaperDetailBinding bind(@NonNull View view) {
        return (FragmentWallpaperDetailBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_wallpaper_detail);
    }
}
