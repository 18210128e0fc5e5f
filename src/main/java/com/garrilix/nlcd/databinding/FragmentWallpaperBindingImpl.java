/*
 * Concrete binding for fragment_wallpaper with no variables or expressions. It locates views by id
 * and keeps the dirty-flag bookkeeping that ViewDataBinding expects. Because nothing is observed,
 * executeBindings has nothing to write and only clears the flag set by invalidateAll.
 */
package com.garrilix.nlcd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.nlcd.R;

public class FragmentWallpaperBindingImpl extends FragmentWallpaperBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Id lookups fill slots 1 to 3 and slot 0 is the root, hence the 4-slot array passed to
        // mapBindings.
        sViewsWithIds.put(R.id.iv_charge, 1);
        sViewsWithIds.put(R.id.tv_more, 2);
        sViewsWithIds.put(R.id.rv_video, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, but the constructor's invalidateAll immediately replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentWallpaperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentWallpaperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no LiveData or observable is ever registered, which
        // matches onFieldChange returning false.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RecyclerView) bindings[3], (ShapeTextView) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing is all a pass does, so hasPendingBindings reports false after the first
            // execution until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
