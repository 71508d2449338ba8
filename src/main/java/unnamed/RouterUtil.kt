package unnamed

import android.content.Intent
import android.os.Bundle
import com.garrilix.common.app.AppHolder
import com.garrilix.feed.ui.activity.MessageAuthActivity

/** Opens a page by its route path, handing the bundle on as extras. */
object RouterUtil {
    @JvmStatic
    fun navigate(path: String, bundle: Bundle?) {
        val target = when (path) {
            "/b_walk_feed/MessageAuthActivity" -> MessageAuthActivity::class.java
            else -> return
        }
        val context = AppHolder.appContext
        context.startActivity(Intent(context, target).putExtras(bundle ?: Bundle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
