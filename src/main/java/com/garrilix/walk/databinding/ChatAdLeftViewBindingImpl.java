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

import com.garrilix.common.bean.walk.HongBaoMessage4Bean;
import com.garrilix.walk.BR;
import com.garrilix.walk.R;

/** tvName shows {@code @{item.nickname}}; no item leaves it empty. */
public class ChatAdLeftViewBindingImpl extends ChatAdLeftViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
    }

    // flag 0 (0x1L): item
    // flag 1 (0x2L): null
    private long mDirtyFlags = -1L;

    public ChatAdLeftViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus four views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ChatAdLeftViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2],
                (ImageView) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the 0x2 bit is set, yet the 0x3 mask still covers it, so the first bind writes
            // tvName even with no item.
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
            // Any object other than a HongBaoMessage4Bean or null throws ClassCastException.
            setItem((HongBaoMessage4Bean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable HongBaoMessage4Bean item) {
        this.mItem = item;
        synchronized (this) {
            // OR keeps bits already pending from earlier changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // The text is written on the next bind, not here; call executePendingBindings to apply it
        // at once.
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
        // Either a new item or a full invalidation rewrites the name.
        if ((dirtyFlags & 0x3L) != 0) {
            HongBaoMessage4Bean item = mItem;
            tvName.setText(item != null ? item.getNickname() : null);
        }
    }
}
