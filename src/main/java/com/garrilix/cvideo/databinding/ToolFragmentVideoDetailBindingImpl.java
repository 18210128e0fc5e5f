package com.garrilix.cvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garrilix.cvideo.BR;
import com.garrilix.cvideo.R;

import unnamed.ClickDispatcher;

/**
 * Maps the layout's views and gives each clickable view its own dispatcher. It also rebinds five
 * LiveData fields of the view model to visibility and text.
 */
public class ToolFragmentVideoDetailBindingImpl extends ToolFragmentVideoDetailBinding implements ClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 13 to 16 follow the tagged views in slots 0 to 12 and are found by id only.
        sViewsWithIds.put(R.id.videoSurfaceView, 13);
        sViewsWithIds.put(R.id.collectIv, 14);
        sViewsWithIds.put(R.id.ll_sc, 15);
        sViewsWithIds.put(R.id.guide_85, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView10;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public ToolFragmentVideoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots, indices 0 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ToolFragmentVideoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed LiveData fields, which are local ids 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.view.TextureView) bindings[13]
            , (com.garrilix.mvvm.widget.ScrollTextView) bindings[6]
            );
        // Clears the binding tags that mapBindings used to find the views, so the tags are free
        // again.
        this.ivBack.setTag(null);
        this.ivMore.setTag(null);
        this.llComment.setTag(null);
        this.llLike.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.clCover.setTag(null);
        this.llShare.setTag(null);
        this.tvFollow.setTag(null);
        this.clBottom.setTag(null);
        this.ivLoading.setTag(null);
        this.tvScroll.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ClickDispatcher(this, 7);
        mCallback5 = new ClickDispatcher(this, 5);
        mCallback3 = new ClickDispatcher(this, 3);
        mCallback1 = new ClickDispatcher(this, 1);
        mCallback6 = new ClickDispatcher(this, 6);
        mCallback4 = new ClickDispatcher(this, 4);
        mCallback2 = new ClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone forces a full rebind, because every mask tested in executeBindings
                // includes it. For example, 0xa1 = 0x80 | 0x20 | 0x1.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, which tells the caller the variable does not belong to this
        // layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.garrilix.cvideo.viewmodel.ToolVideoDetailViewModel) variable);
        }
        else if (BR.proxyClick == variableId) {
            setProxyClick((com.garrilix.cvideo.ui.fragment.ToolVideoDetailFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.cvideo.viewmodel.ToolVideoDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every LiveData mask, so a new view model re-reads and re-registers all
            // five fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setProxyClick(@Nullable com.garrilix.cvideo.ui.fragment.ToolVideoDetailFragment.ProxyClick ProxyClick) {
        this.proxyClick = ProxyClick;
        synchronized(this) {
            // 0x40 is in neither 0xbf nor any view mask, so a new proxy triggers a pass that
            // changes no views. The listeners read the field at click time instead.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.proxyClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Ids outside 0 to 4 report
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveBoolean0((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeLiveString1((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeLiveBoolean2((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeLiveBoolean3((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeLiveString4((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveBoolean0(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveBoolean0, int fieldId) {
        // Only whole-object changes (BR._all), which is what LiveData sends, mark the field dirty.
        // Returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeLiveString1(androidx.lifecycle.MutableLiveData<java.lang.String> LiveString1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeLiveBoolean2(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveBoolean2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeLiveBoolean3(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveBoolean3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeLiveString4(androidx.lifecycle.MutableLiveData<java.lang.String> LiveString4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    /**
     * Flag bits: 0x1 backVisible, 0x2 title, 0x4 coverVisible, 0x8 paused, 0x10 desc,
     * 0x20 viewModel, 0x40 proxyClick, 0x80 full rebind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the flags under the lock, so changes arriving during this pass set fresh
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.Boolean> viewModelBackVisibleLiveData = null;
        java.lang.Boolean viewModelBackVisibleLiveDataGetValue = null;
        boolean viewModelBackVisibleLiveDataValueBoolean = false;
        int viewModelBackVisibleLiveDataVisibility = 0;
        LiveData<java.lang.String> viewModelTitleLiveData = null;
        java.lang.String viewModelTitleLiveDataGetValue = null;
        LiveData<java.lang.Boolean> viewModelCoverVisibleLiveData = null;
        java.lang.Boolean viewModelCoverVisibleLiveDataGetValue = null;
        boolean viewModelCoverVisibleLiveDataValueBoolean = false;
        int viewModelCoverVisibleLiveDataVisibility = 0;
        LiveData<java.lang.Boolean> viewModelPausedLiveData = null;
        java.lang.Boolean viewModelPausedLiveDataGetValue = null;
        boolean viewModelPausedLiveDataValueBoolean = false;
        int viewModelPausedLiveDataBottomVisibility = 0;
        int viewModelPausedLiveDataCoverVisibility = 0;
        LiveData<java.lang.String> viewModelDescLiveData = null;
        java.lang.String viewModelDescLiveDataGetValue = null;
        com.garrilix.cvideo.viewmodel.ToolVideoDetailViewModel viewModel = this.viewModel;

        // 0xbf covers bits 0x1 to 0x20 and 0x80. Only 0x40 (proxyClick) skips the reading step.
        if ((dirtyFlags & 0xbfL) != 0) {

            if ((dirtyFlags & 0xa1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backVisibleLiveData
                        viewModelBackVisibleLiveData = viewModel.getBackVisibleLiveData();
                    }
                    // When there is no view model, registering null stops observing whatever
                    // LiveData was held in slot 0.
                    updateLiveDataRegistration(0, viewModelBackVisibleLiveData);

                    if (viewModelBackVisibleLiveData != null) {
                        // read viewModel.backVisibleLiveData.getValue()
                        viewModelBackVisibleLiveDataGetValue = viewModelBackVisibleLiveData.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.backVisibleLiveData.getValue())
                    viewModelBackVisibleLiveDataValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackVisibleLiveDataGetValue);
                // Bits 0x100 and above record which branch was taken in the local copy only. They
                // are never written back to mDirtyFlags.
                if((dirtyFlags & 0xa1L) != 0) {
                    // safeUnbox turns a null value into false, so a missing backVisible value leaves
                    // ivMore INVISIBLE, not GONE.
                    if(viewModelBackVisibleLiveDataValueBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.backVisibleLiveData.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelBackVisibleLiveDataVisibility = ((viewModelBackVisibleLiveDataValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleLiveData
                        viewModelTitleLiveData = viewModel.getTitleLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelTitleLiveData);

                    if (viewModelTitleLiveData != null) {
                        // read viewModel.titleLiveData.getValue()
                        viewModelTitleLiveDataGetValue = viewModelTitleLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.coverVisibleLiveData
                        viewModelCoverVisibleLiveData = viewModel.getCoverVisibleLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelCoverVisibleLiveData);

                    if (viewModelCoverVisibleLiveData != null) {
                        // read viewModel.coverVisibleLiveData.getValue()
                        viewModelCoverVisibleLiveDataGetValue = viewModelCoverVisibleLiveData.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.coverVisibleLiveData.getValue())
                    viewModelCoverVisibleLiveDataValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCoverVisibleLiveDataGetValue);
                if((dirtyFlags & 0xa4L) != 0) {
                    if(viewModelCoverVisibleLiveDataValueBoolean) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.coverVisibleLiveData.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelCoverVisibleLiveDataVisibility = ((viewModelCoverVisibleLiveDataValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pausedLiveData
                        viewModelPausedLiveData = viewModel.getPausedLiveData();
                    }
                    updateLiveDataRegistration(3, viewModelPausedLiveData);

                    if (viewModelPausedLiveData != null) {
                        // read viewModel.pausedLiveData.getValue()
                        viewModelPausedLiveDataGetValue = viewModelPausedLiveData.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pausedLiveData.getValue())
                    viewModelPausedLiveDataValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPausedLiveDataGetValue);
                // Paused true shows clCover and hides clBottom, and false does the opposite, so
                // exactly one is visible. INVISIBLE keeps the hidden view's layout space.
                if((dirtyFlags & 0xa8L) != 0) {
                    if(viewModelPausedLiveDataValueBoolean) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pausedLiveData.getValue()) ? View.INVISIBLE : View.VISIBLE
                    viewModelPausedLiveDataBottomVisibility = ((viewModelPausedLiveDataValueBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pausedLiveData.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelPausedLiveDataCoverVisibility = ((viewModelPausedLiveDataValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descLiveData
                        viewModelDescLiveData = viewModel.getDescLiveData();
                    }
                    updateLiveDataRegistration(4, viewModelDescLiveData);

                    if (viewModelDescLiveData != null) {
                        // read viewModel.descLiveData.getValue()
                        viewModelDescLiveDataGetValue = viewModelDescLiveData.getValue();
                    }
            }
        }
        // Listeners are set only on a full rebind (0x80). The dispatchers are final, so the
        // listeners never need resetting.
        if ((dirtyFlags & 0x80L) != 0) {

            this.ivBack.setOnClickListener(mCallback2);
            this.ivMore.setOnClickListener(mCallback3);
            this.llComment.setOnClickListener(mCallback5);
            this.llLike.setOnClickListener(mCallback6);
            this.mboundView2.setOnClickListener(mCallback1);
            this.llShare.setOnClickListener(mCallback4);
            this.tvFollow.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            this.ivMore.setVisibility(viewModelBackVisibleLiveDataVisibility);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            // A null title leaves the view with no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelTitleLiveDataGetValue);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            this.clCover.setVisibility(viewModelPausedLiveDataCoverVisibility);
            this.clBottom.setVisibility(viewModelPausedLiveDataBottomVisibility);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            this.ivLoading.setVisibility(viewModelCoverVisibleLiveDataVisibility);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScroll, viewModelDescLiveDataGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garrilix.cvideo.ui.fragment.ToolVideoDetailFragment.ProxyClick proxyClick = this.proxyClick;
        // proxyClick != null
        boolean proxyClickJavaLangObjectNull = false;



        // proxyClick is read once into a local, so a concurrent setProxyClick cannot null it
        // between the check and the call. With no proxy, the click is dropped.
        proxyClickJavaLangObjectNull = (proxyClick) != (null);
        if (proxyClickJavaLangObjectNull) {
            // Case numbers are the ids given to each ClickDispatcher. Which view sends which id is
            // set where the listeners are assigned.
            switch(sourceId) {
                case 1: {
                    proxyClick.onPlayClick();
                    break;
                }
                case 2: {
                    proxyClick.onMuteClick();
                    break;
                }
                case 3: {
                    proxyClick.onBackClick();
                    break;
                }
                case 4: {
                    proxyClick.onCollectClick();
                    break;
                }
                case 5: {
                    proxyClick.onDownloadClick();
                    break;
                }
                case 6: {
                    proxyClick.onRingClick();
                    break;
                }
                case 7: {
                    proxyClick.onDownloadClick();
                    break;
                }
            }
        }
    }
}
