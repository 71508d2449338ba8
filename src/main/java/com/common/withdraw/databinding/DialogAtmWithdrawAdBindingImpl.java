/*
 * Concrete binding with no variables or expressions. The public constructor has
 * ViewDataBinding.mapBindings collect four slots from the root using the id table, and the private
 * one casts slots 1 to 3 into the parent's fields. A single dirty flag is the whole binding state,
 * so a rebind only clears it.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

/** No binding expressions: the views with ids are mapped to their slots (0 is the root). */
public class DialogAtmWithdrawAdBindingImpl extends DialogAtmWithdrawAdBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.money_tv, 1);
        sViewsWithIds.put(R.id.type_tv, 2);
        sViewsWithIds.put(R.id.watch_tv, 3);
    }
    private boolean mDirty = true;

    public DialogAtmWithdrawAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids. A view missing from the layout leaves its slot
        // null, and that null reaches a field marked @NonNull.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogAtmWithdrawAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { mDirty = true; requestRebind(); }
    @Override public boolean hasPendingBindings() { return mDirty; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * There is nothing to bind, so running the bindings only clears the flag that
     * hasPendingBindings reports.
     */
    @Override protected void executeBindings() { mDirty = false; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
