package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;
import com.garrilix.walk.home.fragment.AnswerPicGuessIdiomFragment;
import com.garrilix.walk.home.viewmodel.AnswerPicGuessIdiomViewModel;

/**
 * Abstract binding for R.layout.fragment_answer_pic_guess_idiom: the picture-guess page. Variables:
 * viewModel (the page's LiveData) and click (the close, tool and red-paper taps).
 */
public abstract class FragmentAnswerPicGuessIdiomBinding extends ViewDataBinding {

    @NonNull
    public final View flTranslucent;
    @NonNull
    public final RecyclerView rvIdiom;
    @NonNull
    public final RecyclerView rvAnswer;
    @NonNull
    public final View redPaperView;
    /**
     * This is the included layout's own binding, made by bind on the view at bindings index 5.
     */
    @NonNull
    public final IncludeRewardTopBarBinding includeRewardTopBar;

    /**
     * The impl reads this object's LiveData. A new view model moves every slot's registration to
     * its LiveData, and null clears them.
     */
    @Bindable
    protected AnswerPicGuessIdiomViewModel mViewModel;

    /**
     * This is read on each tap, so it may be set after the first bind.
     */
    @Bindable
    protected AnswerPicGuessIdiomFragment.ProxyClick mClick;

    /**
     * _localFieldCount must cover every LiveData slot the impl registers. The impl passes 14.
     */
    protected FragmentAnswerPicGuessIdiomBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 View flTranslucent, RecyclerView rvIdiom, RecyclerView rvAnswer,
                                                 View redPaperView, IncludeRewardTopBarBinding includeRewardTopBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flTranslucent = flTranslucent;
        this.rvIdiom = rvIdiom;
        this.rvAnswer = rvAnswer;
        this.redPaperView = redPaperView;
        this.includeRewardTopBar = includeRewardTopBar;
    }

    public abstract void setViewModel(@Nullable AnswerPicGuessIdiomViewModel viewModel);

    public abstract void setClick(@Nullable AnswerPicGuessIdiomFragment.ProxyClick click);

    @NonNull
    public static FragmentAnswerPicGuessIdiomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentAnswerPicGuessIdiomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_answer_pic_guess_idiom, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAnswerPicGuessIdiomBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params of the root element are not applied.
        return inflate(inflater, null, false);
    }

    public static FragmentAnswerPicGuessIdiomBinding bind(@NonNull View view) {
        return (FragmentAnswerPicGuessIdiomBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_answer_pic_guess_idiom);
    }
}
