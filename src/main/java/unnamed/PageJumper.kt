/*
 * Builds a ChatGroupFragment with the type, name and a legal-jump flag as arguments, then starts
 * it inside a BaseReplaceFragmentActivity.
 */
package unnamed

import android.app.Activity
import androidx.core.os.bundleOf
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity

/** Opens the chat group of a red-paper list type. */
object PageJumper {
    @JvmStatic
    fun jump(activity: Activity, type: Int, name: String?) {
        val fragment = ChatGroupFragment().apply {
            // ChatGroupFragmentTest shows that a start without chat_group_is_legal_jump throws
            // IllegalAccessError.
            arguments = bundleOf("chat_group_type" to type, "chat_group_name" to name, "chat_group_is_legal_jump" to true)
        }
        BaseReplaceFragmentActivity.startFragment(fragment, activity, null)
    }
}
