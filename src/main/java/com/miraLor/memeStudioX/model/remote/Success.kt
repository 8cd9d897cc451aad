/*
 * Successful Result variant wrapping the non-null data it carries.
 */
package com.miraLor.memeStudioX.model.remote

internal data class Success<out T : Any>(val data: T) : Result<T>()
