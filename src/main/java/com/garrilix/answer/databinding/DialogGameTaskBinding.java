package com.garrilix.answer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog;
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel;
import com.garrilix.common.bean.qcjb.GameTaskBean;
import com.garrilix.common.network.WalletResource;

/**
 * Abstract binding for R.layout.dialog_game_task. Variables: type (the tab shown, 1 or 2), vm, click
 * (the tabs' taps) and resource (the last list load).
 */
public abstract class DialogGameTaskBinding extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Null until setType runs; the Impl then marks neither tab.
     */
    @Bindable
    protected Integer mType;

    @Bindable
    protected AnswerHomeViewModel mVm;

    @Bindable
    protected GameTaskDialog.TabClickListener mClick;

    /**
     * A null resource hides the empty text.
     */
    @Bindable
    protected WalletResource<GameTaskBean.Result> mResource;

    /**
     * The Impl passes 0 for _localFieldCount, so no observable field triggers a rebind; only the
     * setters do.
     */
    protected DialogGameTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Each setter stores the value, sets its dirty bit and asks for a rebind.
     */
    public abstract void setType(@Nullable Integer type);

    public abstract void setVm(@Nullable AnswerHomeViewModel vm);

    public abstract void setClick(@Nullable GameTaskDialog.TabClickListener click);

    public abstract void setResource(@Nullable WalletResource<GameTaskBean.Result> resource);

    @Nullable
    public Integer getType() {
        return mType;
    }

    @Nullable
    public AnswerHomeViewModel getVm() {
        return mVm;
    }

    @Nullable
    public GameTaskDialog.TabClickListener getClick() {
        return mClick;
    }

    @Nullable
    public WalletResource<GameTaskBean.Result> getResource() {
        return mResource;
    }

    /**
     * The cast assumes the view was inflated from dialog_game_task.
     */
    public static DialogGameTaskBinding bind(@NonNull View view) {
        return (DialogGameTaskBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_game_task);
    }
}
