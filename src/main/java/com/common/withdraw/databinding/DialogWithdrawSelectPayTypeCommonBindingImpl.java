/*
 * Binds the pay-type selection dialog without expressions. The id table maps six view ids to slots
 * 1 to 6, mapBindings fills a seven-slot array with the root at slot 0, and the private
 * constructor casts each slot into the parent's fields. Invalidation and execution only set and
 * clear one dirty flag.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

/** No binding expressions: the views with ids are mapped to their slots (0 is the root). */
public class DialogWithdrawSelectPayTypeCommonBindingImpl extends DialogWithdrawSelectPayTypeCommonBinding {

    /**
     * Static and shared by every instance. The slot numbers here must match the indexes cast in
     * the private constructor; for example, wx_select_layout at slot 2 becomes wxSelectLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.closeIv, 1);
        sViewsWithIds.put(R.id.wx_select_layout, 2);
        sViewsWithIds.put(R.id.wx_select_iv, 3);
        sViewsWithIds.put(R.id.zfb_select_layout, 4);
        sViewsWithIds.put(R.id.zfb_iv, 5);
        sViewsWithIds.put(R.id.withdraw_tv, 6);
    }
    private boolean mDirty = true;

    public DialogWithdrawSelectPayTypeCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7: the six ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private DialogWithdrawSelectPayTypeCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[2], (ImageView) bindings[3], (LinearLayout) bindings[4], (ImageView) bindings[5], (TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
