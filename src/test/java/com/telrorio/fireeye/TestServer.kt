package com.telrorio.fireeye

import com.telrorio.stub.StubServer

/**
 * One stub server for the whole test run; call start() from a @BeforeClass, before the App reads
 * the server setting (the Retrofit services are built once, so every test talks to this server).
 */
object TestServer {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("fireeye.server", "http://127.0.0.1:" + it.port() + "/") }
    }

    fun start(): StubServer = server
}
