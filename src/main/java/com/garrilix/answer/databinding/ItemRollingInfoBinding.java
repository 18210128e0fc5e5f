package com.garrilix.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.answer.R;
import com.garrilix.common.bean.qcjb.AnswerRollingBean;

/** Abstract binding for R.layout.item_rolling_info: one broadcast line, its variable item. */
public abstract class ItemRollingInfoBinding extends ViewDataBinding {

    /**
     * This holds the broadcast shown by this line; the Impl's setItem marks it for the next bind.
     */
    @Bindable
    protected AnswerRollingBean.Broadcast mItem;

    /**
     * There are no view fields, because the Impl takes the root itself as its only bound view.
     */
    protected ItemRollingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable AnswerRollingBean.Broadcast item);

    @NonNull
    public static ItemRollingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ItemRollingInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_rolling_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRollingInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params, and the caller must add it to a
        // container itself.
        return inflate(inflater, null, false);
    }
}
