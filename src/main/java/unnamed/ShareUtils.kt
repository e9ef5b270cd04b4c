/*
 * Builds share links and a chooser intent for a share screen. The screen label is slugified into a
 * campaign name, and that name is placed into fixed tracking query parameters appended to the
 * screen URL. The resulting link is placed after the message text in the intent. shareEvents is a
 * shared flow of UUIDs exposed by this object.
 */
package unnamed

import android.content.Intent
import androidx.compose.foundation.content.MediaType
import fr.telrobex.yatta.navigation.AppNavigationScreen
import java.util.UUID

public object ShareUtils {
    public val shareEvents: MutableSharedFlow<UUID> = MutableSharedFlow()

    @JvmStatic
    public fun buildShareUrl(campaignName: String, url: String, isProgram: Boolean): String {
        val campaignParameters: String = if (isProgram) {
            "?src_medium=4&src_campaign={campaign}&src_aff_type=%5Bpartage_pageprogramme%5D"
        } else {
            "?src_medium=4&src_campaign={campaign}&src_aff_type=%5Bpartage_video%5D"
        }

        // The campaign name is inserted as given, without URL encoding, and the parameters are
        // appended directly after url.
        return "$url${campaignParameters.replace("{campaign}", campaignName)}"
    }

    public fun buildPath(path: String, baseUrl: String): String {
        // Each underscore in path becomes a slash, so path a_b gives baseUrl/a/b.
        return "$baseUrl/${path.replace("_", "/")}"
    }

    public fun createShareIntent(arguments: AppNavigationScreen.ShareScreen): Intent {
        val campaignName: String = arguments.label.slugify("_")
        val shareUrl: String = buildShareUrl(campaignName = campaignName, url = arguments.url, isProgram = true)
        val shareMessage: String = "${arguments.message}\n$shareUrl"

        val shareIntent: Intent = Intent(Intent.ACTION_SEND).also { intent ->
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.type = MediaType.PlainText.representation
            intent.putExtra(Intent.EXTRA_SUBJECT, arguments.subject)
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        }

        // Callers receive the chooser, titled with the label, that wraps the send intent.
        return Intent.createChooser(shareIntent, arguments.label)
    }
}
