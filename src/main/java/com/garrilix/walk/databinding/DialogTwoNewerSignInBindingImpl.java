package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.cddn.ui.dialog.TwoNewerSignInDialog;
import com.garrilix.walk.BR;
import com.garrilix.walk.R;

/**
 * btnSignIn runs {@code @{() -> clickHandler.onSignInClick()}} and tvCancel
 * {@code clickHandler.onCancelClick()}; hasAd picks the sign button's text and colour
 * ({@code @{hasAd ? @string/sign_in_now_ad : @string/sign_in_now}}).
 */
public class DialogTwoNewerSignInBindingImpl extends DialogTwoNewerSignInBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These numbers are bindings indices 1 to 6, so mapBindings gets 7 with the top view at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_tag, 1);
        sViewsWithIds.put(R.id.group, 2);
        sViewsWithIds.put(R.id.switch_calendar, 3);
        sViewsWithIds.put(R.id.btn_sign_in, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
    }

    @NonNull
    private final TextView tvCancel;

    // flag 0 (0x1L): clickHandler
    // flag 1 (0x2L): hasAd
    // flag 2 (0x4L): null
    private long mDirtyFlags = -1L;

    public DialogTwoNewerSignInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogTwoNewerSignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2], (SwitchCompat) bindings[3],
                (TextView) bindings[4], (RecyclerView) bindings[5]);
        this.tvCancel = (TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is set together with 0x4. This way the button's text and background are applied
            // before setHasAd is ever called, showing the look for false.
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
        if (BR.clickHandler == variableId) {
            setClickHandler((TwoNewerSignInDialog.ClickHandler) variable);
            return true;
        }
        if (BR.hasAd == variableId) {
            // A null value counts as false. A value that is not a Boolean throws
            // ClassCastException.
            setHasAd(variable != null && (Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(@Nullable TwoNewerSignInDialog.ClickHandler clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            // Flag 0 is not tested in executeBindings, because the listeners read mClickHandler
            // when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setHasAd(boolean hasAd) {
        this.mHasAd = hasAd;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasAd);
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
        // The listeners read clickHandler when tapped, so they are set once, on the first bind.
        if ((dirtyFlags & 0x4L) != 0) {
            btnSignIn.setOnClickListener(v -> {
                // A null handler makes the tap do nothing.
                TwoNewerSignInDialog.ClickHandler handler = mClickHandler;
                if (handler != null) handler.onSignInClick();
            });
            tvCancel.setOnClickListener(v -> {
                TwoNewerSignInDialog.ClickHandler handler = mClickHandler;
                if (handler != null) handler.onCancelClick();
            });
        }
        // The text and background change together, only when hasAd changes or on invalidateAll.
        // For example, true gives sign_in_now_ad on bg_sign_in_btn_ad.
        if ((dirtyFlags & 0x2L) != 0) {
            btnSignIn.setText(mHasAd ? R.string.sign_in_now_ad : R.string.sign_in_now);
            btnSignIn.setBackgroundResource(mHasAd ? R.drawable.bg_sign_in_btn_ad : R.drawable.bg_sign_in_btn);
        }
    }
}
