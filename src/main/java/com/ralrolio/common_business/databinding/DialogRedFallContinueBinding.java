package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;

/**
 * Binding for R.layout.dialog_red_fall_continue: the offer to play the rain again towards the withdraw target.
 */
public abstract class DialogRedFallContinueBinding extends ViewDataBinding {

    /**
     * All six views are assigned once in the constructor, in the same order the subclass passes
     * its casts. A missing id leaves its field null.
     */
    @NonNull
    public final ImageView bottomIv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TextView continueTv;

    @NonNull
    public final ImageView resultAvatarIv;

    @NonNull
    public final TextView tipTv;

    @NonNull
    public final ImageView withdrawTypeIv;

    protected DialogRedFallContinueBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView bottomIv, ImageView closeIv, TextView continueTv, ImageView resultAvatarIv, TextView tipTv, ImageView withdrawTypeIv) {
        // The shown subclass passes 0, so there are no observable fields to watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomIv = bottomIv;
        this.closeIv = closeIv;
        this.continueTv = continueTv;
        this.resultAvatarIv = resultAvatarIv;
        this.tipTv = tipTv;
        this.withdrawTypeIv = withdrawTypeIv;
    }

    @NonNull
    public static DialogRedFallContinueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (DialogRedFallContinueBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_fall_continue, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRedFallContinueBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent and nothing is attached, so the root's layout params from XML are
        // dropped.
        return inflate(inflater, null, false);
    }

    public static DialogRedFallContinueBinding bind(@NonNull View view) {
        // Only a root inflated from dialog_red_fall_continue with data binding is accepted.
        return (DialogRedFallContinueBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_red_fall_continue);
    }
}
