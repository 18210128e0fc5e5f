package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;

/**
 * Binding for R.layout.dialog_nine_lottery_close, asked when the user leaves the lottery.
 */
public abstract class DialogNineLotteryCloseBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final TextView btnContinue;

    protected DialogNineLotteryCloseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnClose, TextView btnContinue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnContinue = btnContinue;
    }

    @NonNull
    public static DialogNineLotteryCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast holds because this layout's generated binding is this class.
        return (DialogNineLotteryCloseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_nine_lottery_close, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogNineLotteryCloseBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached; the caller places it, for example as dialog content.
        return inflate(inflater, null, false);
    }

    public static DialogNineLotteryCloseBinding bind(@NonNull View view) {
        // The view must be the root of this layout.
        return (DialogNineLotteryCloseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_nine_lottery_close);
    }
}
