package com.ralrolio.common_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.ralrolio.common_business.R;
import unnamed.VerticalScrollTextView;

/**
 * Binding for R.layout.fragment_nine_lottery, the nine-grid cash lottery page.
 */
public abstract class FragmentNineLotteryBinding extends ViewDataBinding {

    /**
     * Thirteen final views, set once by the constructor in slot order 1 to 13. maskView is typed
     * only as View, so any view class in the layout satisfies the cast.
     */
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final TextView adTipTv;

    @NonNull
    public final LinearLayout autoButton;

    @NonNull
    public final ImageView autoLotteryIv;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView countTv;

    @NonNull
    public final FrameLayout flStatusBar;

    @NonNull
    public final LottieAnimationView giftAnim;

    @NonNull
    public final GridView lotteryList;

    @NonNull
    public final LinearLayout lunboLayout;

    @NonNull
    public final VerticalScrollTextView marqueeView;

    @NonNull
    public final View maskView;

    @NonNull
    public final ImageView startIv;

    /**
     * Several parameters share a type (FrameLayout, ImageView, TextView, LinearLayout), so a
     * swapped argument compiles but binds the wrong view. The order must follow the
     * implementation's slot numbers.
     */
    protected FragmentNineLotteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout adContainer, TextView adTipTv, LinearLayout autoButton, ImageView autoLotteryIv, ImageView closeButton, TextView countTv, FrameLayout flStatusBar, LottieAnimationView giftAnim, GridView lotteryList, LinearLayout lunboLayout, VerticalScrollTextView marqueeView, View maskView, ImageView startIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.adTipTv = adTipTv;
        this.autoButton = autoButton;
        this.autoLotteryIv = autoLotteryIv;
        this.closeButton = closeButton;
        this.countTv = countTv;
        this.flStatusBar = flStatusBar;
        this.giftAnim = giftAnim;
        this.lotteryList = lotteryList;
        this.lunboLayout = lunboLayout;
        this.marqueeView = marqueeView;
        this.maskView = maskView;
        this.startIv = startIv;
    }

    /**
     * Inflates through the default binding component. The cast relies on fragment_nine_lottery
     * being mapped to this binding class.
     */
    @NonNull
    public static FragmentNineLotteryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentNineLotteryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_nine_lottery, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNineLotteryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the caller adds the returned root view itself.
        return inflate(inflater, null, false);
    }

    /**
     * view must be the root of an inflated fragment_nine_lottery layout.
     */
    public static FragmentNineLotteryBinding bind(@NonNull View view) {
        return (FragmentNineLotteryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_nine_lottery);
    }
}
