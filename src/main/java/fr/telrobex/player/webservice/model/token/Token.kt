package fr.telrobex.player.webservice.model.token

import com.google.gson.annotations.SerializedName

/**
 * Answer of the tokenizer: the playable URL of the stream, signed.
 */
data class Token(
    @SerializedName("url") val url: String?
)
