/*
 * Interface with no members, implemented by WatermarkSettingsRouter, whose work sits in its
 * companion object.
 */
package com.miraLor.memeStudioX.activities.SettingsActivity.WatermarkOptions

interface WatermarkSettingsRouterProtocol
