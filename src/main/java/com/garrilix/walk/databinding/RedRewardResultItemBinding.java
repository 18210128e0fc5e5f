package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.bean.reward.UserRedBean;
import com.garrilix.walk.R;

/**
 * Abstract binding for R.layout.red_reward_result_item: one red packet of a result list, from its variable item.
 */
public abstract class RedRewardResultItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected UserRedBean mItem;

    protected RedRewardResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         TextView tvMoney, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMoney = tvMoney;
        this.tvTitle = tvTitle;
    }

    /**
     * The subclass stores the item, marks it dirty and schedules a rebind.
     */
    public abstract void setItem(@Nullable UserRedBean item);

    @Nullable
    public UserRedBean getItem() {
        return mItem;
    }

    @NonNull
    public static RedRewardResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast holds only while red_reward_result_item stays a data-binding layout that
        // generates this class.
        return (RedRewardResultItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.red_reward_result_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RedRewardResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not applied until it is
        // added to one.
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of an inflated red_reward_result_item.
     */
    public static RedRewardResultItemBinding bind(@NonNull View view) {
        return (RedRewardResultItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.red_reward_result_item);
    }
}
