package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.garrilix.walk.R;

/**
 * Abstract binding for R.layout.activity_login. It declares no bindable variable.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    /**
     * Every view field is one of the layout's views with an id, never null.
     */
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final CheckBox cbProtocol;

    @NonNull
    public final ShapeTextView dctvAlipayLogin;

    @NonNull
    public final View flStatusBar;

    @NonNull
    public final Group gpWechatLogin;

    @NonNull
    public final LinearLayout llProtocol;

    @NonNull
    public final TextView loginButton;

    @NonNull
    public final ShapeConstraintLayout sclWechatLogin;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvBtnJump;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvRedDesc;

    @NonNull
    public final TextView tvRedJb;

    /**
     * Argument order must match the slots the Impl reads from its bindings array, 1 to 13.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FrameLayout adContainer, CheckBox cbProtocol, ShapeTextView dctvAlipayLogin,
                                   View flStatusBar, Group gpWechatLogin, LinearLayout llProtocol, TextView loginButton,
                                   ShapeConstraintLayout sclWechatLogin, TextView tvAgreement, TextView tvBtnJump,
                                   TextView tvMoney, TextView tvRedDesc, TextView tvRedJb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.cbProtocol = cbProtocol;
        this.dctvAlipayLogin = dctvAlipayLogin;
        this.flStatusBar = flStatusBar;
        this.gpWechatLogin = gpWechatLogin;
        this.llProtocol = llProtocol;
        this.loginButton = loginButton;
        this.sclWechatLogin = sclWechatLogin;
        this.tvAgreement = tvAgreement;
        this.tvBtnJump = tvBtnJump;
        this.tvMoney = tvMoney;
        this.tvRedDesc = tvRedDesc;
        this.tvRedJb = tvRedJb;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so any custom adapters come from the app-wide one.
        return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent and not attached; the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding bind(@NonNull View view) {
        return (ActivityLoginBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login);
    }
}
