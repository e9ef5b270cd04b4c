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
    // Replaces whatever listener the view held before. Callbacks not passed default to no-ops, so
    // callers supply only the events they handle.
    listener = object : PlayerMetadataView.OnMetadataClickListener {
        override fun onInfoButtonClick(isExpanded: Boolean) {
            // The single info-button event is split by the expanded state: true maps to "see
            // more", false to "see less".
            if (isExpanded) onSeeMoreInfoVideo.invoke() else onSeeLessInfoVideo.invoke()
        }

        override fun onFavoriteButtonClick(isFavorite: Boolean) {
            onFavoriteChanged.invoke(isFavorite)
        }

        override fun onDownloadVideoClick() {
            onDownloadClicked.invoke()
        }

        override fun onProgramButtonClick(programCode: String, programTitle: String) {
            onProgramButtonClicked.invoke(programCode, programTitle)
        }

        override fun onEventButtonClick(eventCode: String, eventTitle: String) {
            onEventButtonClicked.invoke(eventCode, eventTitle)
        }
    }
}
