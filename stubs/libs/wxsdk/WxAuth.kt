// Stand-in for WeChat sign-in (the WeChat SDK and its app are not available): the stub server plays the
// user confirming in WeChat and hands out an auth code, which comes back as BindWXEvent(code, position)
// the way the app's WeChat entry activity would post it.
package wxsdk

import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.network.HttpClient
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus

object WxAuth {
    /** Posts BindWXEvent with the code; posts nothing when the sign-in fails (as when the user backs out). */
    fun authorize(position: String) {
        HttpClient.request<JsonObject>("sdk/wx/authorize", emptyMap(), JsonObject::class.java, { data ->
            val code = data?.get("code")?.takeUnless { it.isJsonNull }?.asString
            if (!code.isNullOrEmpty()) EventBus.getDefault().post(BindWXEvent(code, position))
        }, {})
    }
}
