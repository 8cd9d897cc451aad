/*
 * Holds the maximum trim length in seconds as a mutable companion value.
 */
package com.miraLor.memeStudioX

class VideoTrimmingConstants {
    companion object {
        var maximumSeconds = 40
    }
}
