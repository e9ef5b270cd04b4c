/*
 * Gson model of a program's viewing progress: the entries already watched, plus an optional next
 * item to watch. Every detail of that next item is nullable except its id.
 */
package fr.telrobex.common.data.repositories

import com.google.gson.annotations.SerializedName

data class ProgramProgressJson(
    @SerializedName("watched")
    val watched: List<String>,
    @SerializedName("watchNext")
    val watchNext: WatchNextJson?
) {
    data class WatchNextJson(
        @SerializedName("id")
        val id: Int,
        @SerializedName("episode")
        val episode: Int?,
        @SerializedName("episode_title")
        val episodeTitle: String?,
        @SerializedName("season")
        val season: Int?,
        @SerializedName("percentageViewed")
        val percentageViewed: Float?,
        @SerializedName("remaining_duration")
        val remainingDuration: Int?,
    )
}
