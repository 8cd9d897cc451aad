/*
 * Runs the whole startup as one JUnit case. Unlike the other tests it asserts nothing. Instead it
 * leaves the captured console output and a screenshot of the main screen for inspection.
 */
package com.miraLor.memeStudioX

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import memeserver.MemeListServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/**
 * The start: plays the host's part. The meme list server's stand-in comes up (Robolectric reports a
 * network), Robolectric creates App and the launcher activity, and the main looper runs until the grid shows
 * and the meme list has been answered. The main screen's screenshot goes to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // Listens on the http.proxyPort port, the same one RemoteMemeListTest uses.
        val server = MemeListServer.start(System.getProperty("http.proxyPort").toInt())
        val printed = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(printed, true))
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Both must hold: the grid is full and the list request is answered either way. The
            // result is not checked, so a timeout still produces a screenshot.
            Host.idleUntil {
                activity.findViewById<RecyclerView>(R.id.select_video_main).childCount == 6 &&
                        (printed.toString().contains("Success!") || printed.toString().contains("Error"))
            }
            val root = activity.window.decorView
            // Drawn at the decor view's laid-out size into an ARGB_8888 bitmap.
            val screenshot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(screenshot))
            File("target/main-screen.png").outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } finally {
            // Restored before printing so the captured text reaches the real console.
            System.setOut(console)
            server.stop(0)
        }
        println(printed.toString())
        println("Main screen: target/main-screen.png")
    }
}
