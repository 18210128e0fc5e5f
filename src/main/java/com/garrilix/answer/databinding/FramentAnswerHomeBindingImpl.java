package com.garrilix.answer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.BR;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment;
import com.garrilix.common.bean.qcjb.AnswerHomeBean;
import com.garrilix.common.network.WalletResource;

/**
 * The rank button runs {@code @{() -> click.onRankClick()}}; click is read when tapped. fragment
 * and result are held for the page, which sets the views itself.
 */
public class FramentAnswerHomeBindingImpl extends FramentAnswerHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array. 19 slots are the root at 0 plus the
        // eighteen ids.
        sViewsWithIds.put(R.id.include_header, 1);
        sViewsWithIds.put(R.id.fl_status_bar, 2);
        sViewsWithIds.put(R.id.include_home_top_bar, 3);
        sViewsWithIds.put(R.id.iv_start_up, 4);
        sViewsWithIds.put(R.id.srl_refresh, 5);
        sViewsWithIds.put(R.id.lav_un_withdraw, 6);
        sViewsWithIds.put(R.id.lav_task, 7);
        sViewsWithIds.put(R.id.lav_task_lookup, 8);
        sViewsWithIds.put(R.id.lav_task_take_award, 9);
        sViewsWithIds.put(R.id.tv_thousands_yuan_tip, 10);
        sViewsWithIds.put(R.id.vf_rolling_info, 11);
        sViewsWithIds.put(R.id.gp_no_withdraw, 12);
        sViewsWithIds.put(R.id.include_pass_progress_bar, 13);
        sViewsWithIds.put(R.id.tv_notice_info, 14);
        sViewsWithIds.put(R.id.scroll_view, 15);
        sViewsWithIds.put(R.id.v_anim_start, 16);
        sViewsWithIds.put(R.id.iv_anim_end, 17);
        // tv_rank, at 18, is the only view with an expression, so it is held by this class.
        sViewsWithIds.put(R.id.tv_rank, 18);
    }

    @NonNull
    private final TextView tvRank;

    // flag 0 (0x1L): click
    // flag 1 (0x2L): fragment
    // flag 2 (0x4L): result
    // flag 3 (0x8L): null
    private long mDirtyFlags = -1L;

    public FramentAnswerHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FramentAnswerHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The included layouts are wrapped by their own bind(). The arguments must stay in the
        // base constructor's order.
        super(bindingComponent, root, 0,
                IncludeAnswerHeaderBinding.bind((View) bindings[1]), (View) bindings[2],
                IncludeAnswerTopBarBinding.bind((View) bindings[3]), (ImageView) bindings[4],
                (SwipeRefreshLayout) bindings[5], (View) bindings[6], (View) bindings[7], (View) bindings[8],
                (View) bindings[9], (View) bindings[10], (ViewFlipper) bindings[11], (View) bindings[12],
                IncludePassProgressBarBinding.bind((View) bindings[13]), (TextView) bindings[14],
                (ScrollView) bindings[15], (View) bindings[16], (View) bindings[17]);
        this.tvRank = (TextView) bindings[18];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the first-bind bit, and only it sets the rank listener.
            mDirtyFlags = 0x8L;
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every known id falls through to return true; only an unknown id returns false.
        if (BR.click == variableId) {
            setClick((AnswerHomeFragment.RankClickHandler) variable);
        } else if (BR.fragment == variableId) {
            setFragment((AnswerHomeFragment) variable);
        } else if (BR.result == variableId) {
            setResult((WalletResource<AnswerHomeBean.Result>) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClick(@Nullable AnswerHomeFragment.RankClickHandler click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        // Since the listener reads mClick at tap time, this rebind changes no view after the first
        // one.
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable AnswerHomeFragment fragment) {
        this.mFragment = fragment;
        // The bit is set with no rebind requested. hasPendingBindings then reports true until some
        // later bind clears it.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // No view depends on fragment, so only observers are told.
        notifyPropertyChanged(BR.fragment);
    }

    @Override
    public void setResult(@Nullable WalletResource<AnswerHomeBean.Result> result) {
        this.mResult = result;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // As with fragment, only observers are told, and the bit waits for the next bind.
        notifyPropertyChanged(BR.result);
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
            // The flags are cleared under the lock before binding, so a setter called meanwhile
            // schedules its own pass.
            mDirtyFlags = 0;
        }
        // The listener does not depend on click's value, so it is set once, on the first bind.
        if ((dirtyFlags & 0x8L) != 0) {
            tvRank.setOnClickListener(v -> {
                // With a null click, the tap does nothing.
                AnswerHomeFragment.RankClickHandler click = mClick;
                if (click != null) click.onRankClick();
            });
        }
    }
}
