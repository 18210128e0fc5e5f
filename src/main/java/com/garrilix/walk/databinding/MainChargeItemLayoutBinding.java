package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.iwgang.countdownview.CountdownView;
import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.walk.home.view.HomeBatteryView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.garrilix.walk.R;

/**
 * Abstract binding for R.layout.main_charge_item_layout, the home tab's header card. No variables.
 */
public abstract class MainChargeItemLayoutBinding extends ViewDataBinding {

    /**
     * All 42 views are set once in the constructor from slots 1 to 42 of the subclass map, in
     * field order.
     */
    @NonNull
    public final TextView chargeCoinTv;

    @NonNull
    public final TextView chargeGoldAnimationTv;

    /**
     * chargingLav, clickGetGoldTv2, clickGetGoldTv and clickGetGoldShouZhiTv are all
     * LottieAnimationView. Treat them as such, not as TextView, whatever their suffixes say.
     */
    @NonNull
    public final LottieAnimationView chargingLav;

    @NonNull
    public final LottieAnimationView clickGetGoldTv2;

    @NonNull
    public final LottieAnimationView clickGetGoldTv;

    @NonNull
    public final LottieAnimationView clickGetGoldShouZhiTv;

    @NonNull
    public final FrameLayout clickGetGoldLay;

    @NonNull
    public final TextView stepClickGetGoldBtn;

    @NonNull
    public final ImageView ivDisableChargeGetGold;

    @NonNull
    public final HomeBatteryView batteryView;

    @NonNull
    public final TextView uidTv;

    @NonNull
    public final TextView clickCashRedTipsTv;

    @NonNull
    public final LottieAnimationView clickCashRedLav;

    @NonNull
    public final RelativeLayout countDownLay1;

    @NonNull
    public final CountdownView countDownView1;

    @NonNull
    public final TextView countDownTips1;

    @NonNull
    public final TextView withdrawTv;

    @NonNull
    public final ShapeLinearLayout withdrawLay;

    @NonNull
    public final TextView userGoldTv;

    @NonNull
    public final ImageView chbImg;

    @NonNull
    public final ImageView qdImg;

    @NonNull
    public final ImageView chargeImg;

    @NonNull
    public final TextView helpTv;

    @NonNull
    public final TextView feedbackTv;

    @NonNull
    public final ViewFlipper vfAppFlow;

    @NonNull
    public final ConstraintLayout clMain;

    /**
     * The task cells repeat one pattern: container, gold image, name and tag image. They run in
     * the order left-top, right-top, left-bottom, right-bottom, and slots 27 to 42 follow the same
     * order.
     */
    @NonNull
    public final LinearLayout taskLayLeftTop;

    @NonNull
    public final ImageView taskGoldLeftTop;

    @NonNull
    public final TextView taskNameLeftTop;

    @NonNull
    public final ImageView taskGoldLeftTopTag;

    @NonNull
    public final LinearLayout taskLayRightTop;

    @NonNull
    public final ImageView taskGoldRightTop;

    @NonNull
    public final TextView taskNameRightTop;

    @NonNull
    public final ImageView taskGoldRightTopTag;

    @NonNull
    public final LinearLayout taskLayLeftBottom;

    @NonNull
    public final ImageView taskGoldLeftBottom;

    @NonNull
    public final TextView taskNameLeftBottom;

    @NonNull
    public final ImageView taskGoldLeftBottomTag;

    @NonNull
    public final LinearLayout taskLayRightBottom;

    @NonNull
    public final ImageView taskGoldRightBottom;

    @NonNull
    public final TextView taskNameRightBottom;

    @NonNull
    public final ImageView taskGoldRightBottomTag;

