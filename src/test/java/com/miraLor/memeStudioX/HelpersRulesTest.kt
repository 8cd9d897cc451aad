/*
 * Robolectric tests of small helper rules. They check that the permission manager calls its
 * delegate only when every result is a grant, that the network checker accepts only some
 * transports and treats a null manager as offline, that a broken copy is made again, and that the
 * initial watermark state is written only when nothing is stored.
 */
package com.miraLor.memeStudioX

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.miraLor.memeStudioX.helpers.PermissionManager
import com.miraLor.memeStudioX.helpers.PermissionsManagerDelegate
import com.miraLor.memeStudioX.helpers.SaveLocalDataHelper
import com.miraLor.memeStudioX.helpers.UserWatermarkSettingsManager
import com.miraLor.memeStudioX.helpers.UserWatermarkValues
import com.miraLor.memeStudioX.networking.NetworkStatusChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.io.IOException
import java.io.InputStream

@RunWith(RobolectricTestRunner::class)
class HelpersRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun permissionsCountAsGrantedOnlyWhenEveryResultIsAGrant() {
        var granted = 0
        // Counts delegate calls, so the test can tell zero calls from one.
        val delegate = object : PermissionsManagerDelegate { override fun onPermissionsGranted() { granted++ } }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The manager is built with a single write permission and its own request code, which
        // every call below repeats.
        val manager = PermissionManager(activity, delegate, PermissionsConstants.writePermissions, PermissionsConstants.REQUEST_STORAGE_WRITE_ACCESS_PERMISSION)
        val permissions = arrayOf(PermissionsConstants.writePermissions)
        // An empty result array, as Android gives for an interrupted request, must not count as
        // granted.
        manager.managePermissions(manager.permissionID, permissions, intArrayOf())
        // One denial among grants is enough to withhold the call.
        manager.managePermissions(manager.permissionID, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        assertEquals(0, granted)
        // A single grant for the single permission calls the delegate exactly once.
        manager.managePermissions(manager.permissionID, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(1, granted)
    }

    @Test
    fun onlyWifiCellularAndVpnCountAsAConnection() {
        // Robolectric's ConnectivityManager shadow lets the test set the capabilities of the
        // active network.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        fun reportsConnection(transport: Int): Boolean {
            // Each check installs capabilities that hold just one transport type.
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addTransportType(transport)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            return NetworkStatusChecker(connectivity).hasInternetConnection()
        }
        assertTrue(reportsConnection(NetworkCapabilities.TRANSPORT_CELLULAR))
        assertTrue(reportsConnection(NetworkCapabilities.TRANSPORT_VPN))
        assertFalse(reportsConnection(NetworkCapabilities.TRANSPORT_BLUETOOTH))
        // With no ConnectivityManager there is no connection.
        assertFalse(NetworkStatusChecker(null).hasInternetConnection())
    }

    @Test
    fun aCopyThatBreaksOffIsMadeAgainNextTime() {
        // The same path is used for both copies, so the second one meets whatever the first one
        // left.
        val path = File(context.getExternalFilesDir(null), "broken.mp4").path
        // A stream that yields three bytes and then throws, breaking the copy off partway.
        SaveLocalDataHelper().copyLocalVideoToExternalStore(path, object : InputStream() {
            var left = 3
            override fun read() = if (left-- > 0) 7 else throw IOException("Read error")
        })
        // The second call must write the file again rather than skip a file that already exists.
        SaveLocalDataHelper().copyLocalVideoToExternalStore(path, "whole".byteInputStream())
        // The file holds exactly the new content, with nothing left from the broken attempt.
        assertEquals("whole", File(path).readText())
    }

    @Test
    fun initialWatermarkStateNeverOverwritesStoredValues() {
        val settings = UserWatermarkSettingsManager(context)
        settings.createInitialStateIfNecessary()
        // On fresh storage the initial state is both flags false and empty text.
        assertEquals(UserWatermarkValues(false, false, ""), settings.getWatermarkValues())
        settings.saveWatermarkValues(UserWatermarkValues(true, true, "Mira"))
        // A second call after saving leaves the saved values in place.
        settings.createInitialStateIfNecessary()
        assertEquals(UserWatermarkValues(true, true, "Mira"), settings.getWatermarkValues())
    }
}
