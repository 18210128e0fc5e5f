package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.reward.dialog.GoldRedDialog;

/**
 * The close icon runs {@code @{() -> click.onCloseClick()}} and the watch button
 * {@code click.onWatchVideoClick()}; click is read when tapped, so a tap with no click set does nothing.
 */
public class DialogGoldRedBindingImpl extends DialogGoldRedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each number is the view's slot in the bindings array. Slot 0 is the root, so mapBindings
        // gets 5, one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.btn_watch_video, 2);
        sViewsWithIds.put(R.id.tv_ad_tip, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
    }

    @NonNull
    private final ImageView ivClose;

    // flag 0 (0x1L): click
    // flag 1 (0x2L): null
    private long mDirtyFlags = -1L;

    public DialogGoldRedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogGoldRedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts must match the view types in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.ivClose = (ImageView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is set. The click bit 0x1 is not needed because executeBindings never tests
            // it.
            mDirtyFlags = 0x2L;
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
        if (BR.click == variableId) {
            setClick((GoldRedDialog.ClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable GoldRedDialog.ClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // This bit only keeps hasPendingBindings true until the next pass. That pass installs
            // nothing new, and taps already see the new mClick.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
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
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter running during this pass
            // marks a fresh rebind instead of being lost.
            mDirtyFlags = 0;
        }
        // The listeners do not depend on click's value, so they are set once, on the first bind.
        if ((dirtyFlags & 0x2L) != 0) {
            ivClose.setOnClickListener(v -> {
                GoldRedDialog.ClickListener click = mClick;
                if (click != null) click.onCloseClick();
            });
            btnWatchVideo.setOnClickListener(v -> {
                GoldRedDialog.ClickListener click = mClick;
                if (click != null) click.onWatchVideoClick();
            });
        }
    }
}
