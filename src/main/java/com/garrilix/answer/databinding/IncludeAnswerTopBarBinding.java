package com.garrilix.answer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garrilix.answer.R;

/** Binding for R.layout.include_answer_top_bar: energy, withdraw limit, wallet, music and rules. */
public final class IncludeAnswerTopBarBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView ivMusic;
    @NonNull
    public final View ivSwitchBg;
    @NonNull
    public final View stvRule;
    @NonNull
    public final View toTxIv;
    @NonNull
    public final TextView tvLives;
    @NonNull
    public final TextView tvWithdrawalLimit;
    @NonNull
    public final TextView tvNextLiveTime;
    @NonNull
    public final View sjjsbLayout;
    @NonNull
    public final View ivLives;
    @NonNull
    public final View ivMoney;

    /**
     * Each field is looked up once, from rootView and its children.
     */
    private IncludeAnswerTopBarBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id absent under rootView, and no check runs here.
        ivMusic = rootView.findViewById(R.id.iv_music);
        ivSwitchBg = rootView.findViewById(R.id.iv_switch_bg);
        stvRule = rootView.findViewById(R.id.stv_rule);
        toTxIv = rootView.findViewById(R.id.to_tx_iv);
        tvLives = rootView.findViewById(R.id.tv_lives);
        tvWithdrawalLimit = rootView.findViewById(R.id.tv_withdrawal_limit);
        tvNextLiveTime = rootView.findViewById(R.id.tv_next_live_time);
        sjjsbLayout = rootView.findViewById(R.id.sjjsb_layout);
        ivLives = rootView.findViewById(R.id.iv_lives);
        ivMoney = rootView.findViewById(R.id.iv_money);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeAnswerTopBarBinding bind(@NonNull View rootView) {
        // Each call builds a new binding and repeats all ten lookups.
        return new IncludeAnswerTopBarBinding(rootView);
    }
}
