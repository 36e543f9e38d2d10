/*
 * Starts the application: it stores the instance, then points the data, events, instant-messaging
 * and ModelManager clients at the server setting when one is present. Without the setting, each
 * client keeps its default address.
 */
package com.telrorio.fireeye.main

import android.app.Application
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.ServerAddresses
import com.telrorio.fireeye.game_events.http.RequetRetrofit
import com.telrorio.models.base.ModelManager
import com.telrorio.models.base.NetworkManager

class App : Application() {

    companion object {
        /** The server setting: a base URL under which app/, data/ and events/ stand in for the three servers. */
        const val SERVER_SETTING = "fireeye.server"

        lateinit var instance: App
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so anything the configuration below triggers can already reach App.instance.
        instance = this
        val server = System.getProperty(SERVER_SETTING)
        if (server != null) {
            NetworkManager.fireEyeUrl = server + "data/"
            RequetRetrofit.baseUrl = server + "events/"
        }
        // The instant-messaging load-balancing address goes under im/, a fourth path besides the
        // three above.
        NIMClient.config(this, null, SDKOptions().apply { if (server != null) serverConfig = ServerAddresses().apply { lbs = server + "im/" } })
        ModelManager.shared.config(this, if (server != null) server + "app/" else ModelManager.shared.url)
    }
}
