package com.garrilix.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment;
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean;
import com.garrilix.common.network.WalletResource;

/**
 * Abstract binding for R.layout.fragment_user_wallet. Its variables resource (the wallet's load)
 * and viewmodel (the page) are only held: the page fills its views itself.
 */
public abstract class FragmentUserWalletBinding extends ViewDataBinding {

    /** The content under the pull-to-refresh, as its own binding. */
    @NonNull
    public final ViewBinding rlRoot;

    /**
     * Every field is final and is set once, from the view that the Impl's mapBindings found for
     * that id.
     */
    @NonNull
    public final View flStatusBar;

    @NonNull
    public final View ivBack;

    @NonNull
    public final View tvWithdrawDetail;

    @NonNull
    public final View tvBtnWithdraw;

    @NonNull
    public final SwipeRefreshLayout srlShort;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvAssess;

    @NonNull
    public final TextView tvLevelTitle;

    @NonNull
    public final View rlAssess;

    @NonNull
    public final View tvNoData;

    @NonNull
    public final RecyclerView rvTaskList;

    /**
     * This is only held. The Impl runs no expression on it, so setting it changes no view.
     */
    @Bindable
    protected WalletResource<AnswerWithdrawBean.Result> mResource;

    @Bindable
    protected UserWalletFragment mViewmodel;

    /**
     * Arguments follow the Impl's slot order, 1 to 12. Changing one side without the other
     * mismatches views and casts.
     */
    protected FragmentUserWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        View rlRoot, View flStatusBar, View ivBack, View tvWithdrawDetail,
                                        View tvBtnWithdraw, SwipeRefreshLayout srlShort, TextView tvBalance,
                                        TextView tvAssess, TextView tvLevelTitle, View rlAssess, View tvNoData,
                                        RecyclerView rvTaskList) {
        // _localFieldCount is 0 from the Impl, because no observable field is tracked.
        super(_bindingComponent, _root, _localFieldCount);
        // Wraps the view in a ViewBinding whose getRoot always returns that same view.
        this.rlRoot = () -> rlRoot;
        this.flStatusBar = flStatusBar;
        this.ivBack = ivBack;
        this.tvWithdrawDetail = tvWithdrawDetail;
        this.tvBtnWithdraw = tvBtnWithdraw;
        this.srlShort = srlShort;
        this.tvBalance = tvBalance;
        this.tvAssess = tvAssess;
        this.tvLevelTitle = tvLevelTitle;
        this.rlAssess = rlAssess;
        this.tvNoData = tvNoData;
        this.rvTaskList = rvTaskList;
    }

    public abstract void setResource(@Nullable WalletResource<AnswerWithdrawBean.Result> resource);

    public abstract void setViewmodel(@Nullable UserWalletFragment viewmodel);

    @Nullable
    public WalletResource<AnswerWithdrawBean.Result> getResource() {
        return mResource;
    }

    @Nullable
    public UserWalletFragment getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static FragmentUserWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_user_wallet. With attachToRoot false, root only supplies layout params
        // and the view is not added.
        return (FragmentUserWalletBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_wallet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserWalletBinding bind(@NonNull View view) {
        // The view must be the root of an inflated fragment_user_wallet, because its tag tells the
        // library which binding to build.
        return (FragmentUserWalletBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_user_wallet);
    }
}
