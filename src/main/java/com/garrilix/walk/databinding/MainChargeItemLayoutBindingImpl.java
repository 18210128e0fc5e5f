package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.iwgang.countdownview.CountdownView;
import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.walk.home.view.HomeBatteryView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.garrilix.walk.R;

/**
 * The header card's layout has no binding expressions: the views are only found.
 */
public class MainChargeItemLayoutBindingImpl extends MainChargeItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 42 in the order of the base constructor's parameters. Slot 0 is
        // the root, so the array holds 43.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.charge_coin_tv, 1);
        sViewsWithIds.put(R.id.charge_gold_animation_tv, 2);
        sViewsWithIds.put(R.id.charging_lav, 3);
        sViewsWithIds.put(R.id.click_get_gold_tv2, 4);
        sViewsWithIds.put(R.id.click_get_gold_tv, 5);
        sViewsWithIds.put(R.id.click_get_gold_shou_zhi_tv, 6);
        sViewsWithIds.put(R.id.click_get_gold_lay, 7);
        sViewsWithIds.put(R.id.stepClickGetGoldBtn, 8);
        sViewsWithIds.put(R.id.iv_disable_charge_get_gold, 9);
        sViewsWithIds.put(R.id.battery_view, 10);
        sViewsWithIds.put(R.id.uid_tv, 11);
        sViewsWithIds.put(R.id.click_cash_red_tips_tv, 12);
        sViewsWithIds.put(R.id.click_cash_red_lav, 13);
        sViewsWithIds.put(R.id.count_down_lay_1, 14);
        sViewsWithIds.put(R.id.count_down_view_1, 15);
        sViewsWithIds.put(R.id.count_down_tips_1, 16);
        sViewsWithIds.put(R.id.withdrawTv, 17);
        sViewsWithIds.put(R.id.withdraw_lay, 18);
        sViewsWithIds.put(R.id.user_gold_tv, 19);
        sViewsWithIds.put(R.id.chb_img, 20);
        sViewsWithIds.put(R.id.qd_img, 21);
        sViewsWithIds.put(R.id.charge_img, 22);
        sViewsWithIds.put(R.id.helpTv, 23);
        sViewsWithIds.put(R.id.feedback_tv, 24);
        sViewsWithIds.put(R.id.vf_app_flow, 25);
        sViewsWithIds.put(R.id.cl_main, 26);
        sViewsWithIds.put(R.id.task_lay_left_top, 27);
        sViewsWithIds.put(R.id.task_gold_left_top, 28);
        sViewsWithIds.put(R.id.task_name_left_top, 29);
        sViewsWithIds.put(R.id.task_gold_left_top_tag, 30);
        sViewsWithIds.put(R.id.task_lay_right_top, 31);
        sViewsWithIds.put(R.id.task_gold_right_top, 32);
        sViewsWithIds.put(R.id.task_name_right_top, 33);
        sViewsWithIds.put(R.id.task_gold_right_top_tag, 34);
        sViewsWithIds.put(R.id.task_lay_left_bottom, 35);
        sViewsWithIds.put(R.id.task_gold_left_bottom, 36);
        sViewsWithIds.put(R.id.task_name_left_bottom, 37);
        sViewsWithIds.put(R.id.task_gold_left_bottom_tag, 38);
        sViewsWithIds.put(R.id.task_lay_right_bottom, 39);
        sViewsWithIds.put(R.id.task_gold_right_bottom, 40);
        sViewsWithIds.put(R.id.task_name_right_bottom, 41);
        sViewsWithIds.put(R.id.task_gold_right_bottom_tag, 42);
    }

    private long mDirtyFlags = -1L;

    public MainChargeItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 must stay one more than the highest slot. A smaller count fails as soon as a view
        // with a higher slot is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must match the view's class in the layout. A changed view type shows up here as a
     * ClassCastException during inflation.
     */
    private MainChargeItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is watched. onFieldChange therefore always returns
        // false.
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (LottieAnimationView) bindings[3],
                (LottieAnimationView) bindings[4],
                (LottieAnimationView) bindings[5],
                (LottieAnimationView) bindings[6],
                (FrameLayout) bindings[7],
                (TextView) bindings[8],
                (ImageView) bindings[9],
                (HomeBatteryView) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[12],
                (LottieAnimationView) bindings[13],
                (RelativeLayout) bindings[14],
                (CountdownView) bindings[15],
                (TextView) bindings[16],
                (TextView) bindings[17],
                (ShapeLinearLayout) bindings[18],
                (TextView) bindings[19],
                (ImageView) bindings[20],
                (ImageView) bindings[21],
                (ImageView) bindings[22],
                (TextView) bindings[23],
                (TextView) bindings[24],
                (ViewFlipper) bindings[25],
                (ConstraintLayout) bindings[26],
                (LinearLayout) bindings[27],
                (ImageView) bindings[28],
                (TextView) bindings[29],
                (ImageView) bindings[30],
                (LinearLayout) bindings[31],
                (ImageView) bindings[32],
                (TextView) bindings[33],
                (ImageView) bindings[34],
                (LinearLayout) bindings[35],
                (ImageView) bindings[36],
                (TextView) bindings[37],
                (ImageView) bindings[38],
                (LinearLayout) bindings[39],
                (ImageView) bindings[40],
                (TextView) bindings[41],
                (ImageView) bindings[42]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // This replaces the -1 start value with the single pending flag and schedules the first,
        // empty pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * The layout has no variables, so every id is refused and the caller learns the variable is
     * not here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * This only clears the flags so that hasPendingBindings turns false. No view is updated.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
