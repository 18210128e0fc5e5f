package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;

/** Shows {@code "+" + exp + "经验"} and {@code "+" + red + "元"}. */
public class DialogRewardAccountBindingImpl extends DialogRewardAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id's number is its index in the bindings array that mapBindings fills. Index 0 is
        // the top view, so these must stay unique and run 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivExp, 1);
        sViewsWithIds.put(R.id.ivRed, 2);
        sViewsWithIds.put(R.id.gpExp, 3);
        sViewsWithIds.put(R.id.gpRed, 4);
        sViewsWithIds.put(R.id.tvExp, 5);
        sViewsWithIds.put(R.id.tvRed, 6);
    }

    private final TextView tvExp;
    private final TextView tvRed;

    // flag 0 (0x1L): exp; flag 1 (0x2L): red; flag 2 (0x4L): null
    private long mDirtyFlags = -1L;

    public DialogRewardAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one more than the highest index in sViewsWithIds. A new id needs this raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogRewardAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (Group) bindings[3], (Group) bindings[4]);
        this.tvExp = (TextView) bindings[5];
        this.tvRed = (TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR, because 0x4 alone meets both masks in
            // executeBindings. Both texts are set again.
            mDirtyFlags = 0x4L;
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
        if (BR.exp == variableId) {
            setExp((Integer) variable);
            return true;
        }
        if (BR.red == variableId) {
            setRed((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setExp(@Nullable Integer exp) {
        // The field is written outside the lock. Only the flag update is synchronized.
        this.mExp = exp;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.exp);
        super.requestRebind();
    }

    @Override
    public void setRed(@Nullable String red) {
        this.mRed = red;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.red);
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
            // The flags are taken and cleared under the lock. A setter that runs during a pass
            // leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        // 0x5 is exp's flag or a full invalidate, and 0x6 is red's flag or a full invalidate. For
        // example, exp 20 gives "+20经验", and a null exp or red prints as "null" through string
        // concatenation.
        if ((dirtyFlags & 0x5L) != 0) tvExp.setText("+" + mExp + "经验");
        if ((dirtyFlags & 0x6L) != 0) tvRed.setText("+" + mRed + "元");
    }
}
