package com.ralrolio.common_business.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;

/** The layout has no binding expressions: the views are only found by id. */
public class DialogRedResultDiffMoneyBindingImpl extends DialogRedResultDiffMoneyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and is passed as rootView. The other views are slots 1, 2, 3, 5 and
        // 6, matching the casts below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_iv, 1);
        sViewsWithIds.put(R.id.diff_money_tv, 2);
        sViewsWithIds.put(R.id.left_money_tv, 3);
        sViewsWithIds.put(R.id.top_money_tv, 5);
        sViewsWithIds.put(R.id.unit_tv, 6);
    }

    // flag 0 (0x1L): null
    private long mDirtyFlags = -1L;

    public DialogRedResultDiffMoneyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, one more than the largest index, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogRedResultDiffMoneyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The layout's root must be a LinearLayout, since it is cast for rootView.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[0], (TextView) bindings[5], (TextView) bindings[6]);
        // The root carries the id root_view, so it is also the rootView field.
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root, where DataBindingUtil.getBinding finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction, since mDirtyFlags starts at -1L.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
