/*
 * Builds FFmpeg filter-graph command lines for two jobs, runs them with FFmpeg.execute, and turns
 * the exit code into the listener's success or failure. merge joins clips with images overlaid on
 * them. music mixes a track into a clip. merge writes a temporary text file for drawtext; the file
 * must exist while FFmpeg runs and is deleted afterwards. Both jobs share one audio format and the
 * report helper.
 */
package com.miraLor.memeStudioX

import android.content.Context
import android.media.MediaExtractor
import com.arthenica.mobileffmpeg.FFmpeg
import java.io.File

/**
 * The video work, through FFmpeg. Both calls run on the calling thread and report through the
 * listener when done.
 */
object LudyEditor {
    /**
     * Both jobs bring sound to 44100 Hz stereo, the same layout as the silent source in merge, so
     * concat and amix get matching audio.
     */
    private const val audioFormat = "aformat=sample_rates=44100:channel_layouts=stereo"

    /**
     * Joins the videos in order into output.path, each scaled to the output size and frame rate, with
     * its draws over it and the watermark text on each draw. A clip without sound gets silence.
     * Success carries the first clip's duration in microseconds.
     */
    fun merge(videos: List<LudyVideo>, output: OutputOption, onLudyEditorListener: OnLudyEditorListener, watemarkText: String, context: Context) {
        val font = context.getExternalFilesDir(null)?.path + File.separator + "watermark.ttf"
        // The file is named output.path plus .txt, and it is deleted only after execute returns,
        // because drawtext reads it during the run.
        val textFile = File(output.path + ".txt")
        // The text reaches drawtext through this file with expansion=none, so it is drawn as
        // written and nothing in it needs escaping inside the filter string. It is first cut to
        // WatermarkConstants.characterLimit characters.
        textFile.writeText(watemarkText.take(WatermarkConstants.characterLimit))
        // Every clip is added first, so clip i is input i; each draw image follows in the order it
        // is met.
        val inputs = arrayListOf<String>()
        val filters = arrayListOf<String>()
        // Collects each clip's final video and audio labels, in order, for concat.
        var segments = ""
        videos.forEach { inputs += listOf("-i", it.path) }
        videos.forEachIndexed { index, video ->
            var label = "v$index"
            // Every clip gets the same size, square pixels and frame rate before concat. Example:
            // clip 0 at width 1280, height 720 and 24 fps gives
            // [0:v]scale=1280:720,setsar=1,fps=24[v0].
            filters += "[$index:v]scale=${output.width}:${output.height},setsar=1,fps=${output.frameRate}[$label]"
            video.ludyDraws.forEachIndexed { drawIndex, draw ->
                // Inputs come as "-i path" pairs, so the image's input index is the pairs so far.
                val image = inputs.size / 2
                // Example: with two clips, clip 0's first draw image becomes input 2 and its
                // second becomes input 3.
                inputs += listOf("-i", draw.imagePath)
                // Scale sizes are truncated, so 317.9 becomes 317.
                val width = draw.scaleWidth.toInt()
                val height = draw.scaleHeight.toInt()
                // Scales the image and overlays it on the current label at its position, then
                // centres the text on the image's box; tw and th are the text's size. Example: a
                // 317x100 image at 20,1150 with text 117 pixels wide puts the text at
                // x=20+(317-117)/2=120.
                filters += "[$image:v]scale=$width:$height[w$index$drawIndex];[$label][w$index$drawIndex]overlay=${draw.imagePosX}:${draw.imagePosY}," +
                        "drawtext=fontfile='$font':textfile='${textFile.path}':expansion=none:fontcolor=white:fontsize=32:" +
                        "x=${draw.imagePosX}+($width-tw)/2:y=${draw.imagePosY}+($height-th)/2[$label$drawIndex]"
                // Each draw reads the previous draw's output, so after draws 0 and 1 the video of
                // clip 0 ends as [v001].
                label = "$label$drawIndex"
            }
            // Every segment needs an audio stream because concat runs with a=1. A clip without
            // sound gets silence as long as its picture; for example, a duration of 3000000 gives
            // d=3.0.
            filters += if (hasAudio(video.path)) "[$index:a]$audioFormat[a$index]"
            else "anullsrc=r=44100:cl=stereo:d=${VideoUtils.getDuration(video.path) / 1_000_000.0}[a$index]"
            // Example: two clips without draws give [v0][a0][v1][a1].
            segments += "[$label][a$index]"
        }
        filters += "${segments}concat=n=${videos.size}:v=1:a=1[v][a]"
        // Re-encodes to x264 in yuv420p with AAC sound, and -y overwrites output.path.
        val code = FFmpeg.execute((inputs + listOf("-filter_complex", filters.joinToString(";"), "-map", "[v]", "-map", "[a]",
            "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-y", output.path)).toTypedArray())
        textFile.delete()
        report(code, VideoUtils.getDuration(videos.first().path), onLudyEditorListener)
    }

    /**
     * Mixes the music into the video's sound so that the point offset seconds into the music plays
     * at videoOriginalDuration (microseconds), cut at the video's end.
     */
    fun music(videoPath: String, videoOriginalDuration: Long, offset: Float, audioPath: String?, outputPath: String,
              audioVolume: Float, videoVolume: Float, onLudyEditorListener: OnLudyEditorListener, context: Context) {
        // Without music the listener fails at once and FFmpeg never runs.
        if (audioPath == null) return onLudyEditorListener.onFailure()
        // Music time that plays at the video's start; a negative one means the music starts later.
        val musicStart = offset - videoOriginalDuration / 1_000_000.0
        // Example: offset 5 with a 3000000 µs video gives 2.0, so the music is cut to start 2 s in
        // and its timestamps restart at zero.
        val placement = if (musicStart >= 0) "atrim=start=$musicStart,asetpts=PTS-STARTPTS"
        else "adelay=delays=${(-musicStart * 1000).toLong()}:all=1"
        // Input 0 is the video and input 1 the music. merge always gives its output a sound track,
        // and [0:a] reads it. normalize=0 stops amix from lowering the two levels, and
        // duration=first ends the mix with the video's sound.
        val filter = "[1:a]$audioFormat,$placement,volume=$audioVolume[m];[0:a]volume=$videoVolume[o];" +
                "[o][m]amix=inputs=2:duration=first:normalize=0[a]"
        // The picture is copied as it is; only the sound is encoded.
        val code = FFmpeg.execute(arrayOf("-i", videoPath, "-i", audioPath, "-filter_complex", filter,
            "-map", "0:v", "-map", "[a]", "-c:v", "copy", "-c:a", "aac", "-y", outputPath))
        report(code, videoOriginalDuration, onLudyEditorListener)
    }

    /**
     * Any error while opening the file counts as no sound, so merge gives the clip silence. The
     * extractor is released on every path.
     */
    private fun hasAudio(path: String): Boolean {
        val extractor = MediaExtractor()
        return try {
            extractor.setDataSource(path)
            TrackUtils.selectAudioTrack(extractor) != -1
        } catch (e: Exception) {
            false
        } finally {
            extractor.release()
        }
    }

    /**
     * Only exit code 0 counts as success.
     */
    private fun report(code: Int, originalDuration: Long, onLudyEditorListener: OnLudyEditorListener) {
        if (code == 0) onLudyEditorListener.onSuccess(originalDuration) else onLudyEditorListener.onFailure()
    }
}
