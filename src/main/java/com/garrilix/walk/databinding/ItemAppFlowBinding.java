package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/**
 * Abstract binding for R.layout.item_app_flow, one app of the header's recommendation flipper. No variables.
 */
public abstract class ItemAppFlowBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvBtn;

    /**
     * The three views come from slots 1 to 3 of the subclass map, in this order. Changing either
     * side alone swaps views or fails the casts.
     */
    protected ItemAppFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivLogo,
            TextView tvDesc,
            TextView tvBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
        this.tvDesc = tvDesc;
        this.tvBtn = tvBtn;
    }

    @NonNull
    public static ItemAppFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ItemAppFlowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_app_flow, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the caller adds the view where it belongs.
     */
    @NonNull
    public static ItemAppFlowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view should be the root of item_app_flow.
     */
    public static ItemAppFlowBinding bind(@NonNull View view) {
        return (ItemAppFlowBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_app_flow);
    }
}
