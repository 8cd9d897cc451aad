/*
 * Contract for the result screen's presenter, which is also a PermissionsManagerDelegate. Besides
 * lifecycle calls, it handles taps for download, share, home, edit, play and a meme chosen by
 * index. It also takes permission and activity results, with the same parameters as the Activity
 * callbacks. It holds the result video Uri, the meme array for the list, and helpers for
 * permissions, model data and saving to local storage.
 */
package unnamed

import android.content.Intent
import android.net.Uri

import com.miraLor.memeStudioX.ResultScreenActivity
import com.miraLor.memeStudioX.SaveVideosToLocalStorageHelper
import com.miraLor.memeStudioX.VideoModelProvider
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.helpers.PermissionManager
import com.miraLor.memeStudioX.helpers.PermissionsManagerDelegate

interface ResultScreenPresenterProtocol: PermissionsManagerDelegate {

    var view: ResultScreenViewProtocol<ResultScreenActivity>

    var router: ResultScreenRouterProtocol

    fun checkDataIntegrity(intent: Intent)

    fun onCreate(intent: Intent)

    fun onDestroy()

    fun onDownloadUserFile()

    fun onShareVideo()

    fun onTapHomeIcon(): Boolean

    fun onTapEditVideo()

    fun onPlayVideoClick()
    fun onTapMemeAtIndex(position: Int)

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun insertDataToDataSetAdapter(): Array<VideoAdapterModel>

    var resultVideoUri: Uri
    var videoModelProvider: VideoModelProvider
    var dataSet: Array<VideoAdapterModel>
    var permissionsManager: PermissionManager
    var localVideosToLocalStorageHelper: SaveVideosToLocalStorageHelper
}
