/*
 * Builds the header UI state for a video: an optional subtitle, the title, then one Metas item
 * whose contents follow a fixed order. Metas collects hero details and body metadata from
 * MetadataMapper, badges from the video's flags, player header cards, and an action row. The
 * action row is left out for replay-logo videos and becomes a fixed downloaded button for premium
 * content. Otherwise it holds favorite, optional like and dislike, and download buttons. The
 * caller's download state is passed through unchanged into the result.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

class VideoHeaderMapper(
    private val headerMapper: MetadataMapper,
    private val playerHeaderCardMapper: PlayerHeaderCardMapper,
    private val resourcesProvider: ResourcesProvider,
    private val csaIconMapper: CsaIconMapper
) {

    /**
     * The caller supplies the current user state: like rating, favorite flag, download state and
     * the action being animated. Empty sub-results are skipped rather than added empty, so Title
     * and Metas are always present while Metas may hold nothing.
     */
    suspend fun map(
        video: Video,
        shouldDisplayLikeDislike: Boolean = false,
        likeDislikeRating: LikeStatus = LikeStatus.NONE,
        isFavorite: Boolean = false,
        downloadUiState: CardUiState = CardUiState(),
        currentlyAnimatingAction: PlayerAction? = null
    ): MetaDataUiState {
        val items = buildList {
            // 1. Subtitle
            video.subTitle?.takeIf { it.isNotBlank() }?.let {
                // A null, empty or whitespace-only subtitle adds no item.
                add(MetaDataUiState.HeaderItem.SubTitle(text = it))
            }

            // 2. Title
            add(MetaDataUiState.HeaderItem.Title(text = video.title.orEmpty()))

            // 3. Metas Section
            add(
                MetaDataUiState.HeaderItem.Metas(
                    metas = buildList {
                        // 3.1 Hero Metas
                        headerMapper.mapVideoDetails(video).takeIf { it.isNotEmpty() }?.let {
                            // Hero metas are added only when mapVideoDetails returns at least one
                            // detail.
                            add(MetaDataUiState.HeaderItem.Metas.MetasContent.HeroMetas(details = it))
                        }

                        // 3.2 Badges
                        buildBadges(video).takeIf { it.isNotEmpty() }?.let {
                            add(MetaDataUiState.HeaderItem.Metas.MetasContent.Tags(tags = it))
                        }

                        // 3.3 Content Actions or Placeholder
                        buildContentSection(
                            video,
                            shouldDisplayLikeDislike,
                            likeDislikeRating,
                            isFavorite,
                            downloadUiState,
                            currentlyAnimatingAction
                        )?.let { add(it) }

                        // 3.4 Player Header Cards
                        val playerHeaderCards = playerHeaderCardMapper.buildCards(
                            video
                        )
                        // buildCards may return null, and then no card item is added.
                        playerHeaderCards?.let { add(it) }

                        // 3.5 Text Metas
                        headerMapper.mapVideoMetadata(video).takeIf { it.isNotEmpty() }?.let {
                            add(MetaDataUiState.HeaderItem.Metas.MetasContent.BodyMetas(body = it))
                        }
                    }.toPersistentList()
                )
            )

        }.toPersistentList()
        // downloadUiState is returned as given, next to the items.
        return MetaDataUiState(items = items, downloadUiState = downloadUiState)
    }

    private fun buildContentSection(
        video: Video,
        shouldDisplayLikeDislike: Boolean,
        likeDislikeRating: LikeStatus,
        isFavorite: Boolean,
        downloadUiState: CardUiState,
        currentlyAnimatingAction: PlayerAction?
    ): MetaDataUiState.HeaderItem.Metas.MetasContent? {
        // Replay-logo videos get no action row, and this check comes before the premium check.
        if (video.isReplayLogoVisible) return null

        return if (video.isPremiumContent) {
            // Premium content shows the single placeholder button whatever the favorite, like or
            // download inputs are.
            buildPlaceholderSection()
        } else {
            buildActionsSection(
                video,
                shouldDisplayLikeDislike,
                likeDislikeRating,
                isFavorite,
                downloadUiState,
                currentlyAnimatingAction
            )
        }
    }

    /**
     * Always the same one-button row: the downloaded icon and label, paired with a Download action
     * in DownloadedState.
     */
    private fun buildPlaceholderSection(
    ) = MetaDataUiState.HeaderItem.Metas.MetasContent.Actions(
        persistentListOf(
            ButtonAction(
                ButtonIconType.Icon(
                    IconPainter(
                        CsaDrawableRes.downloaded,
                        resourcesProvider.getString(ResourceIds.downloaded)
                    )
                ),
                PlayerAction.Download(DownloadProgress(DownloadState.DownloadedState))
            )
        )
    )

    private fun buildActionsSection(
        video: Video,
        shouldDisplayLikeDislike: Boolean,
        likeDislikeRating: LikeStatus,
        isFavorite: Boolean,
        downloadUiState: CardUiState,
        currentlyAnimatingAction: PlayerAction?
    ): MetaDataUiState.HeaderItem.Metas.MetasContent.Actions {
        // 1. Favorite
        val favIcon = IconPainter(
            resId = if (isFavorite) CsaDrawableRes.favoriteSelected else CsaDrawableRes.favorite,
            contentDescription = if (isFavorite) resourcesProvider.getString(ResourceIds.removeFromFavorites) else resourcesProvider.getString(
                ResourceIds.addToFavorites
            )
        )
        // The favorite button is marked as animating only when the current action is a Favorite; a
        // Like animation, for example, leaves it false.
        val isFavoriteTriggered = currentlyAnimatingAction is PlayerAction.Favorite
        val favButton =
            ButtonAction(ButtonIconType.Icon(favIcon), PlayerAction.Favorite(isFavorite, isFavoriteTriggered))

        // 2. LIKE & Dislike
	    val likeButton = if (shouldDisplayLikeDislike) {
            // Like and dislike buttons exist only when shouldDisplayLikeDislike is true. Otherwise
            // both are null and the final listOfNotNull drops them.
            val resId =
                if (likeDislikeRating == LikeStatus.LIKE) CsaDrawableRes.likeSelected else CsaDrawableRes.like
            val icon = IconPainter(resId = resId, contentDescription = resourcesProvider.getString(ResourceIds.like))
            // isLoved follows the stored rating, while isLoving is true only while a Like action
            // is animating.
            val isLoved = likeDislikeRating == LikeStatus.LIKE
            val isLoving = currentlyAnimatingAction is PlayerAction.Like
            ButtonAction(
                ButtonIconType.Icon(icon),
                PlayerAction.Like(
                    isLoved,
                    isLoving
                )
            )
        } else null

	    val dislikeButton = if (shouldDisplayLikeDislike) {
            val resId =
                if (likeDislikeRating == LikeStatus.DISLIKE) CsaDrawableRes.dislikeSelected else CsaDrawableRes.dislike
            val icon =
                IconPainter(resId = resId, contentDescription = resourcesProvider.getString(ResourceIds.dislike))
            // Same rule as for like: with rating LIKE, the like icon is selected and the dislike
            // icon stays plain with isDisliked false.
            val isDisliked = likeDislikeRating == LikeStatus.DISLIKE
            val isDisliking = currentlyAnimatingAction is PlayerAction.Dislike
            ButtonAction(
                ButtonIconType.Icon(icon),
                PlayerAction.Dislike(
                    isDisliked,
                    isDisliking
                )
            )
        } else null

        // 3. Download
        val downloadButton = buildDownloadAction(video, downloadUiState)

        // The buttons keep a fixed order of favorite, like, dislike, download, and null entries
        // are skipped. The favorite button is always present.
        return MetaDataUiState.HeaderItem.Metas.MetasContent.Actions(
            listOfNotNull(
                favButton,
                likeButton,
                dislikeButton,
                downloadButton
            )
                .toPersistentList()
        )
    }

    private fun buildDownloadAction(
        video: Video,
        downloadUiState: CardUiState
    ): ButtonAction? {
        // There is no download button for replay-logo videos, nor when isDownloadable is false or
        // null.
        if (video.isReplayLogoVisible || video.isDownloadable != true) return null
        val downloadState = downloadUiState.downloadState
        // Icon and description are chosen separately. ReadyState gets the plain icon with the
        // download text, while a state other than the three named ones gets the plain icon and
        // takes its text from downloadUiState.label.
        val iconRes = when (downloadState) {
            DownloadState.ErrorState -> CsaDrawableRes.downloadError
            DownloadState.DownloadedState -> CsaDrawableRes.downloaded
            else -> CsaDrawableRes.download
        }
        val contentDescription = when (downloadState) {
            DownloadState.ReadyState -> resourcesProvider.getString(ResourceIds.download)
            DownloadState.DownloadedState -> resourcesProvider.getString(ResourceIds.downloaded)
            DownloadState.ErrorState -> resourcesProvider.getString(ResourceIds.downloadError)
            else -> downloadUiState.label
        }
        val icon = IconPainter(resId = iconRes, contentDescription = contentDescription)
        // The action always carries a fresh DownloadProgress(), whatever the download state; only
        // the icon and description reflect that state.
        return ButtonAction(ButtonIconType.Icon(icon), PlayerAction.Download(DownloadProgress()))
    }

    /**
     * Badges follow a fixed order and each flag adds at most one label, so missing ones are simply
     * dropped. A downloadable video with audio description, for example, yields the downloadable
     * label and then the audio-description symbol.
     */
    private fun buildBadges(item: Video): ImmutableList<LabelContent> {
        val tvOnly =
            if (item.isReplayLogoVisible) LabelContent.LabelStyles else null
        val atHome =
            if (item.atHomeInProgress) LabelContent.LabelText(resourcesProvider.getString(ResourceIds.atHome)) else null
        val newEpisode =
            if (item.isDownloadable == true) LabelContent.LabelText(formatLabel(resourcesProvider.getString(
                ResourceIds.downloadable))) else null
        // Blank card labels and CSA codes are ignored, and csaIconMapper.map runs only for
        // non-blank codes.
        val cardLabel = item.cardLabel?.takeIf { it.isNotBlank() }?.let { LabelContent.TextItem(it) }
        val csaIcon = item.csaIcon?.takeIf { it.isNotBlank() }?.let { csaIconMapper.map(it) }
        val audioDescription = if (item.isAudiodescription) LabelContent.SymbolItem.AudioDescriptionItem else null
        val signedLanguage =
            if (item.isSigningLanguage) LabelContent.SymbolItem.SmeItem else null
        val multiLanguage =
            if (item.isMultiLanguage) LabelContent.SymbolItem.MultiLanguageItem else null

        return listOfNotNull(
            tvOnly, atHome, newEpisode, cardLabel, csaIcon, audioDescription, signedLanguage, multiLanguage
        ).toPersistentList()
    }

}
