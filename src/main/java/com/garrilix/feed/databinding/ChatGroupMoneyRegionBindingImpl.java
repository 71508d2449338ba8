/*
 * Concrete binding for the chat money region layout. The view lookup fills two slots, the root in
 * slot 0 and tv_money in slot 1, and the private constructor hands slot 1 to the parent as
 * moneyText. Nothing is bound here: the chat group fragment binding writes the money text through
 * that field.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.feed.R;

public class ChatGroupMoneyRegionBindingImpl extends ChatGroupMoneyRegionBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_money, 1);
    }

    public ChatGroupMoneyRegionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ChatGroupMoneyRegionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the full-rebind flag, so hasPendingBindings reports true until executeBindings
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is rejected, because this layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notice returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag: 0x1L = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
