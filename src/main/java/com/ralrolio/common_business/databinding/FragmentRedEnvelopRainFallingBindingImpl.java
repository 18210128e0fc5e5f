package com.ralrolio.common_business.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrolio.common_business.R;
import com.ralrolio.common_business.redenveloprain.view.RedClickResultView;
import com.ralrolio.common_business.redenveloprain.view.RedPacketFallingView;

/** The layout has no expressions; the binding only maps its views. */
public class FragmentRedEnvelopRainFallingBindingImpl extends FragmentRedEnvelopRainFallingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id to slot, root at 0. Slot 7 must hold a RedPacketFallingView and slot 1 a
     * RedClickResultView, matching the casts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.click_result_view, 1);
        sViewsWithIds.put(R.id.count_down_hint, 2);
        sViewsWithIds.put(R.id.fl_status_bar, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.iv_count_down, 5);
        sViewsWithIds.put(R.id.rain_group, 6);
        sViewsWithIds.put(R.id.red_packet_falling_view, 7);
        sViewsWithIds.put(R.id.result_container, 8);
        sViewsWithIds.put(R.id.tv_rain_count_down, 9);
    }

    /**
     * -1L sets every bit, so hasPendingBindings is true even before invalidateAll. The constructor
     * then narrows it to the single flag 0x1L.
     */
    private long mDirtyFlags = -1L;

    public FragmentRedEnvelopRainFallingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus nine id'd views, one more than the largest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentRedEnvelopRainFallingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RedClickResultView) bindings[1], (TextView) bindings[2], (FrameLayout) bindings[3], (TextView) bindings[4], (ImageView) bindings[5], (FrameLayout) bindings[6], (RedPacketFallingView) bindings[7], (FrameLayout) bindings[8], (TextView) bindings[9]);
        ((View) bindings[0]).setTag(null);
        // The root's tag is cleared before setRootTag stores this binding on it.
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

    /**
     * Read under the same lock that invalidateAll and executeBindings write under.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * No variables, so always false.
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
     * No expressions, so a rebind only clears the flags.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
