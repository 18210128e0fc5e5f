package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;

/**
 * The close text runs {@code @{() -> clickHandler.onCloseClick()}} and the confirm button
 * {@code @{() -> clickHandler.onWithdrawClick()}}; clickHandler is read when tapped.
 */
public class DialogTargetWithdrawBindingImpl extends DialogTargetWithdrawBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These numbers are bindings indices. With index 0 for the top view, mapBindings gets 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_money, 1);
        sViewsWithIds.put(R.id.img_confirm, 2);
        sViewsWithIds.put(R.id.tv_close, 3);
    }

    @NonNull
    private final TextView tvClose;

    // flag 0 (0x1L): clickHandler
    // flag 1 (0x2L): null
    private long mDirtyFlags = -1L;

    public DialogTargetWithdrawBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogTargetWithdrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.tvClose = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only flag 1 attaches the listeners, so a pass after this attaches them again.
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
        if (BR.clickHandler == variableId) {
            setClickHandler((TargetWithdrawDialog.ClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(@Nullable TargetWithdrawDialog.ClickHandler clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            // Flag 0 is never tested in executeBindings. A new handler needs no view update
            // because the listeners read the field on each tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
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
            mDirtyFlags = 0;
        }
        // The listeners do not depend on clickHandler's value, so they are set once, on the first bind.
        if ((dirtyFlags & 0x2L) != 0) {
            tvClose.setOnClickListener(v -> {
                // The field is copied once, so the null check and the call use the same handler. A
                // null handler makes the tap do nothing.
                TargetWithdrawDialog.ClickHandler handler = mClickHandler;
                if (handler != null) handler.onCloseClick();
            });
            imgConfirm.setOnClickListener(v -> {
                TargetWithdrawDialog.ClickHandler handler = mClickHandler;
                if (handler != null) handler.onWithdrawClick();
            });
        }
    }
}
