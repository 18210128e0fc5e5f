package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.reward.dialog.GoldRedDialog;

/**
 * Abstract binding for R.layout.dialog_gold_red. Its variable click receives the close and the
 * watch-video taps.
 */
public abstract class DialogGoldRedBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final TextView btnWatchVideo;

    @NonNull
    public final TextView tvAdTip;

    /**
     * The implementation's setClick writes this field. The tap listeners read it on each tap, so a
     * new value takes effect on the next tap.
     */
    @Bindable
    protected GoldRedDialog.ClickListener mClick;

    protected DialogGoldRedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FrameLayout adContainer, TextView btnWatchVideo, TextView tvAdTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.btnWatchVideo = btnWatchVideo;
        this.tvAdTip = tvAdTip;
    }

    public abstract void setClick(@Nullable GoldRedDialog.ClickListener click);

    @Nullable
    public GoldRedDialog.ClickListener getClick() {
        return mClick;
    }

    /**
     * The result is cast, so the view must be the root of a dialog_gold_red layout.
     */
    public static DialogGoldRedBinding bind(@NonNull View view) {
        return (DialogGoldRedBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_gold_red);
    }
}
