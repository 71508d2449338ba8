/*
 * Fills a right-side chat message row from a MessageRightTextBean: the message text, parsed as
 * HTML, and the avatar loaded from the bean's touxiang value. setMessageRight, or setVariable with
 * BR.item, stores the bean, sets dirty bit 0x1 and requests a rebind. executeBindings takes a
 * snapshot of the bits and clears them under the lock, reads both bean values and writes both
 * views. Both views depend on the one bean, so any dirty bit refreshes both.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.R;
import com.garrilix.feed.BR;

public class ChatGroupRightTextViewBindingImpl extends ChatGroupRightTextViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by ID. Both slots are filled from views that carry binding expressions.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ChatGroupRightTextViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses three slots: the root at 0, the avatar at 1 and the message text at 2, matching the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChatGroupRightTextViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the two bound views, as is done for the root, once they are held in
        // fields.
        this.messageText.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Schedules a full first pass, so the placeholder avatar is shown even before any bean is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough for a full rebind, because executeBindings tests against the
                // mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock so a bit set by a setter on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ID checked is BR.item, not a message-specific ID. Any other ID is ignored and
        // returns false.
        if (BR.item == variableId) {
            setMessageRight((com.garrilix.feed.chat_group.bean.MessageRightTextBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageRight(@Nullable com.garrilix.feed.chat_group.bean.MessageRightTextBean MessageRight) {
        this.messageRight = MessageRight;
        synchronized(this) {
            // For example, when flags are 0 after a pass, this sets them to 0x1. Then 0x1 & 0x3 is
            // nonzero, so both views are refreshed on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes are never handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resetting inside the same lock as the read means a setter that runs during the pass
            // sets its bit again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageRightMsg = null;
        com.garrilix.feed.chat_group.bean.MessageRightTextBean messageRight = this.messageRight;
        android.text.Spanned messageRightMsgHtml = null;
        java.lang.String messageRightTouxiang = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean leaves both msg and touxiang null.
                if (messageRight != null) {
                    // read messageRight.msg
                    messageRightMsg = messageRight.getMsg();
                    // read messageRight.touxiang
                    messageRightTouxiang = messageRight.getTouxiang();
                }

                // msg is parsed as HTML, so markup inside a message renders styled rather than
                // literal. A null msg (or bean) leaves the text empty.
                messageRightMsgHtml = messageRightMsg == null ? null : (android.text.Html.fromHtml(messageRightMsg));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The message text receives the Spanned from HTML parsing, or null, which empties it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, messageRightMsgHtml);
            android.widget.ImageView avatarView = this.avatarImage;
            // Loads the avatar from touxiang through unnamed.ImageLoader. The placeholder is
            // chat_group_default_head_img, resolved through AppCompatResources from the avatar
            // view's context on every pass.
            unnamed.ImageLoader.loadImageWithPlaceholder(avatarView, messageRightTouxiang, androidx.appcompat.content.res.AppCompatResources.getDrawable(avatarView.getContext(), R.drawable.chat_group_default_head_img));
        }
    }
    // dirty flag: 0x1L = messageRight changed, 0x2L = full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
