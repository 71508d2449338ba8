/*
 * Concrete binding for the feed home fragment. Construction maps twelve slots, creates four click
 * dispatchers and requests a full rebind. Three LiveData values from the view model (user name,
 * user money, hasKefuUrl) are observed in local fields 0 to 2. Their changes, the four setters and
 * invalidateAll each set bits in mDirtyFlags. executeBindings takes and clears those bits, updates
 * only the views whose masks match, and on a full rebind attaches the click listeners that route
 * through _internalCallbackOnClick.
 */
package com.garrilix.feed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.feed.BR;
import com.garrilix.feed.R;

public class FragmentFeedHomeBindingImpl extends FragmentFeedHomeBinding implements unnamed.ClickDispatcher.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 7 to 11; slots 0 to 6 are filled from the layout's bound views,
        // including ivService at slot 3.
        sViewsWithIds.put(R.id.fl_translucent, 7);
        sViewsWithIds.put(R.id.iv_head, 8);
        sViewsWithIds.put(R.id.rv_red_paper, 9);
        sViewsWithIds.put(R.id.gp_main, 10);
        sViewsWithIds.put(R.id.fl_banner, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;

    public FragmentFeedHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentFeedHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each observed LiveData, with ids 0 to 2 as onFieldChange
        // dispatches them.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        this.ivService.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new unnamed.ClickDispatcher(this, 1);
        // Source ids 1 to 4 select the branch in _internalCallbackOnClick; executeBindings
        // attaches them to ivService, mboundView4, mboundView5 and mboundView6 in that order.
        mCallback2 = new unnamed.ClickDispatcher(this, 2);
        mCallback3 = new unnamed.ClickDispatcher(this, 3);
        mCallback4 = new unnamed.ClickDispatcher(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-rebind bit and is part of every mask in executeBindings, so
                // every block runs.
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
        // Dispatches by BR id to the typed setter, and an unknown id returns false. A value of the
        // wrong type throws ClassCastException, though pageState is checked only as a raw
        // PageState.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.garrilix.feed.viewmodel.FeedHomeViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.garrilix.feed.ui.fragment.FeedHomeFragment.ClickHandler) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.garrilix.common.network.ListState) variable);
        }
        else if (BR.pageState == variableId) {
            setPageState((com.garrilix.common.network.PageState<com.garrilix.common.bean.DDHLMainModel.Result>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.garrilix.feed.viewmodel.FeedHomeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is in all three LiveData masks, so a new vm has all three values read and
            // registered again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.garrilix.feed.ui.fragment.FeedHomeFragment.ClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // No mask tests 0x10, because the handler is read when a tap arrives.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.garrilix.common.network.ListState Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setPageState(@Nullable com.garrilix.common.network.PageState<com.garrilix.common.bean.DDHLMainModel.Result> PageState) {
        this.mPageState = PageState;
        synchronized(this) {
            // 0x40 feeds mask 0xc0, which recomputes the retry text visibility.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.pageState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field n maps to dirty bit 1 << n: 0 is user name, 1 is user money and 2 is
        // hasKefuUrl.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLiveData(0x1L, fieldId);
            case 1 :
                return onChangeVmLiveData(0x2L, fieldId);
            case 2 :
                return onChangeVmLiveData(0x4L, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLiveData(long flag, int fieldId) {
        // Only BR._all sets the bit and returns true; any other property id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped out under the lock, so bits set by a change during binding remain
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garrilix.feed.viewmodel.FeedHomeViewModel vm = mVm;
        com.garrilix.common.network.PageState<com.garrilix.common.bean.DDHLMainModel.Result> pageState = mPageState;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUserName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUserMoney = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmHasKefuUrl = null;
        java.lang.String vmUserNameGetValue = null;
        java.lang.String vmUserMoneyGetValue = null;
        java.lang.Boolean vmHasKefuUrlGetValue = null;

        // 0x89 = user name (0x1) | vm (0x8) | full (0x80). For example, a name change alone (0x1)
        // reruns only this block, while 0x8 reruns all three LiveData blocks.
        if ((dirtyFlags & 0x89L) != 0) {
            if (vm != null) {
                vmUserName = vm.getUserName();
            }
            // Registers slot 0 to the current LiveData, or to null when vm is null, so later
            // changes reach onFieldChange.
            updateLiveDataRegistration(0, vmUserName);
            if (vmUserName != null) {
                vmUserNameGetValue = vmUserName.getValue();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmUserNameGetValue);
        }
        // 0x8a = user money (0x2) | vm | full.
        if ((dirtyFlags & 0x8aL) != 0) {
            if (vm != null) {
                vmUserMoney = vm.getUserMoney();
            }
            updateLiveDataRegistration(1, vmUserMoney);
            if (vmUserMoney != null) {
                vmUserMoneyGetValue = vmUserMoney.getValue();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmUserMoneyGetValue);
        }
        // 0x8c = hasKefuUrl (0x4) | vm | full.
        if ((dirtyFlags & 0x8cL) != 0) {
            if (vm != null) {
                vmHasKefuUrl = vm.getHasKefuUrl();
            }
            updateLiveDataRegistration(2, vmHasKefuUrl);
            if (vmHasKefuUrl != null) {
                vmHasKefuUrlGetValue = vmHasKefuUrl.getValue();
            }
            // safeUnbox turns a null Boolean into false, so the service icon stays hidden until
            // hasKefuUrl holds true.
            unnamed.ViewAdapters.setVisible(this.ivService, androidx.databinding.ViewDataBinding.safeUnbox(vmHasKefuUrlGetValue));
        }
        // 0xc0 = pageState (0x40) | full; a null pageState or any status other than ERROR hides
        // the retry text.
        if ((dirtyFlags & 0xc0L) != 0) {
            unnamed.ViewAdapters.setVisible(this.mboundView6, pageState != null
                    && pageState.getStatus() == com.garrilix.common.network.Status.ERROR);
        }
        // Listeners are attached only in a full rebind, because the dispatchers are final and
        // later rebinds need not attach them again.
        if ((dirtyFlags & 0x80L) != 0) {
            this.ivService.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
            this.mboundView6.setOnClickListener(mCallback4);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 4 (the retry text) goes to the list state and returns early, so it works even
        // when no click handler is set.
        if (sourceId == 4) {
            com.garrilix.common.network.ListState listener = mListener;
            if (listener != null) {
                listener.onRetry();
            }
            return;
        }
        // A null click handler drops taps on ids 1 to 3, and an id outside 1 to 4 matches nothing.
        com.garrilix.feed.ui.fragment.FeedHomeFragment.ClickHandler click = mClick;
        if (click != null) {
            switch (sourceId) {
                case 1:
                    click.openCustomerService();
                    break;
                case 2:
                    click.openUserSettings();
                    break;
                case 3:
                    click.showWithdrawEntry();
                    break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.userName
        flag 1 (0x2L): vm.userMoney
        flag 2 (0x4L): vm.hasKefuUrl
        flag 3 (0x8L): vm
        flag 4 (0x10L): click
        flag 5 (0x20L): listener
        flag 6 (0x40L): pageState
        flag 7 (0x80L): null
    flag mapping end*/
}
