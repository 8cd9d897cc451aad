/*
 * Tap callback for the adapter, which also reads recyclerView to compute the tapped index.
 */
package com.miraLor.memeStudioX.model

import androidx.recyclerview.widget.RecyclerView

interface VideoAdapterTapDelegate {

    fun tapAtIndex(index: Int)
    var recyclerView: RecyclerView
}
