/*
 * Holds the watermark character limit, 15, as a mutable companion value.
 */
package com.miraLor.memeStudioX

class WatermarkConstants {
    companion object {
        var characterLimit = 15
    }
}
