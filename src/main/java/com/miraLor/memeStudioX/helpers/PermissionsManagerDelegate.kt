package com.miraLor.memeStudioX.helpers

/**
 *Protocol that shows what methods should the permissions delegate implement.
 */
interface PermissionsManagerDelegate {
    /**
     *Notifies the permissions were granted.
     */
    fun onPermissionsGranted()
}
