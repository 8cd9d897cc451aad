/*
 * Gives the trimmer library's base view its own inflated layout; the overrides hand the library
 * the preview view and the time-info view from that layout.
 */
package com.miraLor.memeStudioX.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.VideoView
import com.lb.video_trimmer_library.BaseVideoTrimmerView
import com.miraLor.memeStudioX.R

/**
 * The trimmer's own layout: the clip's preview, a tip, and the save control that starts the trim.
 */
class VideoTrimmerView(context: Context, attrs: AttributeSet?) : BaseVideoTrimmerView(context, attrs) {
    init {
        // attachToRoot makes the layout's views children of this view, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.video_trimmer, this, true)
        findViewById<Button>(R.id.trimmerSaveButton).setOnClickListener { initiateTrimming() }
    }

    override fun getVideoView(): VideoView = findViewById(R.id.trimmerVideoView)

    override fun getTimeInfoContainer(): View = findViewById(R.id.trimmerTip)
}
