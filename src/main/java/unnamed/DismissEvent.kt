package unnamed

/** Posted on EventBus when a dialog fragment closes: its tag and result. */
class DismissEvent(val tag: String?, val result: Any?)
