/*
 * Binds ToolMainViewModel's four LiveData values to fragment_tool_main: percent to tvLabel, joke
 * to tvStatus, status to tvCount, and charging to ivTag's visibility. Changes arrive as dirty
 * bits. setViewModel sets the view-model bit, each LiveData callback through onFieldChange sets
 * its own bit, and invalidateAll sets the full-rebind bit. executeBindings takes and clears the
 * bits under the object lock. It then re-reads and re-registers only the LiveData whose masks
 * match, and writes only the affected views.
 */
package com.garrilix.nlcd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garrilix.nlcd.BR;
import com.garrilix.nlcd.R;
import com.garrilix.nlcd.viewmodel.ToolMainViewModel;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class FragmentToolMainBindingImpl extends FragmentToolMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id are mapped to bindings-array slots 5 to 8. Slots 0 to 4 are the root
        // and the four views whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_top, 5);
        sViewsWithIds.put(R.id.circularProgress, 6);
        sViewsWithIds.put(R.id.tv_time, 7);
        sViewsWithIds.put(R.id.iv_tag, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    // bits 0-3: live data fields 0-3, bit 4: view model, bit 5: full rebind
    private long dirtyFlags = -1L;

    /**
     * Kept privately because the base class does not store it; it shows the joke text.
     */
    @NonNull
    private final TextView tvStatus;

    public FragmentToolMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 9-slot array, using the id map above for the
        // id-based slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentToolMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot index. The 4 is the number of LiveData
        // fields this binding observes, matching registration ids 0 to 3 in executeBindings.
        super(bindingComponent, root, 4, (CircularProgressBar) bindings[6], (ImageView) bindings[3], (TextView) bindings[8], (ImageView) bindings[5], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[7]);
        this.ivTag.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvStatus = (TextView) bindings[4];
        this.tvStatus.setTag(null);
        this.tvLabel.setTag(null);
        this.tvCount.setTag(null);
        // Tags the root with this binding so that lookups on the root view can find it.
        setRootTag(root);
        // Schedules the first pass with every masked branch enabled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, because bit 5 (32) alone matches all four masks; for
            // example, 0x31 & 0x20 is nonzero.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any unprocessed bit means a pass is still due.
            if (this.dirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the variable with id BR.viewModel is accepted. Any other id returns false and
        // changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((ToolMainViewModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ToolMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 4 is in all four masks (0x31, 0x32, 0x34, 0x38). A new view model therefore
            // makes the next pass fetch every LiveData from it and move the observers over.
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration index passed to updateLiveDataRegistration: 0 percent,
        // 1 charging, 2 joke, 3 status. A true result tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPercent((MutableLiveData<String>)object, fieldId);
            case 1:
                return onChangeViewModelCharging((MutableLiveData<Boolean>)object, fieldId);
            case 2:
                return onChangeViewModelJoke((MutableLiveData<String>)object, fieldId);
            case 3:
                return onChangeViewModelStatus((MutableLiveData<String>)object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelJoke(MutableLiveData<String> ViewModel, int fieldId) {
        // Only a change reported as BR._all marks the field dirty; other ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCharging(MutableLiveData<Boolean> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPercent(MutableLiveData<String> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0 is matched only by mask 0x31, so a percent change alone rewrites just
                // tvLabel.
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatus(MutableLiveData<String> ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean viewModelChargingGetValue = false;
        String str4 = null;
        String str3 = null;
        long dirtyFlags = 0L;
        // Snapshot and clear under the lock. A LiveData change that lands while views are being
        // written sets fresh bits and causes another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once, so all four branches use the same view model even if setViewModel runs
        // meanwhile.
        ToolMainViewModel viewModel = this.mViewModel;
        String str = null;
        // 0x3F covers bits 0 to 5, so every dirty bit that can be set from outside enters this
        // block.
        if ((0x3FL & dirtyFlags) != 0L) {
            LiveData<String> viewModelStatus = null;
            if ((0x31L & dirtyFlags) != 0L) {
                MutableLiveData<String> mutableLiveData = null;
                if (viewModel != null) {
                    mutableLiveData = viewModel.getPercent();
                } else {
                    mutableLiveData = null;
                }
                // Registering null drops the observer on id 0, while a new LiveData replaces the
                // old registration, so switching view models moves the listener.
                updateLiveDataRegistration(0, (LiveData<?>)mutableLiveData);
                if (mutableLiveData != null)
                    str = (String)mutableLiveData.getValue();
            }
            if ((0x32L & dirtyFlags) != 0L) {
                MutableLiveData<Boolean> viewModelCharging = null;
                if (viewModel != null) {
                    viewModelCharging = viewModel.getCharging();
                } else {
                    viewModelCharging = null;
                }
                updateLiveDataRegistration(1, (LiveData<?>)viewModelCharging);
                // safeUnbox turns a null LiveData value into false, so with no view model or no
                // value, ivTag ends up hidden.
                boolean bool = ViewDataBinding.safeUnbox(viewModelCharging != null ? viewModelCharging.getValue() : null);
                if ((0x32L & dirtyFlags) != 0L)
                    if (bool) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                if (bool)
                    viewModelChargingGetValue = true;
            }
            if ((0x34L & dirtyFlags) != 0L) {
                MutableLiveData<String> viewModelJoke = null;
                if (viewModel != null) {
                    viewModelJoke = viewModel.getJoke();
                } else {
                    viewModelJoke = null;
                }
                updateLiveDataRegistration(2, (LiveData<?>)viewModelJoke);
                if (viewModelJoke != null)
                    str4 = (String)viewModelJoke.getValue();
            }
            if ((0x38L & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelStatus = viewModel.getStatus();
                } else {
                    viewModelStatus = null;
                }
                updateLiveDataRegistration(3, viewModelStatus);
                if (viewModelStatus != null)
                    str3 = (String)viewModelStatus.getValue();
            }
        }
        // 0 and 8 are View.VISIBLE and View.GONE. For example, a charging change alone gives flags
        // 0x2, which only 0x32 matches, so only this line runs and the three texts keep their
        // values.
        if ((0x32L & dirtyFlags) != 0L)
            this.ivTag.setVisibility(viewModelChargingGetValue ? 0 : 8);
        if ((0x34L & dirtyFlags) != 0L)
            TextViewBindingAdapter.setText((TextView)this.tvStatus, str4);
        if ((0x31L & dirtyFlags) != 0L)
            TextViewBindingAdapter.setText((TextView)this.tvLabel, str);
        if ((0x38L & dirtyFlags) != 0L)
            TextViewBindingAdapter.setText((TextView)this.tvCount, str3);
    }
}
