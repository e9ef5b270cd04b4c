package fr.telrobex.yatta.presentation.view.views.player

/*
*   Initialise the click listeners for the Player Metadata View
*/
fun PlayerMetadataView.onMetadataClickListener(
    onSeeMoreInfoVideo: () -> Unit = {},
    onSeeLessInfoVideo: () -> Unit = {},
    onFavoriteChanged: (isFavorite: Boolean) -> Unit = {},
    onDownloadClicked: () -> Unit = {},
    onProgramButtonClicked: (programCode: String, programTitle: String) -> Unit = { _, _ -> },
    onEventButtonClicked: (eventCode: String, eventTitle: String) -> Unit = { _, _ -> },
) {
    // Replaces whatever listeners the view held before. Callbacks not passed default to no-ops,
    // so callers supply only the events they handle.
    setOnDownloadClickListener(onDownloadClicked)
    setEventListeners(
        onSeeMoreInfoVideo = onSeeMoreInfoVideo,
        onSeeLessInfoVideo = onSeeLessInfoVideo,
        onFavoriteChanged = { _, isFavorite -> onFavoriteChanged(isFavorite) },
        onProgramButtonClicked = { _, programCode, programTitle -> onProgramButtonClicked(programCode, programTitle) },
        onEventButtonClicked = onEventButtonClicked,
    )
}
