package fr.telrobex.androidtv.deeplink.presentation

import android.net.Uri
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils

suspend fun DeeplinkViewModel.resolveDeepLink(paths: List<String>, data: String, action: String) {
    val pathsSize = paths.size
    val uri = Uri.parse(data)

    // Host checks come before the empty-path check, so "sas" and "jeunesse" links resolve even
    // with no path segments.
    if (uri.host == "sas") {
        handleSasDeepLink(uri)
    } else if (uri.host == "jeunesse") {
        handleOkooDeepLinks(uri)
    } else if (pathsSize == 0) {
        _state.value = DeeplinkRedirection.Error
    } else {
        val first = paths.first()
        val lastPath = paths.last()
        // This is the last segment, and only when there are two or more segments; a single segment
        // gives null.
        val secondary = if (pathsSize > 1) paths.last() else null

        // Branches are tried in order and the first match wins, so a named first segment beats a
        // last segment found in the channel or partner code lists.
        when {
            first == "SearchAndDisplayResults" -> handleSearchDeepLink(secondary, data)
            first == "watchNext" -> loadWatchNextItem(secondary, data)
            first == "jeunesse" -> handleOkooDeepLinks(uri)
            first == "search" -> handleContentDeepLink(lastPath.toIntOrNull(), "recherche", data, action)
            first == "channel" -> handleItemDeepLink(lastPath, data)
            first == "collection" -> handleCollectionDeepLink(secondary, data)
            DiffusionUtils.CHANNEL_CODES.contains(lastPath) -> handleChannelDeepLink(lastPath, data)
            DiffusionUtils.PARTNER_CODES.contains(lastPath) -> handlePartnerDeepLink(lastPath, data)
            lastPath.isDirectLink(paths) -> handleLiveDeepLink(first, data)
            lastPath.isHtmlPath() ->
                try {
                    handleContentDeepLink(lastPath.getPrefixBeforeDash().toIntOrNull(), null, data, action)
                } catch (exception: NumberFormatException) {
                    _state.value = DeeplinkRedirection.Error
                }

            first == "SearchAndPlay" -> handleProgramSeasonDeepLink(secondary, null, data)
            first.isChannelCode() -> {
                // With two or more segments, the program key joins the first two with "_"
                val program = if (paths.size >= 2) paths[0] + "_" + paths[1] else first
                if (action == "open")
                    handleProgramOpen(program = program, deeplinkIntent = data)
                else
                    handleProgramSeasonDeepLink(program = program, episodeName = null, deeplinkIntent = data)
            }

            else ->
                if (paths.isSinglePath()) {
                    handleCategoryDeepLink(lastPath, data)
                } else {
                    resolveDeepLinkInfo(paths, data, action)
                }
        }
    }
    // The kids-mode update runs only when resolution left a Success state.
    if (_state.value is DeeplinkRedirection.Success) {
        updateInOkooModeUseCase(kidsSelected)
    }
}
