/*
 * Concrete binding for that layout. It maps only the root view, clears the root's tag and keeps a
 * dirty flag. A binding pass resets that flag and touches no view.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.feed.R;

/** No binding expressions: the views with ids are mapped to their slots (0 is the root). */
public class RedAnimLayoutBindingImpl extends RedAnimLayoutBinding {

    /**
     * Left empty, so mapBindings records no child views and only slot 0 is filled.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }
    private boolean mDirty = true;

    public RedAnimLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 sizes the bindings array to hold just the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private RedAnimLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts dirty and asks for a rebind, and here the rebind only resets mDirty.
        invalidateAll();
    }

    @Override public void invalidateAll() { mDirty = true; requestRebind(); }
    @Override public boolean hasPendingBindings() { return mDirty; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * There is nothing to bind, so a pass only clears the flag that hasPendingBindings reports.
     */
    @Override protected void executeBindings() { mDirty = false; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }
}
