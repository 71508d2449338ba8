package unnamed

/** A task for ThreadUtil. */
abstract class DelayedTask : Runnable
