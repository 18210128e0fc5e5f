package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.garrilix.walk.R;

/** The views of R.layout.include_reward_top_bar, the reward bar the picture-guess page includes. */
public final class IncludeRewardTopBarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View flStatusBar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Group gpExp;
    @NonNull
    public final TextView tvLevel;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final View rewardAnchor;
    @NonNull
    public final View moneyAnchor;

    /**
     * Each view is looked up by id under rootView. findViewById returns the first match in the
     * subtree, so each id must be unique within it.
     */
    private IncludeRewardTopBarBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.flStatusBar = rootView.findViewById(R.id.flStatusBar);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.gpExp = rootView.findViewById(R.id.gpExp);
        this.tvLevel = rootView.findViewById(R.id.tvLevel);
        this.tvMoney = rootView.findViewById(R.id.tvMoney);
        this.rewardAnchor = rootView.findViewById(R.id.rewardAnchor);
        this.moneyAnchor = rootView.findViewById(R.id.moneyAnchor);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The view must be the included layout's root ConstraintLayout. Any other class fails the cast
     * with a ClassCastException.
     */
    @NonNull
    public static IncludeRewardTopBarBinding bind(@NonNull View rootView) {
        return new IncludeRewardTopBarBinding((ConstraintLayout) rootView);
    }
}
