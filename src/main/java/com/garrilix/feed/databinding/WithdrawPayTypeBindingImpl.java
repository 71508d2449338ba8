/*
 * Binds the pay-type row. Child views found by id are cast into fixed slots and handed to the base
 * constructor. The one variable it accepts is the click handler, which is stored and announced,
 * but executeBindings never writes it into a view.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.feed.BR;
import com.garrilix.feed.R;

/** No binding expressions: the views with ids are mapped to their slots (0 is the root). */
public class WithdrawPayTypeBindingImpl extends WithdrawPayTypeBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must match the casts in the private constructor: 1 is the ImageView
        // and 2 the TextView.
        sViewsWithIds.put(R.id.pay_type_iv, 1);
        sViewsWithIds.put(R.id.pay_type_tv, 2);
    }
    private boolean mDirty = true;

    public WithdrawPayTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private WithdrawPayTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot that held another view type would fail here with a ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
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
        // The handler is registered under BR.proxyClick rather than a name matching the field, and
        // any other id returns false.
        if (BR.proxyClick == variableId) {
            setClickHandler((com.garrilix.feed.ui.fragment.FeedWithdrawFragment.WithdrawActions) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(@Nullable com.garrilix.feed.ui.fragment.FeedWithdrawFragment.WithdrawActions clickHandler) {
        this.clickHandler = clickHandler;
        // This announces the change, but since executeBindings writes no view, the handler is only
        // stored.
        notifyPropertyChanged(BR.proxyClick);
    }
}
