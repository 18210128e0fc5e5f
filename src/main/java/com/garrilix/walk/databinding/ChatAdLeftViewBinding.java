package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.bean.walk.HongBaoMessage4Bean;
import com.garrilix.walk.R;

/**
 * Abstract binding for R.layout.chat_ad_left_view: a chat ad row, the sender from its variable item
 * and the ad in adContainer.
 */
public abstract class ChatAdLeftViewBinding extends ViewDataBinding {

    /**
     * Each view field is a view of the layout with an id, never null.
     */
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    /**
     * Bindable, so notifyPropertyChanged(BR.item) reaches property listeners.
     */
    @Bindable
    protected HongBaoMessage4Bean mItem;

    /**
     * Argument order must match bindings slots 1 to 4 in the Impl.
     */
    protected ChatAdLeftViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    FrameLayout adContainer, ImageView close, ImageView ivAvatar, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.close = close;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
    }

    public abstract void setItem(@Nullable HongBaoMessage4Bean item);

    @Nullable
    public HongBaoMessage4Bean getItem() {
        // The last item set, or null before any.
        return mItem;
    }

    @NonNull
    public static ChatAdLeftViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ChatAdLeftViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chat_ad_left_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
