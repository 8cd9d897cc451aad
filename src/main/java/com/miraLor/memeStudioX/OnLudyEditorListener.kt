/*
 * Callback for an editing job, reporting progress and then success, with an optional original
 * duration, or failure.
 */
package com.miraLor.memeStudioX

interface OnLudyEditorListener {
    fun onSuccess(originalDuration: Long? = null);
    fun onFailure();
    fun onProgress(progress: Float);
}
