/*
 * Callback for reacting when the user closes a custom ad.
 */
package com.miraLor.memeStudioX

interface OnCustomAdClickListener {
    fun onCloseTap()
}
