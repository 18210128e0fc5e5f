package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.bean.walk.HongBaoMessage3Bean;
import com.garrilix.walk.R;

/** Abstract binding for R.layout.chat_lucky_text_left_view: a chat text row from its variable item. */
public abstract class ChatLuckyTextLeftViewBinding extends ViewDataBinding {

    /**
     * Each view field is a view of the layout with an id, never null.
     */
    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvName;

    /**
     * Bindable, so notifyPropertyChanged(BR.item) reaches property listeners.
     */
    @Bindable
    protected HongBaoMessage3Bean mItem;

    /**
     * Argument order must match bindings slots 1 to 3 in the Impl.
     */
    protected ChatLuckyTextLeftViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           ImageView ivAvatar, TextView tvContent, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvContent = tvContent;
        this.tvName = tvName;
    }

    public abstract void setItem(@Nullable HongBaoMessage3Bean item);

    @Nullable
    public HongBaoMessage3Bean getItem() {
        // The last item set, or null before any.
        return mItem;
    }

    @NonNull
    public static ChatLuckyTextLeftViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ChatLuckyTextLeftViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chat_lucky_text_left_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
