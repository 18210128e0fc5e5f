package com.garrilix.walk.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.walk.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.home.fragment.AnswerPicGuessIdiomFragment;
import com.garrilix.walk.home.viewmodel.AnswerPicGuessIdiomViewModel;

/**
 * Applies the layout's expressions: the texts of the limit, progress and tool counts
 * ({@code "提示(" + viewModel.tipsCount + ")"}, or the video offer when viewModel.showTipsAd), the
 * round's progress bar, the picture {@code viewModel.topic}, the four red papers'
 * {@code viewModel.redPaperNVisible}; and the taps {@code click.onCloseClick()}, {@code onTipClick()},
 * {@code onRemoveClick()}, {@code onRewardVideoClick()}. Each LiveData of the view model has its own
 * slot; any change rebinds the page.
 */
public class FragmentAnswerPicGuessIdiomBindingImpl extends FragmentAnswerPicGuessIdiomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The indices run 1 to 18, and mapBindings gets 19 with the top view at 0. ivRedPaper1 to
        // ivRedPaper4 at 14 to 17 keep this order in redPapers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flTranslucent, 1);
        sViewsWithIds.put(R.id.rvIdiom, 2);
        sViewsWithIds.put(R.id.rvAnswer, 3);
        sViewsWithIds.put(R.id.redPaperView, 4);
        sViewsWithIds.put(R.id.includeRewardTopBar, 5);
        sViewsWithIds.put(R.id.tvClose, 6);
        sViewsWithIds.put(R.id.tvWithdrawalLimit, 7);
        sViewsWithIds.put(R.id.tvCurrentProgress, 8);
        sViewsWithIds.put(R.id.pbRound, 9);
        sViewsWithIds.put(R.id.tvTotalQuestions, 10);
        sViewsWithIds.put(R.id.ivTopic, 11);
        sViewsWithIds.put(R.id.tvTip, 12);
        sViewsWithIds.put(R.id.tvRemove, 13);
        sViewsWithIds.put(R.id.ivRedPaper1, 14);
        sViewsWithIds.put(R.id.ivRedPaper2, 15);
        sViewsWithIds.put(R.id.ivRedPaper3, 16);
        sViewsWithIds.put(R.id.ivRedPaper4, 17);
        sViewsWithIds.put(R.id.tvRedNum, 18);
    }

    /** The number of LiveData slots: one per LiveData of the view model that the layout reads. */
    private static final int LIVE_DATA_SLOTS = 14;

    private final TextView tvClose;
    private final TextView tvWithdrawalLimit;
    private final TextView tvCurrentProgress;
    private final ProgressBar pbRound;
    private final TextView tvTotalQuestions;
    private final ImageView ivTopic;
    private final TextView tvTip;
    private final TextView tvRemove;
    private final View[] redPapers;
    private final TextView tvRedNum;

    // flag 0 (0x1L): viewModel or one of its LiveData; flag 1 (0x2L): click; flag 2 (0x4L): first bind
    private long mDirtyFlags = -1L;

    /**
     * This holds the last topic handed to Glide. It stops rebinds caused by other LiveData from
     * loading the same picture again.
     */
    private String lastTopic;

    public FragmentAnswerPicGuessIdiomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentAnswerPicGuessIdiomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, LIVE_DATA_SLOTS, (View) bindings[1], (RecyclerView) bindings[2], (RecyclerView) bindings[3],
                (View) bindings[4], IncludeRewardTopBarBinding.bind((View) bindings[5]));
        this.tvClose = (TextView) bindings[6];
        this.tvWithdrawalLimit = (TextView) bindings[7];
        this.tvCurrentProgress = (TextView) bindings[8];
        this.pbRound = (ProgressBar) bindings[9];
        this.tvTotalQuestions = (TextView) bindings[10];
        this.ivTopic = (ImageView) bindings[11];
        this.tvTip = (TextView) bindings[12];
        this.tvRemove = (TextView) bindings[13];
        // Index i here pairs with getRedPaper(i+1)Visible, which sits at index i of paperVisible.
        this.redPapers = new View[]{(View) bindings[14], (View) bindings[15], (View) bindings[16], (View) bindings[17]};
        this.tvRedNum = (TextView) bindings[18];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // All three flags are set, so the listeners are attached and every LiveData is read
            // and registered.
            mDirtyFlags = 0x7L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((AnswerPicGuessIdiomViewModel) variable);
            return true;
        }
        if (BR.click == variableId) {
            setClick((AnswerPicGuessIdiomFragment.ProxyClick) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AnswerPicGuessIdiomViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable AnswerPicGuessIdiomFragment.ProxyClick click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is ignored, so a change in any registered LiveData sets flag 0.
        // Returning true makes the base class rebind, and that pass re-reads all fourteen.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /** Registers [liveData] in [slot] and gives its value, or null without a view model. */
    private Object read(int slot, @Nullable LiveData<?> liveData) {
        // A null liveData clears this slot's registration, so a removed view model stops being
        // observed.
        updateLiveDataRegistration(slot, liveData);
        return liveData == null ? null : liveData.getValue();
    }

    private static int intOf(Object value) {
        // Null or any non-Integer gives 0. For example, a null tipsCount shows "提示(0)".
        return value instanceof Integer ? (Integer) value : 0;
    }

    private static String textOf(Object value) {
        // Null gives empty text rather than "null".
        return value == null ? "" : value.toString();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners read mClick on each tap. So flag 1, set by setClick, does no work on its
        // own beyond this block.
        if ((dirtyFlags & 0x4L) != 0) {
            tvClose.setOnClickListener(v -> {
                AnswerPicGuessIdiomFragment.ProxyClick click = mClick;
                if (click != null) click.onCloseClick();
            });
            tvTip.setOnClickListener(v -> {
                AnswerPicGuessIdiomFragment.ProxyClick click = mClick;
                if (click != null) click.onTipClick();
            });
            tvRemove.setOnClickListener(v -> {
                AnswerPicGuessIdiomFragment.ProxyClick click = mClick;
                if (click != null) click.onRemoveClick();
            });
            redPaperView.setOnClickListener(v -> {
                AnswerPicGuessIdiomFragment.ProxyClick click = mClick;
                if (click != null) click.onRewardVideoClick();
            });
        }
        // This returns when only click changed. Otherwise everything below runs, whichever
        // LiveData changed.
        if ((dirtyFlags & 0x5L) == 0) return;
        // Every slot is read even for a null view model, so each registration is refreshed or
        // cleared.
        AnswerPicGuessIdiomViewModel vm = mViewModel;
        Object removeCount = read(0, vm == null ? null : vm.getRemoveCount());
        Object tipsCount = read(1, vm == null ? null : vm.getTipsCount());
        // Only TRUE turns on a video offer. Null or FALSE shows the count.
        boolean showTipsAd = Boolean.TRUE.equals(read(2, vm == null ? null : vm.getShowTipsAd()));
        boolean showRemoveAd = Boolean.TRUE.equals(read(3, vm == null ? null : vm.getShowRemoveAd()));
        Object[] paperVisible = {
                read(4, vm == null ? null : vm.getRedPaper1Visible()),
                read(5, vm == null ? null : vm.getRedPaper2Visible()),
                read(6, vm == null ? null : vm.getRedPaper3Visible()),
                read(7, vm == null ? null : vm.getRedPaper4Visible()),
        };
        Object redNum = read(8, vm == null ? null : vm.getRedNum());
        Object limit = read(9, vm == null ? null : vm.getWithdrawalLimitText());
        Object current = read(10, vm == null ? null : vm.getCurrentProgressText());
        Object total = read(11, vm == null ? null : vm.getTotalQuestionsText());
        String topic = textOf(read(12, vm == null ? null : vm.getTopic()));
        Object progress = read(13, vm == null ? null : vm.getProgress());

        tvWithdrawalLimit.setText(textOf(limit));
        tvCurrentProgress.setText(textOf(current));
        tvTotalQuestions.setText(textOf(total));
        pbRound.setProgress(intOf(progress));
        // For example, showTipsAd false with tipsCount 3 gives "提示(3)".
        tvTip.setText(showTipsAd ? "看视频得提示" : "提示(" + intOf(tipsCount) + ")");
        tvRemove.setText(showRemoveAd ? "看视频去干扰" : "去除干扰项(" + intOf(removeCount) + ")");
        for (int i = 0; i < redPapers.length; i++) {
            // Only an explicit FALSE hides a paper, and INVISIBLE keeps its space. Null shows it.
            redPapers[i].setVisibility(Boolean.FALSE.equals(paperVisible[i]) ? View.INVISIBLE : View.VISIBLE);
        }
        tvRedNum.setText("看视频领红包(" + intOf(redNum) + ")");
        // This is set on every pass, even when the picture is not reloaded.
        ivTopic.setContentDescription(topic);
        // An empty topic keeps the previous picture and leaves lastTopic as it was. The same topic
        // after an empty one is therefore not loaded again.
        if (!TextUtils.isEmpty(topic) && !topic.equals(lastTopic)) {
            lastTopic = topic;
            Glide.with(ivTopic).load(topic).into(ivTopic);
        }
    }
}
