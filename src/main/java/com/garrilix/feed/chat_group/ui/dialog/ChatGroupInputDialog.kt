/*
 * Built through XPopup by show(). onCreate finds et_input and tv_input_send in the popup's content
 * view and wires them. The send view's activated state tracks whether the field holds text, and a
 * tap on send dismisses the popup.
 */
package com.garrilix.feed.chat_group.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.garrilix.feed.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/** The chat group's input popup: typing reports the text, the send view hands it on and clears the field. */
class ChatGroupInputDialog(
    context: Context,
    private val onTextChanged: (String) -> Unit,
    private val onSend: (String) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_chat_group_input

    override fun onCreate() {
        val input = contentView.findViewById<EditText>(R.id.et_input)
        val send = contentView.findViewById<View>(R.id.tv_input_send)
        input.doAfterTextChanged {
            send.isActivated = !it.isNullOrEmpty()
            onTextChanged(it.toString())
        }
        send.setOnClickListener {
            onSend(input.text.toString())
            // Clearing the field fires the text watcher once more, which reports an empty string
            // and deactivates send.
            input.setText("")
            dismiss()
        }
    }

    companion object {
        /**
         * activity must not be null: the !! throws before any popup is built.
         */
        fun show(activity: Activity?, onTextChanged: (String) -> Unit, onSend: (String) -> Unit): BasePopupView =
            XPopup.Builder(activity).asCustom(ChatGroupInputDialog(activity!!, onTextChanged, onSend)).show()
    }
}
