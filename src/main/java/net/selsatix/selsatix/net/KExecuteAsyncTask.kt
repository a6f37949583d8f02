package net.selsatix.selsatix.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Runs doInBackground on the IO dispatcher; progress updates are delivered on the main thread.
fun <P, R> CoroutineScope.executeAsyncTask(
    onPreExecute: () -> Unit,
    doInBackground: suspend (suspend (P) -> Unit) -> R,
    onPostExecute: (R) -> Unit,
    onProgressUpdate: (P) -> Unit
): Job = launch {
    // onPreExecute and onPostExecute run in the launching scope's context, not on IO.
    // onPostExecute gets the result only after doInBackground returns.
    onPreExecute()
    val result = withContext(Dispatchers.IO) {
        doInBackground { progress -> withContext(Dispatchers.Main) { onProgressUpdate(progress) } }
    }
    onPostExecute(result)
}
