package com.garrilix.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.BR;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment;
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean;
import com.garrilix.common.network.WalletResource;

/** The layout has no binding expressions: setting its variables only stores them. */
public class FragmentUserWalletBindingImpl extends FragmentUserWalletBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array, and the constructor reads slots 1 to 12
        // in this order.
        sViewsWithIds.put(R.id.rl_root, 1);
        sViewsWithIds.put(R.id.fl_status_bar, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_withdraw_detail, 4);
        sViewsWithIds.put(R.id.tv_btn_withdraw, 5);
        sViewsWithIds.put(R.id.srl_short, 6);
        sViewsWithIds.put(R.id.tv_balance, 7);
        sViewsWithIds.put(R.id.tv_assess, 8);
        sViewsWithIds.put(R.id.tv_level_title, 9);
        sViewsWithIds.put(R.id.rl_assess, 10);
        sViewsWithIds.put(R.id.tv_no_data, 11);
        sViewsWithIds.put(R.id.rv_task_list, 12);
    }

    public FragmentUserWalletBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root at 0 plus the twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentUserWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2], (View) bindings[3], (View) bindings[4],
            (View) bindings[5], (SwipeRefreshLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
            (TextView) bindings[9], (View) bindings[10], (View) bindings[11], (RecyclerView) bindings[12]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // There are no dirty flags, so this only asks for a rebind, and that rebind finds nothing
        // to do.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This is always false, because no expression can be pending.
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The generic type is erased at runtime, so the cast checks only that variable is a
        // WalletResource.
        if (BR.resource == variableId) {
            setResource((WalletResource<AnswerWithdrawBean.Result>) variable);
            return true;
        }
        if (BR.viewmodel == variableId) {
            setViewmodel((UserWalletFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setResource(@Nullable WalletResource<AnswerWithdrawBean.Result> resource) {
        // This only stores the value. It fires no property change and asks for no rebind.
        this.mResource = resource;
    }

    @Override
    public void setViewmodel(@Nullable UserWalletFragment viewmodel) {
        this.mViewmodel = viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The body is empty because the layout binds nothing.
     */
    @Override
    protected void executeBindings() {
    }
}
