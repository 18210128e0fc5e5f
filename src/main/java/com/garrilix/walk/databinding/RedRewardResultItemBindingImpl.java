package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.bean.reward.UserRedBean;
import com.garrilix.walk.BR;
import com.garrilix.walk.R;

/** tvTitle shows {@code @{item.title}} and tvMoney {@code @{item.money}}; no item leaves both empty. */
public class RedRewardResultItemBindingImpl extends RedRewardResultItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the array that mapBindings fills; the constructor reads tvMoney
        // from slot 1 and tvTitle from slot 2, so they must match.
        sViewsWithIds.put(R.id.tv_money, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }

    // flag 0 (0x1L): item
    // flag 1 (0x2L): null
    private long mDirtyFlags = -1L;

    public RedRewardResultItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root at 0 plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RedRewardResultItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The first executeBindings then writes both texts, even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This sets bit 0x2 only; executeBindings tests 0x3, so either bit rebinds everything.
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
        if (BR.item == variableId) {
            setItem((UserRedBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable UserRedBean item) {
        // The item is stored before its flag is raised, so a rebind that sees the flag reads the
        // new item.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
            // Flags are cleared under the lock before binding, so a setItem during binding raises
            // them again and gets its own rebind.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            UserRedBean item = mItem;
            // A null item clears both texts.
            tvTitle.setText(item != null ? item.getTitle() : null);
            tvMoney.setText(item != null ? item.getMoney() : null);
        }
    }
}
