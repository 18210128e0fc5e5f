package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.BR;
import com.garrilix.answer.R;
import com.garrilix.common.bean.qcjb.AnswerRollingBean;

/** The line's text is {@code @{@string/ah_rolling_item(item.nickname, item.money)}}. */
public class ItemRollingInfoBindingImpl extends ItemRollingInfoBinding {

    @NonNull
    private final TextView tvContent;

    // flag 0 (0x1L): item
    // flag 1 (0x2L): null
    private long mDirtyFlags = -1L;

    public ItemRollingInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one slot and no id table, because the root itself is the TextView at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemRollingInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvContent = (TextView) bindings[0];
        // The root's layout tag is cleared, and setRootTag then stores this binding on it.
        this.tvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the first-bind bit, which forces the text to be set once even before any
            // item.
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
            setItem((AnswerRollingBean.Broadcast) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable AnswerRollingBean.Broadcast item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Each new item marks bit 0x1 and schedules a rebind of the text.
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
            // The flags are cleared under the lock before the text is set, so a setItem called
            // meanwhile is not lost.
            mDirtyFlags = 0;
        }
        // 0x3 covers a new item or the first bind. A null item shows an empty line instead of a
        // formatted one.
        if ((dirtyFlags & 0x3L) != 0) {
            AnswerRollingBean.Broadcast item = mItem;
            // nickname and money fill the format's first and second arguments, in that order.
            tvContent.setText(item == null ? "" : tvContent.getResources().getString(R.string.ah_rolling_item, item.getNickname(), item.getMoney()));
        }
    }
}
