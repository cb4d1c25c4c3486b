// Stand-in for the Play services Task API (not served by any registry here): work runs on a
// background thread and its result or failure reaches the listeners on the main looper.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> private constructor() {
    private var done = false
    private var result: T? = null
    private var error: Exception? = null
    private val successListeners = ArrayList<OnSuccessListener<in T>>()
    private val failureListeners = ArrayList<OnFailureListener>()

    /** A listener added after completion still gets the result, posted on the main looper. */
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        synchronized(this) {
            if (!done) {
                successListeners.add(listener)
                return this
            }
        }
        if (error == null) post { @Suppress("UNCHECKED_CAST") listener.onSuccess(result as T) }
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        synchronized(this) {
            if (!done) {
                failureListeners.add(listener)
                return this
            }
        }
        error?.let { e -> post { listener.onFailure(e) } }
        return this
    }

    /** Runs on the main looper. */
    private fun complete(value: T?, failure: Exception?) {
        val onSuccess: List<OnSuccessListener<in T>>
        val onFailure: List<OnFailureListener>
        synchronized(this) {
            done = true
            result = value
            error = failure
            onSuccess = ArrayList(successListeners)
            onFailure = ArrayList(failureListeners)
            successListeners.clear()
            failureListeners.clear()
        }
        if (failure == null) {
            @Suppress("UNCHECKED_CAST")
            onSuccess.forEach { it.onSuccess(value as T) }
        } else {
            onFailure.forEach { it.onFailure(failure) }
        }
    }

    internal companion object {
        private val worker = Executors.newCachedThreadPool { r ->
            Thread(r, "task-worker").apply { isDaemon = true }
        }

        private fun post(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(block)
        }

        /** Runs [work] off the main thread; its value or exception completes the task. */
        fun <T> runAsync(work: () -> T): Task<T> {
            val task = Task<T>()
            worker.execute {
                try {
                    val value = work()
                    post { task.complete(value, null) }
                } catch (e: Exception) {
                    post { task.complete(null, e) }
                }
            }
            return task
        }
    }
}
