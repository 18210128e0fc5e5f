package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialogk.NewerSignInDialog;
import com.garrilix.walk.widget.SmallTrackSwitch;

/**
 * signBtn runs {@code @{() -> click.onSignClick()}} and ivClose {@code click.onCloseClick()};
 * jlspNum picks the sign button's text and colour ({@code @{jlspNum > 0 ? ... : ...}}).
 */
public class DialogNewerSignInBindingImpl extends DialogNewerSignInBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 follow the root in slot 0, so mapBindings gets 8. Slot 7 is cast to
        // TextView, so iv_close must be a TextView in this layout.
        sViewsWithIds.put(R.id.reminder_switch, 1);
        sViewsWithIds.put(R.id.reminder_state_tv, 2);
        sViewsWithIds.put(R.id.ad_container, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.sign_btn, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.iv_close, 7);
    }

    @NonNull
    private final TextView ivClose;

    // flag 0 (0x1L): click
    // flag 1 (0x2L): jlspNum
    // flag 2 (0x4L): null
    private long mDirtyFlags = -1L;

    public DialogNewerSignInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogNewerSignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SmallTrackSwitch) bindings[1], (TextView) bindings[2], (FrameLayout) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (RecyclerView) bindings[6]);
        this.ivClose = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The listener bit 0x4 and the jlspNum bit 0x2 are both set, so the first pass
            // installs the listeners and sets the button from mJlspNum, which is 0 until set. The
            // click bit is left out because no step tests it.
            mDirtyFlags = 0x4L | 0x2L;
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
            setClick((NewerSignInDialog.ClickProxy) variable);
            return true;
        }
        if (BR.jlspNum == variableId) {
            // A null value is taken as 0, giving the plain button. A value that is not an Integer
            // throws ClassCastException.
            setJlspNum(variable == null ? 0 : (Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable NewerSignInDialog.ClickProxy click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setJlspNum(int jlspNum) {
        this.mJlspNum = jlspNum;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.jlspNum);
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
            // Copying and clearing under the lock means a setter running during this pass raises a
            // fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        // The listeners read click when tapped, so they are set once, on the first bind.
        if ((dirtyFlags & 0x4L) != 0) {
            signBtn.setOnClickListener(v -> {
                NewerSignInDialog.ClickProxy click = mClick;
                if (click != null) click.onSignClick();
            });
            ivClose.setOnClickListener(v -> {
                NewerSignInDialog.ClickProxy click = mClick;
                if (click != null) click.onCloseClick();
            });
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // For example, jlspNum 2 gives the ad text and ad background, while 0 or a negative
            // value gives the plain ones.
            boolean ad = mJlspNum > 0;
            signBtn.setText(ad ? R.string.sign_in_now_ad : R.string.sign_in_now);
            signBtn.setBackgroundResource(ad ? R.drawable.bg_sign_in_btn_ad : R.drawable.bg_sign_in_btn);
        }
    }
}
