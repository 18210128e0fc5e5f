package com.garrilix.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.BR;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.TaskWithdrawSuccessDialog;

/**
 * tv_home_btn runs {@code @{() -> click.onPrimaryClick()}}, iv_close {@code click.onCloseClick()};
 * tv_pay_type shows {@code @{type == 1 ? @string/aw_paid_to_wechat : @string/aw_paid_to_alipay}}.
 */
public class DialogTaskWithdrawSuccessBindingImpl extends DialogTaskWithdrawSuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must match the bindings[] indexes the constructor casts; slot 0 is the
        // root and tv_pay_type is kept only here.
        sViewsWithIds.put(R.id.fl_ad_container, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_success_tips, 3);
        sViewsWithIds.put(R.id.tv_home_btn, 4);
        sViewsWithIds.put(R.id.tv_money, 5);
        sViewsWithIds.put(R.id.tv_money_tips, 6);
        sViewsWithIds.put(R.id.tv_pay_type, 7);
    }

    @NonNull
    private final TextView tvPayType;

    // flag 0 (0x1L): click
    // flag 1 (0x2L): type
    // flag 2 (0x4L): null
    private long mDirtyFlags = -1L;

    public DialogTaskWithdrawSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots are the root plus the seven ids. sIncludes is null because the layout includes
        // no other binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogTaskWithdrawSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (View) bindings[2], (TextView) bindings[3],
            (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        this.tvPayType = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the 0x4 bit is set. Both branches below test it, so one pass still binds
            // everything.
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
        // An unknown id returns false; a value of the wrong type throws ClassCastException.
        if (BR.click == variableId) {
            setClick((TaskWithdrawSuccessDialog.ClickProxy) variable);
            return true;
        }
        if (BR.type == variableId) {
            setType((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(@Nullable TaskWithdrawSuccessDialog.ClickProxy click) {
        this.mClick = click;
        // No view depends on the click bit itself, since the listeners read mClick when tapped.
        // The bit only schedules a rebind.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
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
        // Flags are read and zeroed under the lock, so a setter running meanwhile keeps its bit
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            Integer type = mType;
            // type 1 gives the WeChat text; null or any other number gives the Alipay one.
            tvPayType.setText(type != null && type == 1 ? R.string.aw_paid_to_wechat : R.string.aw_paid_to_alipay);
        }
        // The listeners do not depend on click's value, so they are set once, on the first bind.
        if ((dirtyFlags & 0x4L) != 0) {
            tvHomeBtn.setOnClickListener(v -> {
                TaskWithdrawSuccessDialog.ClickProxy click = mClick;
                if (click != null) click.onPrimaryClick();
            });
            ivClose.setOnClickListener(v -> {
                TaskWithdrawSuccessDialog.ClickProxy click = mClick;
                if (click != null) click.onCloseClick();
            });
        }
    }
}
