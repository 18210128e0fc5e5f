package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garrilix.answer.R;

/** Binding for R.layout.include_pass_progress_bar: the running challenge's levels and time left. */
public final class IncludePassProgressBarBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final ProgressBar pbPass;
    @NonNull
    public final TextView tvRemainingTime;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvPassedCount;

    /**
     * The four lookups search rootView's tree once.
     */
    private IncludePassProgressBarBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // An id absent from the included layout yields null here, and it is not checked.
        pbPass = rootView.findViewById(R.id.pb_pass);
        tvRemainingTime = rootView.findViewById(R.id.tv_remaining_time);
        tvProgress = rootView.findViewById(R.id.tv_progress);
        tvPassedCount = rootView.findViewById(R.id.tv_passed_count);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludePassProgressBarBinding bind(@NonNull View rootView) {
        // Each call builds a new binding and repeats the lookups.
        return new IncludePassProgressBarBinding(rootView);
    }
}
