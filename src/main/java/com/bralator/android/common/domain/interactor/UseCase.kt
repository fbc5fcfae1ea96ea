/*
 * Subclasses implement run, and execute runs it on the IO dispatcher and hands the Either result
 * to the callback on the main thread.
 */
package com.bralator.android.common.domain.interactor

import android.support.annotation.WorkerThread
import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.exception.Failure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class UseCase<Output, Input> {
    private var isRunning: Boolean = false

    @WorkerThread
    abstract suspend fun run(params: Input): Either<Failure, Output>

    fun execute(input: Input, onResult: (Either<Failure, Output>) -> Unit) {
        // A call made while an earlier one is still running is dropped, and its callback never
        // fires.
        if (isRunning) {
            return
        }
        isRunning = true
        CoroutineScope(Dispatchers.Main).launch {

            val result = CoroutineScope(Dispatchers.IO).async { run(input) }.await()
            onResult(result)
            // The flag is cleared only after onResult returns, so an execute call made from inside
            // the callback is still ignored.
            isRunning = false
        }
    }

    class None
}
