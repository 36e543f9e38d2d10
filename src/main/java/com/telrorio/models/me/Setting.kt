/*
 * Holds the user's setting flags; either flag may be null.
 */
package com.telrorio.models.me

import java.io.Serializable

data class Setting(
        var id: Int,
        var isAcceptPush: Boolean?,
        var isWifiAutoLoad: Boolean?)  : Serializable
