/*
 * Failed Result case carrying the error, which itself may be null.
 */
package com.miraLor.memeStudioX.model.remote

data class Failure (val error: Throwable?) : Result<Nothing>()
