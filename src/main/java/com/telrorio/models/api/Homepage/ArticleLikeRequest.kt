/*
 * A request body that carries one article id, which Gson serializes under the key article_id.
 */
package com.telrorio.models.api.Homepage

import com.google.gson.annotations.SerializedName

data class ArticleLikeRequest(
        @SerializedName("article_id") val id: Int
)
