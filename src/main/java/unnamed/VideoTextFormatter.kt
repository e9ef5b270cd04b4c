/*
 * Builds French display and share texts, plus page URLs and search keywords, for a Video2.
 * getShareMessage appends getVideoTitle, which prefixes replays with a remaining-days count from
 * formatRemainingDays. The URL and keyword helpers lowercase titles or pass them through slugify.
 */
package unnamed

import java.util.Date
import java.util.Locale

object VideoTextFormatter {
  fun Video2.isReplayAvailable(): Boolean {
    return !isLive && !replayBlocked
  }

  @JvmStatic
  fun getVideoTitle(video: Video2): String {
    // Example: a replay with programTitle "A", title "B" and 3 days left gives "3 jours : A - B ".
    // A live video gets an empty prefix, " : A - B ". hideProgramTitle is checked only when title
    // is empty.
    return "${if (!video.isLive) {
      formatRemainingDays(video.replayEndDate)
    } else ""} : ${if (!video.programTitle.isNullOrEmpty() && !video.title.isNullOrEmpty()) {
      "${video.programTitle} - ${video.title} "
    } else if (!video.programTitle.isNullOrEmpty() && !video.hideProgramTitle) {
      "${video.programTitle} "
    } else if (!video.title.isNullOrEmpty()) {
      "${video.title} "
    } else ""}"
  }

  private fun formatRemainingDays(endDateReplayTime: Long): String {
    val milliseconds = endDateReplayTime - Date().time
    // Integer division by the milliseconds in a day truncates, so 36 hours gives "1 jours" and 40
    // days gives "plus de 30 jours". A past end date yields zero or a negative count.
    return if (milliseconds / 86400000 > 30) {
      "plus de 30 jours"
    } else {
      "${milliseconds / 86400000} jours"
    }
  }

  fun getVideoUrl(video: Video2, baseUrl: String): String {
    // Live videos with a directId map to baseUrl/directId/direct.html. Live videos without one use
    // urlPath, whose underscores become path separators. Every other video gets an optional
    // directId segment before id-slug.
    return when {
      video.isLive && !video.directId.isNullOrEmpty() -> "%s/%s/direct.html".format(baseUrl, video.directId)

      video.isLive && video.directId.isNullOrEmpty() && !video.urlPath.isNullOrEmpty() -> "%s/%s/%s-%s.html".format(baseUrl, video.urlPath?.replace("_", "/"), video.id, video.title?.lowercase(Locale.ROOT)?.replace(" ", "-"))

      else -> "%s/%s%s-%s.html".format(baseUrl, if (!video.directId.isNullOrEmpty()) "%s/".format(video.directId) else "", video.id.toString(), video.urlTitle.slugify())
    }
  }

  @JvmStatic
  fun getShareMessage(video: Video2): String {
    val sentence = if (video.isLive) {
      "Je regarde cette vidéo en direct, cela pourrait t'intéresser"
    } else {
      "Cette vidéo pourrait te plaire ! Elle est disponible en replay encore "
    }
    return "%s%s".format(sentence, getVideoTitle(video))
  }

  @JvmStatic
  fun getShareCallToAction(video: Video2): String {
    return if (video.isLive) {
      "À regarder maintenant sur replay.example"
    } else {
      "À regarder en replay sur replay.example"
    }
  }

  @JvmStatic
  fun getSearchKeyword(video: Video2): String? {
    // Returns null when the title is null.
    return video.title?.lowercase(Locale.ROOT)?.slugify("_")
  }
}
