package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.cddn.ui.dialog.TwoNewerSignInDialog;
import com.garrilix.walk.R;

/**
 * Abstract binding for R.layout.dialog_two_newer_sign_in. Its variable clickHandler receives the sign
 * and cancel taps; hasAd makes the sign button a watch-video one.
 */
public abstract class DialogTwoNewerSignInBinding extends ViewDataBinding {

    @NonNull
    public final View bottomTag;

    @NonNull
    public final View group;

    @NonNull
    public final SwitchCompat switchCalendar;

    @NonNull
    public final TextView btnSignIn;

    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected TwoNewerSignInDialog.ClickHandler mClickHandler;

    /**
     * This defaults to false. The impl still applies the non-ad text and background on the first
     * bind.
     */
    @Bindable
    protected boolean mHasAd;

    /**
     * The views must come in the order of the impl's bindings indices 1 to 5.
     */
    protected DialogTwoNewerSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          View bottomTag, View group, SwitchCompat switchCalendar,
                                          TextView btnSignIn, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomTag = bottomTag;
        this.group = group;
        this.switchCalendar = switchCalendar;
        this.btnSignIn = btnSignIn;
        this.recyclerView = recyclerView;
    }

    public abstract void setClickHandler(@Nullable TwoNewerSignInDialog.ClickHandler clickHandler);

    public abstract void setHasAd(boolean hasAd);

    @Nullable
    public TwoNewerSignInDialog.ClickHandler getClickHandler() {
        return mClickHandler;
    }

    public boolean getHasAd() {
        return mHasAd;
    }

    /**
     * Only bind is offered here, so the caller inflates the layout. The view must come from
     * R.layout.dialog_two_newer_sign_in.
     */
    public static DialogTwoNewerSignInBinding bind(@NonNull View view) {
        return (DialogTwoNewerSignInBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_two_newer_sign_in);
    }
}
