/*
 * Declares the navigation the watermark presenter uses to open video creation.
 */
package unnamed

import android.net.Uri

import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel

interface AddWatermarkRouterProtocol {


    fun goToCreateActivity(userVideoUri: Uri, selectedMeme: VideoAdapterModel, userWatermark: String)
}
