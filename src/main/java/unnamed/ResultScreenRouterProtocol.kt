/*
 * Navigation from the result screen: home, share or play a Uri, edit.
 */
package unnamed

import android.net.Uri

interface ResultScreenRouterProtocol {
    fun returnToHome(): Boolean
    fun showShareScreen(uri: Uri)
    fun showGoToPlayVideo(uri: Uri)
    fun goToEditVideo()
}
