/*
 * Names the storage write permission and the request codes used when asking for storage access.
 */
package com.miraLor.memeStudioX

import android.Manifest

class PermissionsConstants {
    companion object {
        val writePermissions = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val REQUEST_STORAGE_READ_ACCESS_PERMISSION = 2
        val REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 3
    }
}
