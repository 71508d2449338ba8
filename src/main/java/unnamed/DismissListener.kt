/*
 * A single-method dismiss callback; as a fun interface, it can be given as a lambda.
 */
package unnamed

fun interface DismissListener {
    fun onDismiss()
}
