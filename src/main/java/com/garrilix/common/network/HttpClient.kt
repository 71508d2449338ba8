/*
 * Builds a form POST from the non-null params and sends it on OkHttp's thread. It then reads the
 * JSON envelope and hands back either the parsed data or an ApiError through the main-thread
 * Handler. A code of 0 means success; any other code, a transport failure or an unreadable body
 * becomes an ApiError.
 */
package com.garrilix.common.network

import android.os.Handler
import android.os.Looper
import com.garrilix.common.app.AppHolder
import com.garrilix.feed.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type

/** The app's HTTP client: form POSTs to [baseUrl], answers in the {code, msg, data} envelope, callbacks on the main thread. */
object HttpClient {
    private var url: String? = null
    /**
     * Falls back to the api_base_url string resource until a value is set.
     */
    var baseUrl: String
        get() = url ?: AppHolder.appContext.getString(R.string.api_base_url)
        set(value) {
            url = value
        }

    private val gson = Gson()
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    fun <T> request(path: String, params: Map<String, String?>, type: Type, onSuccess: (T?) -> Unit, onFail: (ApiError) -> Unit) {
        val body = FormBody.Builder()
        params.forEach { (k, v) -> if (v != null) body.add(k, v) }
        val request = Request.Builder().url(baseUrl.trimEnd('/') + "/" + path.trimStart('/')).post(body.build()).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { onFail(ApiError(ApiError.NET_ERROR, e.message ?: "网络异常")) }
            }

            override fun onResponse(call: Call, response: Response) {
                var error: ApiError? = null
                var data: T? = null
                try {
                    val envelope = gson.fromJson(response.use { it.body!!.string() }, JsonObject::class.java)
                    val code = envelope.get("code").asInt
                    if (code != 0) error = ApiError(code, envelope.get("msg")?.takeUnless { it.isJsonNull }?.asString.orEmpty())
                    else data = gson.fromJson(envelope.get("data"), type)
                } catch (e: Exception) {
                    // A body that is not JSON, lacks code, or whose data does not fit type ends
                    // here as NET_ERROR carrying the HTTP status, e.g. "数据异常(502)".
                    error = ApiError(ApiError.NET_ERROR, "数据异常(${response.code})")
                }
                // Copying the vars to vals lets the posted lambda smart-cast e and see fixed
                // values.
                val e = error
                val d = data
                main.post { if (e != null) onFail(e) else onSuccess(d) }
            }
        })
    }
}
