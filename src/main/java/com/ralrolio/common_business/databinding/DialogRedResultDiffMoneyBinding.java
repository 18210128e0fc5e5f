package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;

/**
 * Binding for R.layout.dialog_red_result_diff_money: how far the rain's money is from the withdraw target.
 */
public abstract class DialogRedResultDiffMoneyBinding extends ViewDataBinding {

    /**
     * The six views are taken from the layout once, at construction.
     */
    @NonNull
    public final ImageView avatarIv;

    @NonNull
    public final TextView diffMoneyTv;

    @NonNull
    public final TextView leftMoneyTv;

    /**
     * This field is distinct from getRoot(). The shown subclass passes the root view itself, slot
     * 0, so both refer to the same LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView topMoneyTv;

    @NonNull
    public final TextView unitTv;

    protected DialogRedResultDiffMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView avatarIv, TextView diffMoneyTv, TextView leftMoneyTv, LinearLayout rootView, TextView topMoneyTv, TextView unitTv) {
        // The shown subclass passes 0 local fields, so nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarIv = avatarIv;
        this.diffMoneyTv = diffMoneyTv;
        this.leftMoneyTv = leftMoneyTv;
        this.rootView = rootView;
        this.topMoneyTv = topMoneyTv;
        this.unitTv = unitTv;
    }

    @NonNull
    public static DialogRedResultDiffMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogRedResultDiffMoneyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_result_diff_money, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRedResultDiffMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogRedResultDiffMoneyBinding bind(@NonNull View view) {
        // The view must be this layout's data-binding root, or the call fails.
        return (DialogRedResultDiffMoneyBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_result_diff_money);
    }
}
