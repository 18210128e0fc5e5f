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
import com.ralrolio.common_business.R;
import unnamed.VerticalScrollTextView;

/**
 * Binding for R.layout.fragment_nine_lottery_zfb, the Alipay pay-to-draw lottery page.
 */
public abstract class FragmentNineLotteryZfbBinding extends ViewDataBinding {

    /**
     * Eleven final views in slot order 1 to 11. Each constructor cast must match the view's class
     * in the layout, or construction throws ClassCastException.
     */
    @NonNull
    public final ImageView autoLotteryIv;

    @NonNull
    public final LinearLayout autoLotteryLayout;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final LinearLayout czLayout;

    @NonNull
    public final VerticalScrollTextView czView;

    @NonNull
    public final FrameLayout flStatusBar;

    @NonNull
    public final TextView guizeText;

    @NonNull
    public final TextView jbBtn;

    @NonNull
    public final GridView lotteryGrid;

    @NonNull
    public final ImageView startIv;

    @NonNull
    public final TextView startText;

    /**
     * Arguments share types (three TextViews, three ImageViews, two LinearLayouts), so a swapped
     * order compiles but binds the wrong views.
     */
    protected FragmentNineLotteryZfbBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView autoLotteryIv, LinearLayout autoLotteryLayout, ImageView backIv, LinearLayout czLayout, VerticalScrollTextView czView, FrameLayout flStatusBar, TextView guizeText, TextView jbBtn, GridView lotteryGrid, ImageView startIv, TextView startText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoLotteryIv = autoLotteryIv;
        this.autoLotteryLayout = autoLotteryLayout;
        this.backIv = backIv;
        this.czLayout = czLayout;
        this.czView = czView;
        this.flStatusBar = flStatusBar;
        this.guizeText = guizeText;
        this.jbBtn = jbBtn;
        this.lotteryGrid = lotteryGrid;
        this.startIv = startIv;
        this.startText = startText;
    }

    /**
     * With a root and attachToRoot false, the root's layout params apply but the view is not added
     * to it.
     */
    @NonNull
    public static FragmentNineLotteryZfbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentNineLotteryZfbBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_nine_lottery_zfb, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNineLotteryZfbBinding inflate(@NonNull LayoutInflater inflater) {
        // Null root: layout params on the layout's root are not applied until the view is placed
        // in a parent.
        return inflate(inflater, null, false);
    }

    /**
     * view must be the root of an inflated fragment_nine_lottery_zfb layout.
     */
    public static FragmentNineLotteryZfbBinding bind(@NonNull View view) {
        return (FragmentNineLotteryZfbBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_nine_lottery_zfb);
    }
}
