// Stand-in for play-services-tasks' Task and its listeners: an already finished task that calls
// each listener at once with its result or its failure.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> private constructor(private val result: T?, private val failure: Exception?) {
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        @Suppress("UNCHECKED_CAST")
        if (failure == null) listener.onSuccess(result as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        if (failure != null) listener.onFailure(failure)
        return this
    }

    companion object {
        fun <T> succeeded(result: T): Task<T> = Task(result, null)
        fun <T> failed(e: Exception): Task<T> = Task(null, e)
    }
}
