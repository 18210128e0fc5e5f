package com.garrilix.answer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding for R.layout.include_answer_header: the challenge home's title bar. */
public final class IncludeAnswerHeaderBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    /**
     * Only the root is held, because the header exposes no child view.
     */
    private IncludeAnswerHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeAnswerHeaderBinding bind(@NonNull View rootView) {
        // Wraps rootView without any lookup, so any view is accepted.
        return new IncludeAnswerHeaderBinding(rootView);
    }
}