    /**
     * Arguments arrive in slot order, 1 to 42. A view added to or removed from the layout shifts
     * every later slot, so this list, the fields and the subclass casts must change together.
     */
    protected MainChargeItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView chargeCoinTv,
            TextView chargeGoldAnimationTv,
            LottieAnimationView chargingLav,
            LottieAnimationView clickGetGoldTv2,
            LottieAnimationView clickGetGoldTv,
            LottieAnimationView clickGetGoldShouZhiTv,
            FrameLayout clickGetGoldLay,
            TextView stepClickGetGoldBtn,
            ImageView ivDisableChargeGetGold,
            HomeBatteryView batteryView,
            TextView uidTv,
            TextView clickCashRedTipsTv,
            LottieAnimationView clickCashRedLav,
            RelativeLayout countDownLay1,
            CountdownView countDownView1,
            TextView countDownTips1,
            TextView withdrawTv,
            ShapeLinearLayout withdrawLay,
            TextView userGoldTv,
            ImageView chbImg,
            ImageView qdImg,
            ImageView chargeImg,
            TextView helpTv,
            TextView feedbackTv,
            ViewFlipper vfAppFlow,
            ConstraintLayout clMain,
            LinearLayout taskLayLeftTop,
            ImageView taskGoldLeftTop,
            TextView taskNameLeftTop,
            ImageView taskGoldLeftTopTag,
            LinearLayout taskLayRightTop,
            ImageView taskGoldRightTop,
            TextView taskNameRightTop,
            ImageView taskGoldRightTopTag,
            LinearLayout taskLayLeftBottom,
            ImageView taskGoldLeftBottom,
            TextView taskNameLeftBottom,
            ImageView taskGoldLeftBottomTag,
            LinearLayout taskLayRightBottom,
            ImageView taskGoldRightBottom,
            TextView taskNameRightBottom,
            ImageView taskGoldRightBottomTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chargeCoinTv = chargeCoinTv;
        this.chargeGoldAnimationTv = chargeGoldAnimationTv;
        this.chargingLav = chargingLav;
        this.clickGetGoldTv2 = clickGetGoldTv2;
        this.clickGetGoldTv = clickGetGoldTv;
        this.clickGetGoldShouZhiTv = clickGetGoldShouZhiTv;
        this.clickGetGoldLay = clickGetGoldLay;
        this.stepClickGetGoldBtn = stepClickGetGoldBtn;
        this.ivDisableChargeGetGold = ivDisableChargeGetGold;
        this.batteryView = batteryView;
        this.uidTv = uidTv;
        this.clickCashRedTipsTv = clickCashRedTipsTv;
        this.clickCashRedLav = clickCashRedLav;
        this.countDownLay1 = countDownLay1;
        this.countDownView1 = countDownView1;
        this.countDownTips1 = countDownTips1;
        this.withdrawTv = withdrawTv;
        this.withdrawLay = withdrawLay;
        this.userGoldTv = userGoldTv;
        this.chbImg = chbImg;
        this.qdImg = qdImg;
        this.chargeImg = chargeImg;
        this.helpTv = helpTv;
        this.feedbackTv = feedbackTv;
        this.vfAppFlow = vfAppFlow;
        this.clMain = clMain;
        this.taskLayLeftTop = taskLayLeftTop;
        this.taskGoldLeftTop = taskGoldLeftTop;
        this.taskNameLeftTop = taskNameLeftTop;
        this.taskGoldLeftTopTag = taskGoldLeftTopTag;
        this.taskLayRightTop = taskLayRightTop;
        this.taskGoldRightTop = taskGoldRightTop;
        this.taskNameRightTop = taskNameRightTop;
        this.taskGoldRightTopTag = taskGoldRightTopTag;
        this.taskLayLeftBottom = taskLayLeftBottom;
        this.taskGoldLeftBottom = taskGoldLeftBottom;
        this.taskNameLeftBottom = taskNameLeftBottom;
        this.taskGoldLeftBottomTag = taskGoldLeftBottomTag;
        this.taskLayRightBottom = taskLayRightBottom;
        this.taskGoldRightBottom = taskGoldRightBottom;
        this.taskNameRightBottom = taskNameRightBottom;
        this.taskGoldRightBottomTag = taskGoldRightBottomTag;
    }

    /**
     * Inflates through the default binding component, so the returned object is the subclass made
     * for this layout.
     */
    @NonNull
    public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (MainChargeItemLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.main_charge_item_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so parent layout params are not applied and the
     * caller adds the view.
     */
    @NonNull
    public static MainChargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view should be the root of main_charge_item_layout.
     */
    public static MainChargeItemLayoutBinding bind(@NonNull View view) {
        return (MainChargeItemLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.main_charge_item_layout);
    }
}
