package com.miraLor.memeStudioX.helpers

/**
 *Protocol that shows what methods should the permissions delegate implement.
 */
interface PermissionsCheckerDelegate {
    /**
     *Checks for the required permissions.
     */
    fun hasPermissions(): Boolean

    /**
     *Used to identify the permissions.
     */
    val permission: String
}
