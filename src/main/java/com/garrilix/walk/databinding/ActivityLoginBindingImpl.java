package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.walk.R;

/**
 * The layout has no binding expressions, so a rebind only clears the dirty flag.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    /**
     * The layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.cb_protocol, 2);
        sViewsWithIds.put(R.id.dctv_alipay_login, 3);
        sViewsWithIds.put(R.id.fl_status_bar, 4);
        sViewsWithIds.put(R.id.gp_wechat_login, 5);
        sViewsWithIds.put(R.id.ll_protocol, 6);
        sViewsWithIds.put(R.id.login_button, 7);
        sViewsWithIds.put(R.id.scl_wechat_login, 8);
        sViewsWithIds.put(R.id.tv_agreement, 9);
        sViewsWithIds.put(R.id.tv_btn_jump, 10);
        sViewsWithIds.put(R.id.tv_money, 11);
        sViewsWithIds.put(R.id.tv_red_desc, 12);
        sViewsWithIds.put(R.id.tv_red_jb, 13);
    }

    /**
     * All bits set until invalidateAll narrows it to the one flag this layout uses.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus the 13 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (CheckBox) bindings[2], (ShapeTextView) bindings[3],
                (View) bindings[4], (Group) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7],
                (ShapeConstraintLayout) bindings[8], (TextView) bindings[9], (TextView) bindings[10],
                (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first bind, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
