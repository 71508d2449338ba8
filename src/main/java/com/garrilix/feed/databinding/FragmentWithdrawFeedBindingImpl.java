/*
 * Implements the withdraw binding: the inflated layout is mapped into a 19-slot array, and pending
 * work is kept as bits in mDirtyFlags. executeBindings applies those bits and then runs the two
 * included bindings. setClickHandler marks the handler bit and requests a rebind, which passes the
 * handler to the pay-type child; the first pass and each invalidateAll attach four click
 * dispatchers. Each dispatcher carries a source id that _internalCallbackOnClick maps to one
 * handler method, read at tap time.
 */
package com.garrilix.feed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.feed.BR;
import com.garrilix.feed.R;

public class FragmentWithdrawFeedBindingImpl extends FragmentWithdrawFeedBinding implements unnamed.ClickDispatcher.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots match the array size given to mapBindings. The root, slot 0, includes the
        // red animation layout at index 7; the shape layout, slot 1, includes the pay-type layout
        // at index 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0,
                new String[]{"red_anim_layout"},
                new int[]{7},
                new int[]{com.garrilix.feed.R.layout.red_anim_layout});
        sIncludes.setIncludes(1,
                new String[]{"withdraw_pay_type"},
                new int[]{6},
                new int[]{com.garrilix.feed.R.layout.withdraw_pay_type});
        // Views located by id take indexes 8 to 18, after the tagged views and includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_iv, 8);
        sViewsWithIds.put(R.id.red_iv, 9);
        sViewsWithIds.put(R.id.money_text_tv, 10);
        sViewsWithIds.put(R.id.money_tv, 11);
        sViewsWithIds.put(R.id.unit_tv, 12);
        sViewsWithIds.put(R.id.withdraw_title, 13);
        sViewsWithIds.put(R.id.recycler, 14);
        sViewsWithIds.put(R.id.pay_type_title, 15);
        sViewsWithIds.put(R.id.withdraw_tv, 16);
        sViewsWithIds.put(R.id.guide_anim, 17);
        sViewsWithIds.put(R.id.center, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // listeners
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;

    public FragmentWithdrawFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentWithdrawFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 is the pay-type binding and 1 the red animation binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Space) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.garrilix.feed.databinding.WithdrawPayTypeBinding) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.garrilix.feed.databinding.RedAnimLayoutBinding) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (com.hjq.shape.view.ShapeView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (com.hjq.shape.view.ShapeTextView) bindings[16]
            );
        this.ivClose.setTag(null);
        this.shapeLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.payTypeBinding);
        setContainedBinding(this.redAnimBinding);
        this.shapeView.setTag(null);
        this.withdrawTv.setTag(null);
        this.withdrawBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new unnamed.ClickDispatcher(this, 4);
        mCallback6 = new unnamed.ClickDispatcher(this, 2);
        mCallback5 = new unnamed.ClickDispatcher(this, 3);
        mCallback3 = new unnamed.ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 alone; on the next pass that reattaches the listeners and, through
                // the 0xc mask, hands the handler to the pay-type child again.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, so their own pending bindings run when executeBindingsOn
        // reaches them.
        payTypeBinding.invalidateAll();
        redAnimBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (payTypeBinding.hasPendingBindings()) {
            return true;
        }
        if (redAnimBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The handler is keyed by BR.proxyClick, and setClickHandler notifies that same id; any
        // other id returns false.
        if (BR.proxyClick == variableId) {
            setClickHandler((com.garrilix.feed.ui.fragment.FeedWithdrawFragment.WithdrawActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.garrilix.feed.ui.fragment.FeedWithdrawFragment.WithdrawActions ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Flag 0x4 only affects the pay-type child; the click listeners read the field at tap
            // time and need no rebind.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.proxyClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePayType((com.garrilix.feed.databinding.WithdrawPayTypeBinding) object, fieldId);
            case 1 :
                return onChangeRedAnim((com.garrilix.feed.databinding.RedAnimLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePayType(com.garrilix.feed.databinding.WithdrawPayTypeBinding PayType, int fieldId) {
        // Only a whole-object change of the child marks its flag; other field ids are reported as
        // not handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRedAnim(com.garrilix.feed.databinding.RedAnimLayoutBinding RedAnim, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner, so their observers follow the same lifecycle as this
        // binding.
        payTypeBinding.setLifecycleOwner(lifecycleOwner);
        redAnimBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock keeps bits set during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garrilix.feed.ui.fragment.FeedWithdrawFragment.WithdrawActions clickHandler = this.clickHandler;
        // 0xc is 0x4 | 0x8, so the handler goes to the pay-type child when it changed or on a full
        // rebind. Example: after setClickHandler the mask is 0x4, and 0x4 & 0xc is 4, so the child
        // gets the handler; 0x4 & 0x8 is 0, so the listeners are left as they are.
        if ((dirtyFlags & 0xcL) != 0) {

            this.payTypeBinding.setClickHandler(clickHandler);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivClose.setOnClickListener(mCallback4);
            this.shapeView.setOnClickListener(mCallback3);
            this.withdrawTv.setOnClickListener(mCallback5);
            this.withdrawBtn.setOnClickListener(mCallback6);
        }
        // Children run after the handler was handed down, so any work that hand-off leaves pending
        // in the pay-type child is done in this pass.
        executeBindingsOn(payTypeBinding);
        executeBindingsOn(redAnimBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        com.garrilix.feed.ui.fragment.FeedWithdrawFragment.WithdrawActions clickHandler = this.clickHandler;
        boolean clickHandlerJavaLangObjectNull = false;



        // With no handler set, every tap is dropped. Example: a tap on withdrawBtn goes through
        // mCallback6, source id 2, and calls onWithdraw; ivClose uses id 4 and calls onCloseClick.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            switch (sourceId) {
                case 1:
                    clickHandler.onShapeClick();
                    break;
                case 2:
                    clickHandler.onWithdraw();
                    break;
                case 3:
                    clickHandler.onWithdrawTextClick();
                    break;
                case 4:
                    clickHandler.onCloseClick();
                    break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): payType
        flag 1 (0x2L): redAnim
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): null
    flag mapping end*/
}
