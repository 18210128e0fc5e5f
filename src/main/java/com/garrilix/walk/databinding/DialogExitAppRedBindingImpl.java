package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.cddn.ui.dialog.ExitAppRedDialog;
import com.garrilix.walk.BR;
import com.garrilix.walk.R;

/**
 * The three buttons run {@code @{() -> click.dismissDialog()}}, {@code click.exitApp()} and
 * {@code click.takeReward()}; click is read when tapped, so a tap with no click set does nothing.
 */
public class DialogExitAppRedBindingImpl extends DialogExitAppRedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 5 are the buttons, kept private here; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_ad_container, 1);
        sViewsWithIds.put(R.id.tv_count_down, 2);
        sViewsWithIds.put(R.id.tv_dismiss, 3);
        sViewsWithIds.put(R.id.tv_exit_app, 4);
        sViewsWithIds.put(R.id.tv_take_reward, 5);
    }

    @NonNull
    private final TextView tvDismiss;

    @NonNull
    private final TextView tvExitApp;

    @NonNull
    private final TextView tvTakeReward;

    // flag 0 (0x1L): click
    // flag 1 (0x2L): null
    private long mDirtyFlags = -1L;

    public DialogExitAppRedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogExitAppRedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (TextView) bindings[2]);
        this.tvDismiss = (TextView) bindings[3];
        this.tvExitApp = (TextView) bindings[4];
        this.tvTakeReward = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The 0x2 bit is what installs the click listeners, so a full invalidation reinstalls
            // them.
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
        if (BR.click == variableId) {
            // Any object other than an ExitAppRedActions or null throws ClassCastException.
            setClick((ExitAppRedDialog.ExitAppRedActions) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable ExitAppRedDialog.ExitAppRedActions click) {
        this.mClick = click;
        synchronized (this) {
            // Only the 0x1 bit, which executeBindings does not act on: listeners read mClick when
            // tapped, so replacing click needs no rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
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
        // The listeners do not depend on click's value, so they are set once, on the first bind.
        if ((dirtyFlags & 0x2L) != 0) {
            tvDismiss.setOnClickListener(v -> {
                // Read once into a local so a setClick(null) between the check and the call cannot
                // cause a NullPointerException.
                ExitAppRedDialog.ExitAppRedActions click = mClick;
                if (click != null) click.dismissDialog();
            });
            tvExitApp.setOnClickListener(v -> {
                ExitAppRedDialog.ExitAppRedActions click = mClick;
                if (click != null) click.exitApp();
            });
            tvTakeReward.setOnClickListener(v -> {
                ExitAppRedDialog.ExitAppRedActions click = mClick;
                if (click != null) click.takeReward();
            });
        }
    }
}
