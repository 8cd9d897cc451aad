// Stand-in for mobile-ffmpeg's FFmpeg (not served here): runs this machine's ffmpeg with the given
// arguments and returns its exit code; cancel() stops the runs in progress.
package com.arthenica.mobileffmpeg

import java.util.Collections

object FFmpeg {
    private val running = Collections.synchronizedSet(mutableSetOf<Process>())

    fun execute(arguments: Array<String>): Int {
        // Starts an external ffmpeg process; mobile-ffmpeg runs its bundled library in-process
        // instead.
        val process = ProcessBuilder(listOf("ffmpeg", "-nostdin", "-hide_banner", "-loglevel", "error") + arguments)
            .inheritIO().start()
        running.add(process)
        try {
            return process.waitFor()
        } finally {
            running.remove(process)
        }
    }

    fun cancel() {
        synchronized(running) { running.forEach { it.destroy() } }
    }
}
