/*
 * Shared values held in a companion object; NEW_VIDEO_CONSTANT serves as a request code.
 */
package unnamed

class ResultScreenActivityConstants {
    companion object {
        val gridColumnAmount = 3
        val videoExtraSerializableName = "selectedvideo"
        val NEW_VIDEO_CONSTANT = 1515
        val EDIT_VIDEO_TRIM = 1514
    }
}
