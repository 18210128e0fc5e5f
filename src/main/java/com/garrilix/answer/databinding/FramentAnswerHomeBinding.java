package com.garrilix.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment;
import com.garrilix.common.bean.qcjb.AnswerHomeBean;
import com.garrilix.common.network.WalletResource;

/**
 * Abstract binding for R.layout.frament_answer_home. Variables: click (the rank button), fragment
 * (the page) and result (the last home load).
 */
public abstract class FramentAnswerHomeBinding extends ViewDataBinding {

    /**
     * The three Include bindings wrap included layouts. The Impl builds them from their root
     * views, so their children are reached through them.
     */
    @NonNull
    public final IncludeAnswerHeaderBinding includeHeader;
    @NonNull
    public final View flStatusBar;
    @NonNull
    public final IncludeAnswerTopBarBinding includeHomeTopBar;
    @NonNull
    public final ImageView ivStartUp;
    @NonNull
    public final SwipeRefreshLayout srlRefresh;
    @NonNull
    public final View lavUnWithdraw;
    @NonNull
    public final View lavTask;
    @NonNull
    public final View lavTaskLookup;
    @NonNull
    public final View lavTaskTakeAward;
    @NonNull
    public final View tvThousandsYuanTip;
    /**
     * The rolling broadcast lines are flipped here; each line has its own ItemRollingInfoBinding.
     */
    @NonNull
    public final ViewFlipper vfRollingInfo;
    @NonNull
    public final View gpNoWithdraw;
    @NonNull
    public final IncludePassProgressBarBinding includePassProgressBar;
    @NonNull
    public final TextView tvNoticeInfo;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final View vAnimStart;
    @NonNull
    public final View ivAnimEnd;

    /**
     * This is read by the rank button's listener when it is tapped, not when it is set.
     */
    @Bindable
    protected AnswerHomeFragment.RankClickHandler mClick;

    /**
     * This is held for the page and bound to no view.
     */
    @Bindable
    protected AnswerHomeFragment mFragment;

    /**
     * This is held for the page; no expression reads it.
     */
    @Bindable
    protected WalletResource<AnswerHomeBean.Result> mResult;

    /**
     * Arguments follow the Impl's slots 1 to 17. tv_rank, at slot 18, is kept by the Impl, not
     * here.
     */
    protected FramentAnswerHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       IncludeAnswerHeaderBinding includeHeader, View flStatusBar,
                                       IncludeAnswerTopBarBinding includeHomeTopBar, ImageView ivStartUp,
                                       SwipeRefreshLayout srlRefresh, View lavUnWithdraw, View lavTask,
                                       View lavTaskLookup, View lavTaskTakeAward, View tvThousandsYuanTip,
                                       ViewFlipper vfRollingInfo, View gpNoWithdraw,
                                       IncludePassProgressBarBinding includePassProgressBar, TextView tvNoticeInfo,
                                       ScrollView scrollView, View vAnimStart, View ivAnimEnd) {
        // _localFieldCount is 0, so no observable field is watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.includeHeader = includeHeader;
        this.flStatusBar = flStatusBar;
        this.includeHomeTopBar = includeHomeTopBar;
        this.ivStartUp = ivStartUp;
        this.srlRefresh = srlRefresh;
        this.lavUnWithdraw = lavUnWithdraw;
        this.lavTask = lavTask;
        this.lavTaskLookup = lavTaskLookup;
        this.lavTaskTakeAward = lavTaskTakeAward;
        this.tvThousandsYuanTip = tvThousandsYuanTip;
        this.vfRollingInfo = vfRollingInfo;
        this.gpNoWithdraw = gpNoWithdraw;
        this.includePassProgressBar = includePassProgressBar;
        this.tvNoticeInfo = tvNoticeInfo;
        this.scrollView = scrollView;
        this.vAnimStart = vAnimStart;
        this.ivAnimEnd = ivAnimEnd;
    }

    /**
     * In the Impl, only setClick asks for a rebind. setFragment and setResult just mark a bit and
     * notify.
     */
    public abstract void setClick(@Nullable AnswerHomeFragment.RankClickHandler click);

    public abstract void setFragment(@Nullable AnswerHomeFragment fragment);

    public abstract void setResult(@Nullable WalletResource<AnswerHomeBean.Result> result);

    @Nullable
    public AnswerHomeFragment.RankClickHandler getClick() {
        return mClick;
    }

    @Nullable
    public AnswerHomeFragment getFragment() {
        return mFragment;
    }

    @Nullable
    public WalletResource<AnswerHomeBean.Result> getResult() {
        return mResult;
    }

    @NonNull
    public static FramentAnswerHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates frament_answer_home. With attachToRoot false, root only lends layout params.
        return (FramentAnswerHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.frament_answer_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FramentAnswerHomeBinding bind(@NonNull View view) {
        // The view must be this layout's root, because its tag selects the binding to build.
        return (FramentAnswerHomeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.frament_answer_home);
    }
}
