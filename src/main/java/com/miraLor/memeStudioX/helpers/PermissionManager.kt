package com.miraLor.memeStudioX.helpers

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.miraLor.memeStudioX.R

/**
 *Class that manages the permissions for a specific feature.
 *
 *@property[context] reference that will be used to ask for and manage the permissions
 *@property[permissionsManagerDelegate] reference that will be used to notify that the permissions were granted
 *@property[permission] string identifier of the required permission
 *@property[permissionID] int identifier of the required permission
 */
class PermissionManager(
    val context: Context,
    val permissionsManagerDelegate: PermissionsManagerDelegate,
    val permission: String,
    val permissionID: Int
) {
    /**
     * Will manage the result of the permissions (granted or not) and notify the delegate accordingly
     *
     *@param[requestCode] code to identify the result
     *@param[permissions] to manage
     *@param[grantResults] array of results to check whether the permissions were granted or not
     */
    fun managePermissions(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The isNotEmpty check is needed because all() returns true on an empty array, and Android
        // delivers empty results when a request is interrupted. requestCode and permissions are
        // not checked, so any result routed here counts.
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED } && grantResults.isNotEmpty()) {
            permissionsManagerDelegate.onPermissionsGranted()
        }
    }

    /**
     * Checks if the app has the required permissions.
     *
     *@return [Boolean] app has all permissions or not
     */
    fun hasPermissions(): Boolean {
        // Only the single permission passed to the constructor is checked.
        return Checker.hasPermissions(context, permission)
    }

    /**
     * Ask for the required permissions.
     */
    fun requestPermissions() {
        // The same string serves as both the dialog title and the rationale message.
        requestPermission(permission, context.getString(R.string.ask_permissions), permissionID)
    }

    /**
     * Request a specific permission for the app.
     *
     *@param[permission] identifier of the permission to be requested
     *@param[rationale] reason for app to use the permission
     *@param[requestCode] code to identify the result of the request
     */
    private fun requestPermission(permission:String, rationale: String, requestCode: Int) {
        // context must be an Activity; any other Context throws ClassCastException here and in
        // both request calls.
        if (ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, permission)) {

            // show alert dialog to user
            val builder = AlertDialog.Builder(context)
            builder.setTitle(context.getString(R.string.ask_permissions))
            builder.setMessage(rationale)
            // The system request is only made when the user taps OK. Cancel just closes the
            // dialog, so the delegate is never notified on that path.
            builder.setPositiveButton(android.R.string.ok) { dialog, which -> ActivityCompat.requestPermissions(context as Activity, arrayOf(permission), requestCode) }
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.show()
        } else {
            // do not show rational dialog, directly request permission
            // This request will trigger onRequestPermissionsResult() callback
            ActivityCompat.requestPermissions(context as Activity, arrayOf(permission), requestCode)
        }
    }

    class Checker {
        companion object {
            /**
             * Checks if the app has a specific permission.
             *
             *@param[context] to check upon
             *@param[permission] identifier of the permission to check
             *
             *@return [Boolean] app has the specific permission or not
             */
            fun hasPermissions(context: Context, permission: String): Boolean {
                return ActivityCompat.checkSelfPermission(
                    context,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
    }
}
