/*
 * Outcome of a Zfb bind: success, or failure with a result string.
 */
package unnamed

interface ZfbBindCallback {
    fun onZfbBindSuccess()
    fun onZfbBindFail(result: String?)
}
