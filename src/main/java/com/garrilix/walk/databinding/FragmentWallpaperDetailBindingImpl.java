package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.home.fragment.WallpaperDetailFragment;
import com.garrilix.walk.home.viewmodel.WallpaperDetailViewModel;
import com.hjq.bar.TitleBar;

/** llTop binds {@code android:visibility="@{vm.showAllScreen ? View.GONE : View.VISIBLE}"}. */
public class FragmentWallpaperDetailBindingImpl extends FragmentWallpaperDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * This maps each id to its slot in the bindings array. Slot 0 is the root, so mapBindings
     * needs 5 entries for these 4 ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flTranslucent, 1);
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.rvContainer, 3);
        sViewsWithIds.put(R.id.llTop, 4);
    }

    // flag 0 (0x1L): vm.showAllScreen
    // flag 1 (0x2L): vm
    // flag 2 (0x4L): click
    // flag 3 (0x8L): null
    private long mDirtyFlags = -1L;

    public FragmentWallpaperDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * localFieldCount is 1 because slot 0 is reserved for the showAllScreen registration that
     * onFieldChange checks.
     */
    private FragmentWallpaperDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (View) bindings[1], (TitleBar) bindings[2], (FrameLayout) bindings[3],
                (LinearLayout) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // This replaces the -1 start value with the full-rebind flag and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind flag. It lies inside the 0xb mask, so executeBindings
            // recomputes llTop.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.vm == variableId) {
            setVm((WallpaperDetailViewModel) variable);
            return true;
        }
        if (BR.click == variableId) {
            setClick((WallpaperDetailFragment.ClickProxy) variable);
            return true;
        }
        // Any other id returns false, so the caller can tell the variable is not in this layout.
        return false;
    }

    @Override
    public void setVm(@Nullable WallpaperDetailViewModel vm) {
        // The field is set before its flag, so the rebind this schedules reads the new vm.
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable WallpaperDetailFragment.ClickProxy click) {
        this.mClick = click;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the showAllScreen LiveData. A change to its value marks 0x1, so the next
        // pass reads it again.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock. A setter running at the same time then sets
        // its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WallpaperDetailViewModel vm = mVm;
        // 0xb is 0x1 | 0x2 | 0x8: showAllScreen changed, vm replaced, or a full rebind. A click
        // change (0x4) alone leaves llTop untouched.
        if ((dirtyFlags & 0xbL) != 0) {
            MutableLiveData<Boolean> showAllScreen = vm != null ? vm.getShowAllScreen() : null;
            // Re-registers slot 0 on each pass. A null LiveData, as when vm is null, drops the
            // watch on the previous one.
            updateLiveDataRegistration(0, showAllScreen);
            Boolean full = showAllScreen != null ? showAllScreen.getValue() : null;
            // A null vm, a null LiveData and a null value all count as not full screen, so llTop
            // stays visible. Only TRUE hides it.
            llTop.setVisibility(Boolean.TRUE.equals(full) ? View.GONE : View.VISIBLE);
        }
    }
}
