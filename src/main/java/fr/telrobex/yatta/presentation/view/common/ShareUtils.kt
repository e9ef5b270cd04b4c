/*
 * Builds share links and the Android share chooser. getShareIntent slugifies the label with "_" as
 * the campaign, appends the program-page tracking query through getContentUrl, and sends the
 * message plus that URL as plain text.
 */
package fr.telrobex.yatta.presentation.view.common

import android.content.Intent
import androidx.compose.foundation.content.MediaType
import fr.telrobex.tracking.extensions.slugify
import fr.telrobex.yatta.navigation.AppNavigationScreen
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow

object ShareUtils {
    private const val VIDEO_SHARE_SUFFIX =
        "?src_medium=4&src_campaign={campaign}&src_aff_type=%5Bpartage_video%5D"
    private const val PROGRAM_SHARE_SUFFIX =
        "?src_medium=4&src_campaign={campaign}&src_aff_type=%5Bpartage_pageprogramme%5D"

    /**
     * Default arguments mean no replay and no extra buffer: emit waits for every collector, and
     * values emitted with no collector are dropped.
     */
    private val shareContentFlow: MutableSharedFlow<UUID> = MutableSharedFlow()

    val shareContent: MutableSharedFlow<UUID>
        get() = shareContentFlow

    @JvmStatic
    fun getContentUrl(campaignName: String, url: String, isProgram: Boolean = false): String {
        // Only the {campaign} placeholder is replaced, e.g. campaign "abc" yields url +
        // "?src_medium=4&src_campaign=abc&..." with the video or program tail.
        return url + (if (isProgram) PROGRAM_SHARE_SUFFIX else VIDEO_SHARE_SUFFIX).replace(
            "{campaign}",
            campaignName
        )
    }

    fun getProgramShareUrl(path: String, baseUrl: String): String {
        // Every "_" becomes "/", so path "a_b" with base "x" gives "x/a/b".
        return "$baseUrl/${path.replace("_","/")}"
    }

    fun getShareIntent(arguments: AppNavigationScreen.ShareScreen): Intent {
        val sharedUrl =
            getContentUrl(arguments.label.slugify("_"), arguments.url, isProgram = true)
        val msgToSend = arguments.message + "\n" + sharedUrl

        val shareIntent = Intent(Intent.ACTION_SEND)

        with(shareIntent) {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            type = MediaType.PlainText.representation
            putExtra(Intent.EXTRA_SUBJECT, arguments.subject)
            putExtra(Intent.EXTRA_TEXT, msgToSend)
        }
        // The send intent is wrapped in a chooser titled with the label.
        return Intent.createChooser(shareIntent, arguments.label)
    }
}
