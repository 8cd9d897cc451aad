/*
 * Shows an array of video thumbnails in a RecyclerView and reports card taps to a delegate. Each
 * card is inflated from one of two layouts chosen by the small flag. On bind, the card's first
 * child shows the item's image. A click forwards the card's child index.
 */
package com.miraLor.memeStudioX.model

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.miraLor.memeStudioX.R
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel

class SelectVideoAdapter(private val myDataSet: Array<VideoAdapterModel>, private val context: Context, var delegate: VideoAdapterTapDelegate, val small: Boolean = false) :
        RecyclerView.Adapter<SelectVideoAdapter.MyViewHolder>() {

    class MyViewHolder(val layout: ConstraintLayout) : RecyclerView.ViewHolder(layout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        /**
         * When small is true, the result card layout is inflated; otherwise the regular card is.
         * Either root must be a ConstraintLayout or the cast throws.
         */
        val layout: ConstraintLayout = if(small) LayoutInflater.from(parent.context)
            .inflate(R.layout.vide_card_view_result, parent, false) as ConstraintLayout else
            LayoutInflater.from(parent.context).inflate(R.layout.video_card_view, parent, false) as ConstraintLayout

        layout.setOnClickListener {
            // The index is the card's position among the delegate's recycler view's current
            // children, so that recyclerView must be assigned before any tap.
            delegate.tapAtIndex(delegate.recyclerView.indexOfChild(layout))
        }

        return MyViewHolder(layout)
    }

    /**
     * Assumes child 0 of the card is an ImageView and loads it from the item's full image path.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        (holder.layout.getChildAt(0) as ImageView).setImageURI(Uri.parse(myDataSet[position].getFullImagePath()))
    }

    override fun getItemCount() = myDataSet.size
}
