/*
 * Fills one result-list row from a UserRedBean: creation time, money, user name and avatar
 * picture. setUserRed, or setVariable with BR.item, stores the bean, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then reads the four bean values, formats the money through a
 * string resource and HTML, and writes all of them to the views. Every bound value depends on the
 * same bean, so any dirty bit refreshes all four views together.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.R;
import com.garrilix.feed.BR;

public class ChatGroupResultItemBindingImpl extends ChatGroupResultItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by ID. Each slot is filled with a view that carries a binding
        // expression.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ChatGroupResultItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses five slots: the root at 0, then avatar at 1, name at 2, time at 3 and money at 4,
        // which is the order the casts below read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChatGroupResultItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the views now held in fields, as is done for the root.
        this.timeText.setTag(null);
        this.moneyText.setTag(null);
        this.nameText.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Schedules a full pass, so the views are filled even if setUserRed is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ID checked here is BR.item, so callers set the row with setVariable(BR.item, bean).
        // Any other ID is ignored and returns false.
        if (BR.item == variableId) {
            setUserRed((com.garrilix.common.bean.chat_group.ChatGroupResultBean.UserRedBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserRed(@Nullable com.garrilix.common.bean.chat_group.ChatGroupResultBean.UserRedBean UserRed) {
        this.userRed = UserRed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same BR.item ID that setVariable accepts.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resetting under the lock means a setUserRed call made during this pass sets its bit
            // again and is picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userRedCreateTime = null;
        com.garrilix.common.bean.chat_group.ChatGroupResultBean.UserRedBean userRed = this.userRed;
        java.lang.String userRedMoney = null;
        java.lang.String userRedUname = null;
        java.lang.String userRedPic = null;
        android.text.Spanned userRedMoneyHtml = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean leaves all four values null. The text views are then cleared and the
                // image loader receives a null path.
                if (userRed != null) {
                    // read userRed.create_time
                    userRedCreateTime = userRed.getCreate_time();
                    // read userRed.money
                    userRedMoney = userRed.getMoney();
                    // read userRed.uname
                    userRedUname = userRed.getUname();
                    // read userRed.pic
                    userRedPic = userRed.getPic();
                }

                // This step runs even for a null bean. userRedMoney is the format argument to
                // chat_group_result_list_money, and the result is parsed with Html.fromHtml, so
                // any markup in the resource styles the amount.
                userRedMoneyHtml = (android.text.Html.fromHtml(moneyText.getResources().getString(R.string.chat_group_result_list_money, userRedMoney)));
        }
        // Writes the values in the same pass that computed them: time, money, name, then the
        // avatar through unnamed.ImageLoader with the bean's pic path.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, userRedCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moneyText, userRedMoneyHtml);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userRedUname);
            unnamed.ImageLoader.loadImage(this.avatarImage, userRedPic, null, 8);
        }
    }
    // dirty flag: 0x1L = userRed changed, 0x2L = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
