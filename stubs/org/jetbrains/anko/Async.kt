// Stand-in for anko's doAsync/uiThread (not served here): the task runs on a new background thread,
// and uiThread runs its block on the main thread.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import kotlin.concurrent.thread

class AnkoAsyncContext<T>(val receiver: T)

fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit) {
    val context = AnkoAsyncContext(this)
    thread { context.task() }
}

fun <T> AnkoAsyncContext<T>.uiThread(block: (T) -> Unit) {
    // Always posts; anko runs the block directly when already on the main thread.
    Handler(Looper.getMainLooper()).post { block(receiver) }
}
