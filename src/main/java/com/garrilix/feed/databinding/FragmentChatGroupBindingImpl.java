/*
 * Concrete binding for the chat group fragment. Construction maps ten slots, wires four click
 * dispatchers and requests a full rebind. The setters and the observed userMoney LiveData set bits
 * in mDirtyFlags. executeBindings takes and clears those bits under the lock, updates only the
 * views whose masks match, and then runs the three included bindings. Taps come back through
 * _internalCallbackOnClick, which routes each source id to the controller or to the list state.
 */
package com.garrilix.feed.databinding;

import android.view.View;

import android.util.SparseIntArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.common.bean.chat_group.ChatGroupPageBean;
import com.garrilix.common.network.ListState;
import com.garrilix.common.network.PageState;
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupFragment;
import com.garrilix.feed.viewmodel.ChatGroupViewModel;

import com.garrilix.feed.BR;
import com.garrilix.feed.R;

public class FragmentChatGroupBindingImpl extends FragmentChatGroupBinding implements unnamed.ClickDispatcher.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 0 root, 1 back, 2 retry text, 3-5 the includes, 6-9 views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The three includes sit under the root (index 0) and land in slots 3, 4 and 5 in the
        // listed order, which matches the casts in the private constructor.
        sIncludes.setIncludes(0,
                new String[]{"chat_group_money_region", "chat_group_money_withdraw", "chat_group_input"},
                new int[]{3, 4, 5},
                new int[]{R.layout.chat_group_money_region, R.layout.chat_group_money_withdraw, R.layout.chat_group_input});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_status_bar, 6);
        sViewsWithIds.put(R.id.title_tv, 7);
        sViewsWithIds.put(R.id.refresh_layout, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Text view in slot 1; a tap sends source id 1, which calls controller.back().
     */
    @NonNull
    private final TextView mboundView1;
    /**
     * Retry text in slot 2; it is visible only on an ERROR page state, and a tap calls
     * listState.onRetry().
     */
    @NonNull
    private final TextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;

    public FragmentChatGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentChatGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, and executeBindings points it at the userMoney
        // LiveData.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (ChatGroupInputBinding) bindings[5]
            , (ChatGroupMoneyRegionBinding) bindings[3]
            , (ChatGroupMoneyWithdrawBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (TextView) bindings[7]
            );
        setContainedBinding(this.includeInput);
        setContainedBinding(this.includeMoneyRegion);
        setContainedBinding(this.includeMoneyWithdrawProgress);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new unnamed.ClickDispatcher(this, 1);
        // The ids 1 to 4 are the sourceId values that _internalCallbackOnClick switches on.
        mCallback2 = new unnamed.ClickDispatcher(this, 2);
        mCallback3 = new unnamed.ClickDispatcher(this, 3);
        mCallback4 = new unnamed.ClickDispatcher(this, 4);
        // Comes after the callbacks are created, because the full rebind it requests attaches them
        // to views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone means everything, since every mask in executeBindings includes it,
                // for example 0x31 and 0x28.
                mDirtyFlags = 0x20L;
        }
        includeMoneyRegion.invalidateAll();
        includeMoneyWithdrawProgress.invalidateAll();
        includeInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending when this binding or any of the three includes still has dirty flags.
        return includeMoneyRegion.hasPendingBindings() || includeMoneyWithdrawProgress.hasPendingBindings()
                || includeInput.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by BR id to the typed setter, and an unknown id returns false. A value of the
        // wrong type for a known id throws ClassCastException, though pageState is checked only as
        // a raw PageState.
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setController((ChatGroupFragment.Controller) variable);
        }
        else if (BR.listState == variableId) {
            setListState((ListState) variable);
        }
        else if (BR.pageState == variableId) {
            setPageState((PageState<ChatGroupPageBean>) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ChatGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable ChatGroupFragment.Controller Controller) {
        this.controller = Controller;
        synchronized(this) {
            // No mask tests 0x2, because taps read the controller field when they happen.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }
    @Override
    public void setListState(@Nullable ListState ListState) {
        this.listState = ListState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listState);
        super.requestRebind();
    }
    @Override
    public void setPageState(@Nullable PageState<ChatGroupPageBean> PageState) {
        this.pageState = PageState;
        synchronized(this) {
            // 0x8 reruns the retry-visibility block (mask 0x28).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pageState);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ChatGroupViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 reruns the userMoney block (mask 0x31), so a new viewModel has its LiveData
            // read again and registered again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeMoneyRegion.setLifecycleOwner(lifecycleOwner);
        includeMoneyWithdrawProgress.setLifecycleOwner(lifecycleOwner);
        includeInput.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is viewModel.userMoney().
        if (localFieldId == 0 && fieldId == BR._all) {
            // The 0x1 bit is picked up by mask 0x31 on the next rebind; any other property id is
            // ignored.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means bits set while binding runs are kept for the
        // next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatGroupViewModel viewModel = this.viewModel;
        PageState<ChatGroupPageBean> pageState = this.pageState;

        // 0x31 = userMoney (0x1) | viewModel (0x10) | full (0x20).
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelUserMoney = null;
            if (viewModel != null) {
                // read viewModel.userMoney()
                viewModelUserMoney = viewModel.userMoney();
            }
            // Points observable slot 0 at the current LiveData, so its changes reach onFieldChange
            // as local field 0.
            updateLiveDataRegistration(0, viewModelUserMoney);
            // A null viewModel or an unset value sets the money text to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.includeMoneyRegion.moneyText,
                    viewModelUserMoney != null ? viewModelUserMoney.getValue() : null);
        }
        // 0x28 = pageState (0x8) | full (0x20); a null pageState hides the text.
        if ((dirtyFlags & 0x28L) != 0) {
            // The retry text shows only for a failed load.
            unnamed.ViewAdapters.setVisible(this.mboundView2, pageState != null
                    && pageState.getStatus() == com.garrilix.common.network.Status.ERROR);
        }
        // Listeners are attached only on a full rebind, because the callbacks are final and never
        // change.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            // A tap anywhere on the money region root calls withdraw (source id 3).
            this.includeMoneyRegion.getRoot().setOnClickListener(mCallback3);
            // The withdraw include gets its listener through setClickListener, and its taps call
            // onLotteryClick.
            this.includeMoneyWithdrawProgress.setClickListener(mCallback4);
        }
        // The includes run after this binding's own views, so their pending work is done in the
        // same pass.
        executeBindingsOn(includeMoneyRegion);
        executeBindingsOn(includeMoneyWithdrawProgress);
        executeBindingsOn(includeInput);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        ChatGroupFragment.Controller controller = this.controller;
        switch (sourceId) {
            case 1:
                if (controller != null) controller.back();
                break;
            case 2:
                // A null listState makes the retry tap do nothing.
                if (listState != null) listState.onRetry();
                break;
            case 3:
                if (controller != null) controller.withdraw();
                break;
            // Ids outside 1 to 4 match no case and are ignored.
            case 4:
                if (controller != null) controller.onLotteryClick();
                break;
        }
    }
    // dirty flags: 0x1 userMoney, 0x2 controller, 0x4 listState, 0x8 pageState, 0x10 viewModel, 0x20 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
