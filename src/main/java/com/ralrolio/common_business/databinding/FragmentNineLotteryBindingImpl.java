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
import com.airbnb.lottie.LottieAnimationView;
import com.ralrolio.common_business.R;
import unnamed.VerticalScrollTextView;

/** The layout has no binding expressions: the views are only found by id. */
public class FragmentNineLotteryBindingImpl extends FragmentNineLotteryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id to slot map. Slot 0 is the root and slots 1 to 13 follow the constructor's casts; for
     * example, lottery_list is slot 9 and is cast to GridView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.ad_tip_tv, 2);
        sViewsWithIds.put(R.id.auto_button, 3);
        sViewsWithIds.put(R.id.auto_lottery_iv, 4);
        sViewsWithIds.put(R.id.close_button, 5);
        sViewsWithIds.put(R.id.count_tv, 6);
        sViewsWithIds.put(R.id.fl_status_bar, 7);
        sViewsWithIds.put(R.id.gift_anim, 8);
        sViewsWithIds.put(R.id.lottery_list, 9);
        sViewsWithIds.put(R.id.lunbo_layout, 10);
        sViewsWithIds.put(R.id.marquee_view, 11);
        sViewsWithIds.put(R.id.mask_view, 12);
        sViewsWithIds.put(R.id.start_iv, 13);
    }

    // flag 0 (0x1L): null
    private long mDirtyFlags = -1L;

    public FragmentNineLotteryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: root plus thirteen ids. The count must exceed the largest slot, 13, or that
        // view has no place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentNineLotteryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (TextView) bindings[6], (FrameLayout) bindings[7], (LottieAnimationView) bindings[8], (GridView) bindings[9], (LinearLayout) bindings[10], (VerticalScrollTextView) bindings[11], (View) bindings[12], (ImageView) bindings[13]);
        ((View) bindings[0]).setTag(null);
        // The root's tag is cleared before setRootTag stores this binding, so the binding is not
        // lost.
        setRootTag(root);
        // Starts with the only flag set and asks for a rebind, which just clears it.
        invalidateAll();
    }

    /**
     * Every invalidation sets the same single flag. Nothing is observed, so there are no per-field
     * flags.
     */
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
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * No observable fields (0 passed to super), so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions to evaluate; only the pending state is reset.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
