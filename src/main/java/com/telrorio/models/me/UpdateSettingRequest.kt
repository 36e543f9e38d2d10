/*
 * Body for MeAPI.updateSetting carrying the two nullable setting flags.
 */
package com.telrorio.models.me

data class UpdateSettingRequest(
        val isAcceptPush: Boolean?,
        val isWifiAutoLoad: Boolean?
)
