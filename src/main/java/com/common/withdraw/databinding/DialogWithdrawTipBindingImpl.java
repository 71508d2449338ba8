/*
 * Builds the tip dialog binding from an inflated root. mapBindings returns five slots; slot 0 is
 * the root, whose plain tag is then cleared before setRootTag attaches this binding to it. With no
 * expressions, invalidateAll and executeBindings only raise and lower the dirty flag.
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
public class DialogWithdrawTipBindingImpl extends DialogWithdrawTipBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.closeIv, 1);
        sViewsWithIds.put(R.id.top_text_tv, 2);
        sViewsWithIds.put(R.id.desc_tv, 3);
        sViewsWithIds.put(R.id.ensure_tv, 4);
    }
    private boolean mDirty = true;

    public DialogWithdrawTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: four ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogWithdrawTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { mDirty = true; requestRebind(); }
    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     * ViewDataBinding skips executeBindings while this returns false.
     */
    @Override public boolean hasPendingBindings() { return mDirty; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { mDirty = false; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
