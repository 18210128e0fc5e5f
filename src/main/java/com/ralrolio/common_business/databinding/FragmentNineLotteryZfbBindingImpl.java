package com.ralrolio.common_business.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;
import unnamed.VerticalScrollTextView;

/** The layout has no binding expressions: the views are only found by id. */
public class FragmentNineLotteryZfbBindingImpl extends FragmentNineLotteryZfbBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id to slot map, root at 0. For example, cz_view is slot 5 and must be a
     * VerticalScrollTextView for the cast in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.auto_lottery_iv, 1);
        sViewsWithIds.put(R.id.auto_lottery_layout, 2);
        sViewsWithIds.put(R.id.back_iv, 3);
        sViewsWithIds.put(R.id.cz_layout, 4);
        sViewsWithIds.put(R.id.cz_view, 5);
        sViewsWithIds.put(R.id.fl_status_bar, 6);
        sViewsWithIds.put(R.id.guize_text, 7);
        sViewsWithIds.put(R.id.jb_btn, 8);
        sViewsWithIds.put(R.id.lottery_grid, 9);
        sViewsWithIds.put(R.id.start_iv, 10);
        sViewsWithIds.put(R.id.start_text, 11);
    }

    // flag 0 (0x1L): null
    private long mDirtyFlags = -1L;

    public FragmentNineLotteryZfbBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots = root plus eleven ids. Adding an id means changing this count, the map and the
        // casts together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentNineLotteryZfbBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[2], (ImageView) bindings[3], (LinearLayout) bindings[4], (VerticalScrollTextView) bindings[5], (FrameLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (GridView) bindings[9], (ImageView) bindings[10], (TextView) bindings[11]);
        ((View) bindings[0]).setTag(null);
        // Clearing comes before setRootTag, which may store the binding in the root's tag.
        setRootTag(root);
        // Marks the single flag dirty and schedules a rebind.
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
        // True from construction until executeBindings first runs.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * No variables in the layout, so every id returns false.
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
     * Only resets the flags; no view is written.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
