package com.garrilix.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.BR;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.WithdrawAccountDialog;

/**
 * iv_close runs {@code @{() -> click.onCloseClick()}}, tv_continue {@code click.onContinueClick()},
 * tv_receive_money and tv_service {@code click.onServiceClick()}; tv_pay_type shows
 * {@code @{type == 1 ? @string/aw_paid_to_wechat : @string/aw_paid_to_alipay}}.
 */
public class DialogWithdrawAccountBindingImpl extends DialogWithdrawAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array that mapBindings fills, and the
        // constructor casts by these slots. The numbers here and there must change together.
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_success_money, 2);
        sViewsWithIds.put(R.id.tv_good_luck, 3);
        sViewsWithIds.put(R.id.withdrawal_tips, 4);
        sViewsWithIds.put(R.id.tv_unified_tips, 5);
        sViewsWithIds.put(R.id.tv_withdrawal_count_tips_good_luck, 6);
        sViewsWithIds.put(R.id.tv_receive_money, 7);
        sViewsWithIds.put(R.id.tv_pay_type, 8);
        sViewsWithIds.put(R.id.tv_continue, 9);
        sViewsWithIds.put(R.id.tv_service, 10);
    }

    @NonNull
    private final TextView tvPayType;

    @NonNull
    private final View tvContinue;

    @NonNull
    private final View tvService;

    // flag 0 (0x1L): click
    // flag 1 (0x2L): type
    // flag 2 (0x4L): null
    private long mDirtyFlags = -1L;

    public DialogWithdrawAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the root at 0 plus the ten ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private DialogWithdrawAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 7 go to the base class's fields. Only 8 to 10 are held here, because only
        // they carry expressions that are not on base fields.
        super(bindingComponent, root, 0, (View) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
            (View) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        this.tvPayType = (TextView) bindings[8];
        this.tvContinue = (View) bindings[9];
        this.tvService = (View) bindings[10];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the 0x4 bit is set. executeBindings treats it as a first full bind, which sets
            // the pay-type text and all four listeners.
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
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (BR.click == variableId) {
            setClick((WithdrawAccountDialog.ClickProxy) variable);
            return true;
        }
        if (BR.type == variableId) {
            setType((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable WithdrawAccountDialog.ClickProxy click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Each setter marks its own bit before asking for a rebind, so the next executeBindings
        // knows which expressions to rerun.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setType(@Nullable Integer type) {
        this.mType = type;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.type);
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
            // The flags are cleared under the lock before any view is touched. A setter called
            // during the bind therefore marks a fresh rebind instead of being lost.
            mDirtyFlags = 0;
        }
        // 0x6 is the type bit or the first-bind bit. A null type, like any value other than 1,
        // shows the Alipay string.
        if ((dirtyFlags & 0x6L) != 0) {
            Integer type = mType;
            tvPayType.setText(type != null && type == 1 ? R.string.aw_paid_to_wechat : R.string.aw_paid_to_alipay);
        }
        // The listeners do not depend on click's value, so they are set once, on the first bind.
        if ((dirtyFlags & 0x4L) != 0) {
            ivClose.setOnClickListener(v -> {
                // mClick is read at tap time, so a later setClick takes effect without new
                // listeners. With a null click, the tap does nothing.
                WithdrawAccountDialog.ClickProxy click = mClick;
                if (click != null) click.onCloseClick();
            });
            tvContinue.setOnClickListener(v -> {
                WithdrawAccountDialog.ClickProxy click = mClick;
                if (click != null) click.onContinueClick();
            });
            // One listener serves both tv_receive_money and tv_service.
            View.OnClickListener service = v -> {
                WithdrawAccountDialog.ClickProxy click = mClick;
                if (click != null) click.onServiceClick();
            };
            tvReceiveMoney.setOnClickListener(service);
            tvService.setOnClickListener(service);
        }
    }
}
