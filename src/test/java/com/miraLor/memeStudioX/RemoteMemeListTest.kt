/*
 * Checks how the main screen reports the outcome of fetching the remote meme list, by capturing
 * standard output and looking for the Success! or Error text the app prints. Each test starts a
 * MemeListServer on the port named by the http.proxyPort property, or no server at all, then
 * builds MainActivity and waits for one of the two words. Output is redirected before each test
 * and restored after it, so the buffer only holds one test's text.
 */
package com.miraLor.memeStudioX

import android.net.ConnectivityManager
import memeserver.MemeListServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class RemoteMemeListTest {
    /**
     * Read when the test class is constructed; it throws if the property is unset or not a number.
     */
    private val port = System.getProperty("http.proxyPort").toInt()
    private val printed = ByteArrayOutputStream()
    /**
     * Kept so release can put the real console back.
     */
    private val console = System.out

    @Before
    fun capture() = System.setOut(PrintStream(printed, true))

    @After
    fun release() = System.setOut(console)

    /**
     * Waits up to the given seconds for either word. The result of idleUntil is ignored, so a
     * timeout just returns whatever was printed. The no-network test relies on this to get an
     * empty string.
     */
    private fun startAndWait(seconds: Long = 10): String {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.idleUntil(seconds) { printed.toString().let { it.contains("Success!") || it.contains("Error") } }
        return printed.toString()
    }

    @Test
    fun printsSuccessOnceTheListIsDecoded() {
        val server = MemeListServer.start(port)
        try {
            assertTrue(startAndWait().contains("Success!"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun printsErrorWhenTheServerIsDownOrTheListDoesNotDecode() {
        assertTrue(startAndWait().contains("Error"))

        // Clears the first start's Error so the second check sees only the new output.
        printed.reset()
        // A list entry holding only an id must fail to decode, so Error appears and Success! never
        // does.
        val broken = File.createTempFile("memes", ".json").apply { writeText("""{"memes": [{"id": 1}]}""") }
        val server = MemeListServer.start(port, broken)
        try {
            val output = startAndWait()
            assertTrue(output.contains("Error") && !output.contains("Success!"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun asksNothingWithoutANetwork() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network nothing may be printed, even though a server is up; two seconds
        // is all the wait it gets.
        shadowOf(manager).setActiveNetworkInfo(null)
        val server = MemeListServer.start(port)
        try {
            assertEquals("", startAndWait(seconds = 2))
        } finally {
            server.stop(0)
        }
    }
}
