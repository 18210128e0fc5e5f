package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;
import com.garrilix.walk.dialogk.NewerSignInDialog;
import com.garrilix.walk.widget.SmallTrackSwitch;

/**
 * Abstract binding for R.layout.dialog_newer_sign_in. Its variable click receives the sign and close
 * taps; jlspNum above 0 makes the sign button a watch-video one.
 */
public abstract class DialogNewerSignInBinding extends ViewDataBinding {

    @NonNull
    public final SmallTrackSwitch reminderSwitch;

    @NonNull
    public final TextView reminderStateTv;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView signBtn;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The implementation's setClick writes this field, and the listeners read it at tap time.
     * While it is null, sign and close taps do nothing.
     */
    @Bindable
    protected NewerSignInDialog.ClickProxy mClick;

    /**
     * This is an int, so it is never null. Until setJlspNum is called it is 0, which picks the
     * normal sign button over the watch-video one.
     */
    @Bindable
    protected int mJlspNum;

    protected DialogNewerSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       SmallTrackSwitch reminderSwitch, TextView reminderStateTv, FrameLayout adContainer,
                                       TextView titleTv, TextView signBtn, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reminderSwitch = reminderSwitch;
        this.reminderStateTv = reminderStateTv;
        this.adContainer = adContainer;
        this.titleTv = titleTv;
        this.signBtn = signBtn;
        this.recyclerView = recyclerView;
    }

    public abstract void setClick(@Nullable NewerSignInDialog.ClickProxy click);

    public abstract void setJlspNum(int jlspNum);

    /**
     * The result is cast, so the view must be the root of a dialog_newer_sign_in layout.
     */
    public static DialogNewerSignInBinding bind(@NonNull View view) {
        return (DialogNewerSignInBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_newer_sign_in);
    }
}
