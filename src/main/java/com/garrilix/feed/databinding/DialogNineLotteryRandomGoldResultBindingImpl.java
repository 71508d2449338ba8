/*
 * Concrete binding for the random-gold result dialog, which nests a layer_guide_finger include as
 * its own binding. Construction fills five slots, registers the include as a contained binding and
 * requests a full rebind. Invalidation, the pending check, the lifecycle owner and execution are
 * each passed on to guideFinger, so the include stays in step with this binding.
 */
package com.garrilix.feed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.feed.BR;

public class DialogNineLotteryRandomGoldResultBindingImpl extends DialogNineLotteryRandomGoldResultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 rootLayout (the root), 1 the guide-finger include, 2 btnOneFinger, 3 ivClose,
        // 4 tvTitle. The layout has none of the other views, so they are passed as null.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The include sits under the root (index 0) and is stored in slot 1 as its own binding,
        // which the constructor casts to LayerGuideFingerBinding.
        sIncludes.setIncludes(0,
                new String[]{"layer_guide_finger"},
                new int[]{1},
                new int[]{com.garrilix.feed.R.layout.layer_guide_finger});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garrilix.feed.R.id.btn_one_finger, 2);
        sViewsWithIds.put(com.garrilix.feed.R.id.iv_close, 3);
        sViewsWithIds.put(com.garrilix.feed.R.id.tv_title, 4);
    }

    public DialogNineLotteryRandomGoldResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogNineLotteryRandomGoldResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved; onFieldChange checks it as local field id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , null, null, null
            , (com.garrilix.common_ui.databinding.LayerGuideFingerBinding) bindings[1]
            , null, null, null, null, null, null, null, null, null, null
            );
        // Registers guideFinger as a child binding of this one.
        setContainedBinding(this.guideFinger);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; 0x1 is kept for guideFinger, as the mapping below
                // records.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so both bindings rebind fully.
        guideFinger.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending when either this binding's flags or the include's bindings are dirty.
        return guideFinger.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with BR._all sets 0x1 and returns true; any other field or property
        // id is ignored.
        if (localFieldId == 0 && fieldId == BR._all) {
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
        // The include receives the same lifecycle owner.
        guideFinger.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No view of this layout is bound, so after the flags are cleared only the include's
        // pending bindings are run.
        executeBindingsOn(guideFinger);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guideFinger
        flag 1 (0x2L): null
    flag mapping end*/
}
