// Stand-in for the meme list server behind BASE_URL (not reachable here): serves the JSON data file
// stubs/memeserver/db.json at /db. The app reaches it as the HTTP proxy of this machine (pom.xml gives
// the JVM http.proxyHost and http.proxyPort), so BASE_URL stays as it is.
package memeserver

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object MemeListServer {
    fun start(port: Int, dataFile: File = File("stubs/memeserver/db.json")): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/db") { exchange ->
            val body = dataFile.readBytes()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return server
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.firstOrNull()?.toInt() ?: 18089)
    }
}
