package com.garrilix.answer.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrilix.answer.BR;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog;
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel;
import com.garrilix.common.bean.qcjb.GameTaskBean;
import com.garrilix.common.network.Status;
import com.garrilix.common.network.WalletResource;

/**
 * The tabs run {@code @{() -> click.onFirstTabClick()}} / {@code onSecondTabClick()}, the tab whose
 * number is type is marked (bold, red on a tint), and the empty text shows when resource's status
 * is EMPTY.
 */
public class DialogGameTaskBindingImpl extends DialogGameTaskBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must match the bindings[] indexes the constructor casts; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.tv_tab_first, 3);
        sViewsWithIds.put(R.id.tv_tab_second, 4);
        sViewsWithIds.put(R.id.tv_empty, 5);
    }

    @NonNull
    private final TextView tvTabFirst;

    @NonNull
    private final TextView tvTabSecond;

    @NonNull
    private final TextView tvEmpty;

    // flag 0 (0x1L): type
    // flag 1 (0x2L): vm
    // flag 2 (0x4L): click
    // flag 3 (0x8L): resource
    // flag 4 (0x10L): null
    private long mDirtyFlags = -1L;

    public DialogGameTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots are the root plus the five ids above. Add an id and this count must grow with
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogGameTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SwipeRefreshLayout) bindings[1], (RecyclerView) bindings[2]);
        this.tvTabFirst = (TextView) bindings[3];
        this.tvTabSecond = (TextView) bindings[4];
        this.tvEmpty = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1f sets all five bits, so the next pass rebinds every view and attaches the tab
            // listeners again.
            mDirtyFlags = 0x1fL;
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false so the caller knows this layout lacks the variable. A value
        // of the wrong type throws ClassCastException.
        if (BR.type == variableId) {
            setType((Integer) variable);
        } else if (BR.vm == variableId) {
            setVm((AnswerHomeViewModel) variable);
        } else if (BR.click == variableId) {
            setClick((GameTaskDialog.TabClickListener) variable);
        } else if (BR.resource == variableId) {
            setResource((WalletResource<GameTaskBean.Result>) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setType(@Nullable Integer type) {
        this.mType = type;
        dirty(0x1L, BR.type);
    }

    @Override
    public void setVm(@Nullable AnswerHomeViewModel vm) {
        this.mVm = vm;
        dirty(0x2L, BR.vm);
    }

    @Override
    public void setClick(@Nullable GameTaskDialog.TabClickListener click) {
        this.mClick = click;
        dirty(0x4L, BR.click);
    }

    @Override
    public void setResource(@Nullable WalletResource<GameTaskBean.Result> resource) {
        this.mResource = resource;
        dirty(0x8L, BR.resource);
    }

    /**
     * Several setter calls before the next pass share one executeBindings.
     */
    private void dirty(long flag, int id) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(id);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and zeroed under the lock. A bit set while views are being bound stays
        // set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners read mClick when tapped, so they are attached only on the first bind; a
        // later setClick needs no new listener.
        if ((dirtyFlags & 0x10L) != 0) {
            tvTabFirst.setOnClickListener(v -> {
                GameTaskDialog.TabClickListener click = mClick;
                if (click != null) click.onFirstTabClick();
            });
            tvTabSecond.setOnClickListener(v -> {
                GameTaskDialog.TabClickListener click = mClick;
                if (click != null) click.onSecondTabClick();
            });
        }
        if ((dirtyFlags & 0x11L) != 0) {
            Integer type = mType;
            // type 1 marks the first tab and 2 the second. Null or any other number leaves both
            // unmarked.
            mark(tvTabFirst, type != null && type == 1);
            mark(tvTabSecond, type != null && type == 2);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            WalletResource<GameTaskBean.Result> resource = mResource;
            // The text is visible only for status EMPTY; a null resource or any other status hides
            // it.
            tvEmpty.setVisibility(resource != null && resource.getStatus() == Status.EMPTY ? View.VISIBLE : View.GONE);
        }
    }

    private static void mark(TextView tab, boolean selected) {
        tab.setSelected(selected);
        tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        // These are full ARGB values; without the leading FF alpha the text would be transparent.
        tab.setTextColor(selected ? 0xFFF0393A : 0xFF777777);
        // Resource 0 removes the background from an unselected tab.
        tab.setBackgroundResource(selected ? R.drawable.ah_bg_tab_selected : 0);
    }
}
