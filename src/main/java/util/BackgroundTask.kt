package util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// One worker for all tasks, so they run one after another. Kept out of a companion object: in
// `object : BackgroundTask<…>(this)` a companion would be what `this` means.
private val worker: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
    Thread(runnable, "BackgroundTask").apply { isDaemon = true }
}

/**
 * Runs doInBackground on a worker thread and hands its result to onPostExecute on the main thread,
 * unless the activity has been destroyed in the meantime.
 */
abstract class BackgroundTask<Params, Progress, Result>(private val activity: Activity) {

    protected abstract fun doInBackground(vararg params: Params): Result

    protected open fun onPostExecute(result: Result) {
    }

    fun execute(vararg params: Params) {
        val mainHandler = Handler(Looper.getMainLooper())
        worker.execute {
            val result = doInBackground(*params)
            mainHandler.post {
                if (!activity.isDestroyed) onPostExecute(result)
            }
        }
    }
}
