package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ralrolio.common_business.R;

/**
 * Binding for R.layout.fragment_red_envelop_rain_sign: the sign-in count-up (loadingLayout) and the amount-left screen (resultLayout).
 */
public abstract class FragmentRedEnvelopRainSignBinding extends ViewDataBinding {

    /**
     * The fields do not follow id order. Constructor arguments must come in this declared order,
     * and many share a type, so a swap compiles silently.
     */
    @NonNull
    public final TextView ensureTv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final ImageView avatarIv;

    @NonNull
    public final ImageView resultAvatarIv;

    @NonNull
    public final LinearLayout loadingLayout;

    @NonNull
    public final LinearLayout resultLayout;

    @NonNull
    public final TextView remainTv;

    @NonNull
    public final TextView moneyTv;

    @NonNull
    public final FrameLayout bottomAdLayout;

    /**
     * _localFieldCount sets how many observed fields the binding tracks. The nine views are stored
     * once and never reassigned.
     */
    protected FragmentRedEnvelopRainSignBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ensureTv, ImageView closeIv, ImageView avatarIv, ImageView resultAvatarIv, LinearLayout loadingLayout, LinearLayout resultLayout, TextView remainTv, TextView moneyTv, FrameLayout bottomAdLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ensureTv = ensureTv;
        this.closeIv = closeIv;
        this.avatarIv = avatarIv;
        this.resultAvatarIv = resultAvatarIv;
        this.loadingLayout = loadingLayout;
        this.resultLayout = resultLayout;
        this.remainTv = remainTv;
        this.moneyTv = moneyTv;
        this.bottomAdLayout = bottomAdLayout;
    }

    /**
     * attachToRoot decides whether the inflated view is added to root; root otherwise only
     * supplies layout params.
     */
    @NonNull
    public static FragmentRedEnvelopRainSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentRedEnvelopRainSignBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_red_envelop_rain_sign, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRedEnvelopRainSignBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the caller adds the returned view itself.
        return inflate(inflater, null, false);
    }

    /**
     * view must be the root of an inflated fragment_red_envelop_rain_sign layout for the cast to
     * hold.
     */
    public static FragmentRedEnvelopRainSignBinding bind(@NonNull View view) {
        return (FragmentRedEnvelopRainSignBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_red_envelop_rain_sign);
    }
}
