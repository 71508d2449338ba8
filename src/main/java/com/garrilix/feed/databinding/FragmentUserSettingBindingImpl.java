/*
 * Implements the user-setting binding by mapping the inflated layout into an indexed array and
 * keeping pending work as bits in mDirtyFlags, which executeBindings applies. Setters and
 * child-change callbacks set bits under the lock on this binding and request a rebind.
 * executeBindings takes and clears the mask, updates the views for the bits set, then runs the
 * included title bar's bindings. Taps on the setting text reach _internalCallbackOnClick, which
 * reads the current click proxy at that moment.
 */
package com.garrilix.feed.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.feed.BR;
import com.garrilix.feed.R;

public class FragmentUserSettingBindingImpl extends FragmentUserSettingBinding implements unnamed.ClickDispatcher.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots match the array size passed to mapBindings; slot 0, the root, holds one
        // include, the title bar layout, stored at index 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[]{"title_bar_white"},
                new int[]{3},
                new int[]{com.example.library_mvvm.R.layout.title_bar_white});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rvSetting, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public FragmentUserSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a six-slot array: 0 root, 1
        // settingText, 2 icpText, 3 title bar binding, 4 list, 5 title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentUserSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, index 0, which is the title bar binding handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.example.library_mvvm.databinding.TitleBarWhiteBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        setContainedBinding(this.titleBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingText.setTag(null);
        this.icpText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new unnamed.ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone makes the next executeBindings redo the full
                // set of view updates.
                mDirtyFlags = 0x8L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garrilix.feed.viewmodel.UserSettingViewModel) variable);
        }
        else if (BR.proxyClick == variableId) {
            setProxyClick((com.garrilix.feed.ui.fragment.UserSettingFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garrilix.feed.viewmodel.UserSettingViewModel ViewModel) {
        // The layout binds nothing from the view model.
    }
    @Override
    public void setProxyClick(@Nullable com.garrilix.feed.ui.fragment.UserSettingFragment.ProxyClick ProxyClick) {
        // No view reads this value during executeBindings, so the rebind requested here changes
        // nothing on screen; the click callback picks up the new value on the next tap.
        this.proxyClick = ProxyClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.proxyClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.example.library_mvvm.databinding.TitleBarWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.example.library_mvvm.databinding.TitleBarWhiteBinding TitleBar, int fieldId) {
        // Only a whole-object change of the title bar marks flag 0x1 and is reported as handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock keeps bits set while the views update for
        // the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on the first bind and after invalidateAll. The filing number is read only here, so
        // a later change shows after the next invalidateAll. Example: if getIcpNumber returns an
        // empty string, icpText shows just the fixed prefix and the visibility adapter receives
        // false.
        if ((dirtyFlags & 0x8L) != 0) {

            this.settingText.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.icpText, ("APP备案号："  +  com.garrilix.common.helper.AppRecordHelper.getIcpNumber()));
            unnamed.ViewAdapters.setVisible(this.icpText, !TextUtils.isEmpty(com.garrilix.common.helper.AppRecordHelper.getIcpNumber()));
        }
        // The title bar's pending bindings run in the same pass, after this layout's own views.
        executeBindingsOn(titleBar);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        com.garrilix.feed.ui.fragment.UserSettingFragment.ProxyClick proxyClick = this.proxyClick;
        boolean proxyClickJavaLangObjectNull = false;



        // The proxy is read at tap time; with none set the tap is dropped, and sourceId needs no
        // check because the only dispatcher carries id 1.
        proxyClickJavaLangObjectNull = (proxyClick) != (null);
        if (proxyClickJavaLangObjectNull) {




            proxyClick.onSettingClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 2 (0x4L): proxyClick
        flag 3 (0x8L): null
    flag mapping end*/
}
