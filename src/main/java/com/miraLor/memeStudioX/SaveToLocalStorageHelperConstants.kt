package com.miraLor.memeStudioX

class SaveToLocalStorageHelperConstants {
    companion object{

        var videoArraySize = 4096 // size of video array
        var byteArraySize = 1024 //size of byte array
        /**
         * Valid range is 0–100. PNG is lossless, so Bitmap.compress ignores this value for PNG.
         */
        var pngQuality = 100 //png quality
    }
}
