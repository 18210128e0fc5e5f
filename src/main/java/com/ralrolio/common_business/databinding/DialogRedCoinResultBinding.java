package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;

/**
 * Binding for R.layout.dialog_red_coin_result: the gold a rain round gave and what it exchanges for.
 */
public abstract class DialogRedCoinResultBinding extends ViewDataBinding {

    /**
     * Each field is set once from the layout by id and never reassigned. A layout without the
     * matching id would leave the field null.
     */
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final TextView moneyChangeTv;

    @NonNull
    public final TextView tvCoinAmount;

    @NonNull
    public final TextView tvCountdown;

    protected DialogRedCoinResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adContainer, TextView moneyChangeTv, TextView tvCoinAmount, TextView tvCountdown) {
        // The subclass shown passes 0 local fields, so no observable is watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.moneyChangeTv = moneyChangeTv;
        this.tvCoinAmount = tvCoinAmount;
        this.tvCountdown = tvCountdown;
    }

    @NonNull
    public static DialogRedCoinResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogRedCoinResultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_coin_result, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRedCoinResultBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent and nothing is attached, so the caller adds the root to a window or
        // container.
        return inflate(inflater, null, false);
    }

    public static DialogRedCoinResultBinding bind(@NonNull View view) {
        // This fails unless the view is the root of dialog_red_coin_result, inflated for data
        // binding.
        return (DialogRedCoinResultBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_coin_result);
    }
}
