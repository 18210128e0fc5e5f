package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/** Abstract binding for R.layout.dialog_reward_account: the experience and money just granted (variables exp, red). */
public abstract class DialogRewardAccountBinding extends ViewDataBinding {

    /**
     * gpExp and gpRed are ConstraintLayout Groups, and a Group's visibility applies to every view
     * it references.
     */
    @NonNull
    public final ImageView ivExp;
    @NonNull
    public final ImageView ivRed;
    @NonNull
    public final Group gpExp;
    @NonNull
    public final Group gpRed;

    /**
     * This is boxed, so it may be null as well as a number, unlike a plain int.
     */
    @Bindable
    protected Integer mExp;

    /**
     * This is held as text rather than a number, so no arithmetic is done on it here.
     */
    @Bindable
    protected String mRed;

    protected DialogRewardAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView ivExp, ImageView ivRed, Group gpExp, Group gpRed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivExp = ivExp;
        this.ivRed = ivRed;
        this.gpExp = gpExp;
        this.gpRed = gpRed;
    }

    /**
     * Null is accepted, matching the nullable mExp.
     */
    public abstract void setExp(@Nullable Integer exp);

    public abstract void setRed(@Nullable String red);

    @NonNull
    public static DialogRewardAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogRewardAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_reward_account, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogRewardAccountBinding bind(@NonNull View view) {
        return (DialogRewardAccountBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_reward_account);
    }
}
