/*
 * Sealed outcome type that RemoteApi returns as Success or Failure.
 */
package com.miraLor.memeStudioX.model.remote

sealed class Result<out T : Any>
