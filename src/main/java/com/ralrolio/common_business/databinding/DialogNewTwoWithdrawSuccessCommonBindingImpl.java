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

import com.garrilix.walk.BR;
import com.ralrolio.common_business.R;
import com.ralrolio.common_business.ninelottery.dialog.NewTwoWithdrawSuccessDialog;

/**
 * tv_continue runs {@code @{() -> click.confirm()}} and tv_close {@code @{() -> click.close()}}; click
 * is read when tapped. tv_pay_type shows {@code @{rewardTypeValue == 2 ? @string/paid_to_alipay :
 * @string/paid_to_wechat}}.
 */
public class DialogNewTwoWithdrawSuccessCommonBindingImpl extends DialogNewTwoWithdrawSuccessCommonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the array mapBindings fills. Slot 0 is the root, so seven ids
        // need eight slots.
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.iv_withdraw_certificate, 2);
        sViewsWithIds.put(R.id.tv_amount, 3);
        sViewsWithIds.put(R.id.tv_continue, 4);
        sViewsWithIds.put(R.id.tv_tip, 5);
        sViewsWithIds.put(R.id.tv_close, 6);
        sViewsWithIds.put(R.id.tv_pay_type, 7);
    }

    @NonNull
    private final TextView tvClose;

    @NonNull
    private final TextView tvPayType;

    // flag 0 (0x1L): click
    // flag 1 (0x2L): rewardTypeValue
    // flag 2 (0x4L): null
    private long mDirtyFlags = -1L;

    public DialogNewTwoWithdrawSuccessCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus the seven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogNewTwoWithdrawSuccessCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5]);
        this.tvClose = (TextView) bindings[6];
        this.tvPayType = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone means a full bind: the listeners are set and the pay type text is
            // computed, since mask 0x6 includes it.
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
        if (BR.click == variableId) {
            setClick((NewTwoWithdrawSuccessDialog.Controller) variable);
            return true;
        }
        if (BR.rewardTypeValue == variableId) {
            setRewardTypeValue((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable NewTwoWithdrawSuccessDialog.Controller click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setRewardTypeValue(@Nullable Integer rewardTypeValue) {
        this.mRewardTypeValue = rewardTypeValue;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rewardTypeValue);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This layout observes no fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a setter run during binding schedules
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners do not depend on click's value, so they are set once, on the first bind.
        if ((dirtyFlags & 0x4L) != 0) {
            tvContinue.setOnClickListener(v -> {
                // Read at tap time, so a later setClick takes effect without new listeners. A null
                // controller makes the tap do nothing.
                NewTwoWithdrawSuccessDialog.Controller click = mClick;
                if (click != null) click.confirm();
            });
            tvClose.setOnClickListener(v -> {
                NewTwoWithdrawSuccessDialog.Controller click = mClick;
                if (click != null) click.close();
            });
        }
        // 0x6 means rewardTypeValue changed or a full bind is due. setClick alone (0x1) updates no
        // view.
        if ((dirtyFlags & 0x6L) != 0) {
            Integer rewardType = mRewardTypeValue;
            // The null check comes first, so a null Integer is never unboxed.
            tvPayType.setText(rewardType != null && rewardType == 2 ? R.string.paid_to_alipay : R.string.paid_to_wechat);
        }
    }
}
