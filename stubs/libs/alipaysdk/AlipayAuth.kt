// Stand-in for Alipay auth (the Alipay SDK and its app are not available): the stub server plays the user
// confirming in Alipay and hands out an auth code.
package alipaysdk

import com.garrilix.common.network.HttpClient
import com.google.gson.JsonObject

object AlipayAuth {
    /** [onResult] gets the auth code, or null when the auth fails. */
    fun authorize(onResult: (String?) -> Unit) {
        HttpClient.request<JsonObject>("sdk/alipay/authorize", emptyMap(), JsonObject::class.java, { data ->
            onResult(data?.get("auth_code")?.takeUnless { it.isJsonNull }?.asString)
        }, { onResult(null) })
    }
}
