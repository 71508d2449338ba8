/*
 * Binds the money-withdraw layout by attaching the clickListener variable to the layout's root
 * ConstraintLayout. The setter stores the listener, sets a dirty bit and requests a rebind.
 * executeBindings later takes a snapshot of the dirty bits, clears them under the object's lock
 * and calls setOnClickListener on the root when either bit is set. The setter, invalidateAll and
 * executeBindings all share the dirty word, so every read or write of it happens inside
 * synchronized(this).
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.R;
import com.garrilix.feed.BR;

public class ChatGroupMoneyWithdrawBindingImpl extends ChatGroupMoneyWithdrawBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the three IDs take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_money_withdraw, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.tv_progress_radio, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ChatGroupMoneyWithdrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and returns a 4-element array: the root followed by
        // the three views it finds by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChatGroupMoneyWithdrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The root is the only view that receives a bound value, the click listener.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a full first pass, so the root's listener is set even if setClickListener is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the bits instead of OR-ing them in. 0x2 alone already selects every
                // binding, because executeBindings tests against 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock so a bit set from another thread is seen. Any nonzero bit means
            // a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes setVariable(BR.clickListener, listener) to the typed setter; the cast throws
        // ClassCastException for any other type. Other IDs are ignored and return false.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // For example, on a binding whose flags are 0 after a pass, this makes the flags 0x1.
            // Since 0x1 & 0x3 is nonzero, the next pass sets the listener on the root.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding is built with local field count 0 and registers no observables, so no field
        // change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the snapshot and resets the flags in one locked step. A setter that runs
            // during this pass then sets its bit again and triggers a new pass, so its change is
            // not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
    }
    // dirty flag: 0x1L = clickListener changed, 0x2L = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
