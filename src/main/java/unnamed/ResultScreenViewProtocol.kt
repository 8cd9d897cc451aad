/*
 * Contract for the result screen: gives its context and activity through getter functions, links
 * the presenter, fills the list from a meme array and shows toasts.
 */
package unnamed

import android.app.Activity
import android.content.Context

import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel

interface ResultScreenViewProtocol<View: Activity> {

    fun getContext(): Context
    fun getActivity(): Activity

    var presenter: ResultScreenPresenterProtocol

    fun prepareRecyclerView(dataSet: Array<VideoAdapterModel>)

    fun showToast(message: String)
}
