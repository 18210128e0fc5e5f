package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.bean.walk.HongBaoMessage3Bean;
import com.garrilix.walk.BR;
import com.garrilix.walk.R;

/** tvName shows {@code @{item.nickname}} and tvContent {@code @{item.content}}; no item leaves both empty. */
public class ChatLuckyTextLeftViewBindingImpl extends ChatLuckyTextLeftViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
    }

    // flag 0 (0x1L): item
    // flag 1 (0x2L): null
    private long mDirtyFlags = -1L;

    public ChatLuckyTextLeftViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ChatLuckyTextLeftViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The 0x2 bit alone still passes the 0x3 mask, so the first bind clears both texts
            // when no item is set.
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
            // Any object other than a HongBaoMessage3Bean or null throws ClassCastException.
            setItem((HongBaoMessage3Bean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable HongBaoMessage3Bean item) {
        this.mItem = item;
        synchronized (this) {
            // OR keeps bits already pending from earlier changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Both texts change on the next bind, not here; executePendingBindings applies them at
        // once.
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
        // Name and content are always written together, from the same item snapshot.
        if ((dirtyFlags & 0x3L) != 0) {
            HongBaoMessage3Bean item = mItem;
            tvName.setText(item != null ? item.getNickname() : null);
            tvContent.setText(item != null ? item.getContent() : null);
        }
    }
}
