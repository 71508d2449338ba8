/*
 * Fills the five bind-pay dialog fields from the inflated view tree: mapBindings returns six slots
 * keyed by the id table, and the private constructor casts slots 1 to 5 in the parent's parameter
 * order. No variables or observed fields exist, so setVariable and onFieldChange refuse
 * everything, and the dirty flag is the only state.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

/** No binding expressions: the views with ids are mapped to their slots (0 is the root). */
public class DialogWithdrawBindPayBindingImpl extends DialogWithdrawBindPayBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.closeIv, 1);
        sViewsWithIds.put(R.id.pay_type_iv, 2);
        sViewsWithIds.put(R.id.pay_type_tv, 3);
        sViewsWithIds.put(R.id.bind_desc_tv, 4);
        sViewsWithIds.put(R.id.bind_tv, 5);
    }
    private boolean mDirty = true;

    public DialogWithdrawBindPayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, five ids plus the root at slot 0; the array exists only to feed the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogWithdrawBindPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Marks the root as owned by this binding, so later lookups of the binding from that view
        // find this object.
        setRootTag(root);
        // Starts dirty and asks for a rebind, so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override public void invalidateAll() { mDirty = true; requestRebind(); }
    @Override public boolean hasPendingBindings() { return mDirty; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { mDirty = false; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
