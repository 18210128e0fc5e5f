package com.ralrolio.common_business.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;

/** The layout has no binding expressions: the views are only found by id. */
public class DialogRedWaitWithdrawBindingImpl extends DialogRedWaitWithdrawBinding {

    /**
     * The layout has no <include> tags, so there are no nested bindings to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, and slots 1 to 8
     * must match the indexes cast in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.close_iv, 2);
        sViewsWithIds.put(R.id.ensure_tv, 3);
        sViewsWithIds.put(R.id.gap_tv, 4);
        sViewsWithIds.put(R.id.pay_type_tv, 5);
        sViewsWithIds.put(R.id.result_bg_view, 6);
        sViewsWithIds.put(R.id.test_result_tv, 7);
        sViewsWithIds.put(R.id.title_tv, 8);
    }

    // flag 0 (0x1L): null
    private long mDirtyFlags = -1L;

    /**
     * 9 slots: the root at index 0 plus the eight id'd views at 1 to 8. The count must exceed the
     * largest slot number.
     */
    public DialogRedWaitWithdrawBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogRedWaitWithdrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2], (ShapeTextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (ShapeView) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // The root's tag is cleared before setRootTag, which may store this binding in that same
        // tag; the reverse order would erase it.
        setRootTag(root);
        // Sets the only flag and schedules executeBindings, so hasPendingBindings stays true until
        // that runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are only touched under this lock; requestRebind runs outside it.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * The layout declares no variables, so every id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to write into the views. Clearing the flags is all a rebind does here.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
