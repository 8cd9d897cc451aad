/*
 * Runs the result screen for a finished video. On creation it reads the result video's uri string
 * from the launching intent and finishes the activity if that string is absent, then loads the
 * video models, saves them locally if needed and only then fills the recycler view. Saving the
 * result video is gated on write permission: with it the save happens at once, otherwise
 * permission is requested and a later grant or RESULT_OK triggers the same save. Navigation goes
 * through the router, and a tapped model is handed back to the caller as the activity result, so
 * view and router must be set before onCreate.
 */
package com.miraLor.memeStudioX.activities.ResultScreenActivity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.miraLor.memeStudioX.MainActivityConstants
import com.miraLor.memeStudioX.PermissionsConstants
import com.miraLor.memeStudioX.R
import com.miraLor.memeStudioX.ResultScreenActivity
import com.miraLor.memeStudioX.SaveVideosToLocalStorageHelper
import com.miraLor.memeStudioX.VideoModelProvider
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.activities.TrimmerActivity.TrimmerActivityConstants
import com.miraLor.memeStudioX.helpers.PermissionManager
import com.miraLor.memeStudioX.helpers.SaveLocalDataHelper
import java.io.File
import unnamed.ResultScreenActivityConstants
import unnamed.ResultScreenPresenterProtocol
import unnamed.ResultScreenRouterProtocol
import unnamed.ResultScreenViewProtocol

class ResultScreenPresenter: ResultScreenPresenterProtocol{

    override lateinit var  dataSet: Array<VideoAdapterModel>
    override lateinit var  view: ResultScreenViewProtocol<ResultScreenActivity>
    override lateinit var  resultVideoUri: Uri
    override lateinit var router : ResultScreenRouterProtocol
    override var videoModelProvider = VideoModelProvider()
    override lateinit var localVideosToLocalStorageHelper: SaveVideosToLocalStorageHelper
    override lateinit var permissionsManager: PermissionManager

    override fun onCreate(intent: Intent) {
        // Runs first because the later steps and every action method rely on resultVideoUri being
        // set from the intent.
        checkDataIntegrity(intent)
        localVideosToLocalStorageHelper = SaveVideosToLocalStorageHelper(this.view.getContext(),SaveLocalDataHelper())
        dataSet = insertDataToDataSetAdapter()
        // The manager gets the write-permission set and its request code;
        // onRequestPermissionsResult below hands the system's answer back to it.
        permissionsManager = PermissionManager(this.view.getContext(),this,PermissionsConstants.writePermissions, PermissionsConstants.REQUEST_STORAGE_WRITE_ACCESS_PERMISSION)

        // The recycler view is filled only inside the callback, after the helper has dealt with
        // the local copy of dataSet.
        localVideosToLocalStorageHelper.saveLocalDataIfNecessary(dataSet){
            view.prepareRecyclerView(dataSet)
        }

    }

    override fun onPermissionsGranted() {
        SaveLocalDataHelper().savefile(resultVideoUri, view.getContext())
    }

    override fun onDownloadUserFile() {
        if(permissionsManager.hasPermissions()){
            SaveLocalDataHelper().savefile(resultVideoUri, view.getContext())
        }else{
            // No save happens here; it waits for onPermissionsGranted or onActivityResult.
            permissionsManager.requestPermissions()
        }
    }

    override fun insertDataToDataSetAdapter(): Array<VideoAdapterModel> {
       return videoModelProvider.getModelDataUsingContext(context = view.getContext())
    }

    override fun onShareVideo() {
        router.showShareScreen(this.resultVideoUri)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        permissionsManager.managePermissions(requestCode,permissions,grantResults)
    }

    override fun checkDataIntegrity(intent: Intent) {
        // A missing extra and a value that is not a String both give null through the safe cast;
        // showModule stores the path as a String under this key.
        val extra = intent.extras?.getSerializable(TrimmerActivityConstants.resultVideoUriKey) as? String
        if(extra == null){
            view.showToast(view.getContext().getString(R.string.unable_to_get_data))
            view.getActivity().finish()
        }else{
            resultVideoUri = Uri.parse(extra)
        }
    }

    override fun onTapHomeIcon(): Boolean {
        return router.returnToHome()
    }

    override fun onTapEditVideo() {
        router.goToEditVideo()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only the result code is checked, so any request ending in RESULT_OK saves the video.
        if(resultCode == Activity.RESULT_OK){
            val saveFileHelper = SaveLocalDataHelper()
            saveFileHelper.savefile(resultVideoUri,view.getContext())
        }
    }

    override fun onDestroy() {
        // Deletes the result file at the uri's path when the screen is left, so playing, sharing
        // and saving have to happen before then. A screen that is only recreated keeps it.
        if (::resultVideoUri.isInitialized && view.getActivity().isFinishing) resultVideoUri.let{ uri ->
            File(uri.path).delete()
        }
    }

    override fun onPlayVideoClick() {
        router.showGoToPlayVideo(resultVideoUri)
    }

    /**
     * index must lie inside dataSet, or the array access throws before any result is set.
     */
    override fun onTapMemeAtIndex(index: Int) {
        val intent = Intent()
        intent.putExtra(MainActivityConstants.videoExtraSerializableName,dataSet[index])
        // The caller tells this result apart by NEW_VIDEO_CONSTANT, the same value showModule uses
        // as its request code.
        view.getActivity().setResult(ResultScreenActivityConstants.NEW_VIDEO_CONSTANT, intent)
        // When the activity is embedded in a parent, the result goes to the parent as well, since
        // that is the activity whose result the caller receives.
        if(view.getActivity().parent == null) {

            view.getActivity().setResult(
                ResultScreenActivityConstants.NEW_VIDEO_CONSTANT,
                intent
            )
        } else {
            view.getActivity().parent.setResult(ResultScreenActivityConstants.NEW_VIDEO_CONSTANT, intent)
        }
        view.getActivity().finish()
    }
}
