/*
 * Holds an announcement's id and name, and is Serializable so Java serialization can write it.
 */
package com.telrorio.models.api.Homepage

import java.io.Serializable

data class GameAnnouncement(var id: Int, var name: String) : Serializable
