/*
 * Name strings for the six templates, passed as the first VideoAdapterModel argument; they are
 * mutable vars.
 */
package com.miraLor.memeStudioX

class VideoModelProviderConstants {
    companion object {
        var coffinName = "coffin"
        var robert = "robert"
        var turndown = "turndown"
        var surprised = "surprised"
        var cena = "cena"
        var nono = "nono"
    }
}
