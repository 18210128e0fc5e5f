package com.garrilix.cvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilix.cvideo.BR;
import com.garrilix.cvideo.R;
import com.garrilix.cvideo.ui.fragment.ToolVideoListFragment;
import com.garrilix.cvideo.viewmodel.ToolVideoDetailViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * ivBack runs {@code @{() -> proxy.finishActivity()}}; proxy is read when tapped, so a tap with no
 * proxy set does nothing. The view model is held for the layout but no view shows it.
 */
public class ToolFragmentVideoListBindingImpl extends ToolFragmentVideoListBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are these views and slot 0 is the root, so mapBindings gets 4 slots.
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    /**
     * Stored only. executeBindings never reads it.
     */
    @Nullable
    private ToolVideoDetailViewModel mViewModel;

    // flag 0 (0x1L): proxy, 1 (0x2L): viewModel, 2 (0x4L): first bind
    private long mDirtyFlags = -1L;

    public ToolFragmentVideoListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ToolFragmentVideoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (SmartRefreshLayout) bindings[2], (ViewPager2) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the first-bind flag, so the first executeBindings installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the first-bind bit is set here. The proxy and viewModel bits come from their
            // setters.
            mDirtyFlags = 0x4L;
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
        // Any other id returns false, so the caller knows it does not belong to this layout.
        if (BR.proxy == variableId) {
            setProxy((ToolVideoListFragment.ClickProxy) variable);
            return true;
        }
        if (BR.viewModel == variableId) {
            setViewModel((ToolVideoDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ToolVideoDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Marks the viewModel bit. No binding reads it, so a rebind for it changes nothing.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the variable changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setProxy(@Nullable ToolVideoListFragment.ClickProxy proxy) {
        // proxy is the base binding's public field, so the listener sees the new value on the next
        // tap.
        this.proxy = proxy;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.proxy);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setter that runs during binding
            // marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is installed only on the first bind or after invalidateAll. setProxy alone
        // never reinstalls it because the listener reads proxy at tap time.
        if ((dirtyFlags & 0x4L) != 0) {
            ivBack.setOnClickListener(v -> {
                // A local copy is taken so the null check and the call use the same proxy, even if
                // setProxy runs in between.
                ToolVideoListFragment.ClickProxy click = proxy;
                if (click != null) click.finishActivity();
            });
        }
    }
}
