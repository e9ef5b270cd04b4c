/*
 * Assembles the player's metadata header for a video: an optional subtitle, the title, and one
 * Metas block. That block holds, in order, hero metadata, tags, action buttons, the
 * redirect-button row and body metadata. The public map is the only entry point; the private
 * builders each produce one piece, and empty or null pieces are dropped. Live videos get no action
 * buttons, and already downloaded videos get a single "downloaded" button instead of the full set.
 * The given download state is used both to build the download button and as the header's own
 * download field.
 */
package fr.telrobex.yatta.presentation.view.fragment.player.mapper

import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon.ButtonIconType
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.MetaAction
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Action
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.molecule.displayable.DownloadState
import fr.telrobex.yatta.design.molecule.models.DownloadStateProgress
import fr.telrobex.yatta.design.utils.capitalized
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.mapper.CsaIconMapper
import fr.telrobex.yatta.presentation.delegate.LikeDislikeRating
import fr.telrobex.yatta.presentation.presenter.program.mapper.MetadataHeaderMapper
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

class VideoHeaderMapper(
    private val headerMapper: MetadataHeaderMapper,
    private val playerHeaderCardMapper: PlayerHeaderCardMapper,
    private val resourcesProvider: ResourcesProvider,
    private val csaIconMapper: CsaIconMapper
) {

    /**
     * Always returns an Actions item despite the nullable type. It holds add-to-my-list, then like
     * and dislike when enabled, then download when the video allows it.
     */
    private fun buildActions(
        video: Video,
        shouldDisplayLikeDislike: Boolean,
        likeDislikeRating: LikeDislikeRating,
        isFavorite: Boolean,
        downloadUiState: DownloadUiState,
        currentlyAnimatingAction: MetaAction?
    ): MetaDataHeaderUiState.Item.Metas.MetasItem? {
        // The same text serves as the button's content description, so it names what a tap will
        // do: remove when already a favorite, add otherwise.
        val addToMyListStateName = if (isFavorite) {
            resourcesProvider.getString(R.string.remove_from_my_list)
        } else {
            resourcesProvider.getString(R.string.add_to_my_list)
        }
        val addToMyListAction = Action(
            buttonType = ButtonIconType.Secondary.Regular(
                icon = Icon(
                    iconRes = if (isFavorite) {
                        R.drawable.ic_ds_check
                    } else {
                        R.drawable.ic_ds_plus
                    },
                    contentDescription = addToMyListStateName
                ),
            ),
            metaAction = MetaAction.AddToMyList(isFavorite = isFavorite, animateAction = currentlyAnimatingAction is MetaAction.AddToMyList),
        )

        // Like and dislike are both shown or both hidden. With a NONE rating, both show their
        // "off" icons.
        val likeAction = if (shouldDisplayLikeDislike) {
            Action(
                buttonType = ButtonIconType.Secondary.Regular(
                    icon = Icon(
                        iconRes = if (likeDislikeRating == LikeDislikeRating.LIKE) {
                            R.drawable.ic_ds_like_on
                        } else {
                            R.drawable.ic_ds_like_off
                        },
                        contentDescription = resourcesProvider.getString(R.string.i_like)
                    ),
                ),
                metaAction = MetaAction.Like(
                    isLiked = likeDislikeRating == LikeDislikeRating.LIKE,
                    animateAction = currentlyAnimatingAction is MetaAction.Like,
                )
            )
        } else {
            null
        }

        val dislikeAction = if (shouldDisplayLikeDislike) {
            Action(
                buttonType = ButtonIconType.Secondary.Regular(
                    icon = Icon(
                        iconRes = if (likeDislikeRating == LikeDislikeRating.DISLIKE) {
                            R.drawable.ic_ds_dislike_on
                        } else {
                            R.drawable.ic_ds_dislike_off
                        },
                        contentDescription = resourcesProvider.getString(R.string.i_dis_like)
                    ),
                ),
                metaAction = MetaAction.DisLike(
                    isDisliked = likeDislikeRating == LikeDislikeRating.DISLIKE,
                    animateAction = currentlyAnimatingAction is MetaAction.DisLike,
                )
            )
        } else {
            null
        }

        val downloadAction = buildDownloadAction(
            video = video,
            downloadUiState = downloadUiState
        )

        // The single inner list is wrapped and then flattened back into a flat list of Actions,
        // with hidden buttons removed first. For example, with like/dislike off and a
        // non-downloadable video, only the my-list button remains.
        return MetaDataHeaderUiState.Item.Metas.MetasItem.Actions(
            persistentListOf(
                listOf(
                    addToMyListAction,
                    likeAction,
                    dislikeAction,
                    downloadAction
                ).filterNotNull()
            )
                .flatten()
                .toImmutableList()
        )
    }

    /**
     * Used for downloaded videos. It replaces all other buttons with one download button fixed in
     * the downloaded state, with no my-list, like or dislike.
     */
    private fun buildDownloadedActions(): MetaDataHeaderUiState.Item.Metas.MetasItem {
        return MetaDataHeaderUiState.Item.Metas.MetasItem.Actions(
            persistentListOf(
                Action(
                    buttonType = ButtonIconType.Secondary.Regular(
                        Icon(
                            R.drawable.ic_ds_video_downloaded,
                            resourcesProvider.getString(R.string.downloaded)
                        )
                    ),
                    metaAction = MetaAction.Download(
                        downloadStateProgress = DownloadStateProgress(
                            downloadState = DownloadState.DownloadedState
                        )
                    )
                )
            )
        )
    }

    private fun buildMetaActions(
        video: Video,
        shouldDisplayLikeDislike: Boolean,
        likeDislikeRating: LikeDislikeRating,
        isFavorite: Boolean,
        downloadUiState: DownloadUiState,
        currentlyAnimatingAction: MetaAction?
    ): MetaDataHeaderUiState.Item.Metas.MetasItem? {
        // Returning null here makes the listOfNotNull in map leave out the actions item entirely
        // for live videos.
        if (video.isLive) return null
        return if (!video.isDownloaded) {
            buildActions(
                video = video,
                shouldDisplayLikeDislike = shouldDisplayLikeDislike,
                likeDislikeRating = likeDislikeRating,
                isFavorite = isFavorite,
                downloadUiState = downloadUiState,
                currentlyAnimatingAction = currentlyAnimatingAction
            )
        } else {
            buildDownloadedActions()
        }
    }

    /**
     * Returns null for live videos and when isDownloadable is false or null, which drops the
     * button from buildActions.
     */
    private fun buildDownloadAction(
        video: Video,
        downloadUiState: DownloadUiState
    ): Action? {
        if (video.isLive || video.isDownloadable != true) return null
        val downloadState = downloadUiState.downloadState
        // Error and downloaded states get their own icons; every other state shows the plain
        // download icon.
        val icon = when (downloadState) {
            DownloadState.ErrorState -> R.drawable.ic_ds_error
            DownloadState.DownloadedState -> R.drawable.ic_ds_video_downloaded
            else -> R.drawable.ic_ds_download
        }
        // Ready, downloaded and error use fixed strings; any other state takes the label carried
        // by downloadUiState.
        val label = when (downloadState) {
            DownloadState.ReadyState -> resourcesProvider.getString(R.string.download)
            DownloadState.DownloadedState -> resourcesProvider.getString(R.string.downloaded)
            DownloadState.ErrorState -> resourcesProvider.getString(R.string.error)
            else -> downloadUiState.label
        }

        return Action(
            buttonType = ButtonIconType.Secondary.Regular(
                icon = Icon(icon, label)
            ),
            metaAction = MetaAction.Download(
                downloadStateProgress = DownloadStateProgress()
            )
        )
    }

    /**
     * Tags appear in this order: live, sponsored, offline, CSA text, CSA icon, then the
     * audio-description, subtitle and multi-language legal tags. Blank CSA values yield no tag.
     */
    private fun buildTags(item: Video) = listOfNotNull(
        if (item.isLive) TagType.Live else null,
        if (item.isSponsored) TagType.Reverse(resourcesProvider.getString(R.string.tag_sponsored)) else null,
        if (item.isDownloadable == true) TagType.Reverse(
            resourcesProvider.getString(R.string.offline).capitalized()
        ) else null,
        item.csa?.takeIf { it.isNotBlank() }?.let { TagType.Default(it) },
        item.csaCode?.takeIf { it.isNotBlank() }?.let { csaIconMapper.map(it) },
        TagType.Legal.AudioDescription.takeIf { item.hasAudioDescription },
        TagType.Legal.SME.takeIf { item.hasSubtitles },
        TagType.Legal.MultiLanguage.takeIf { item.hasMultipleLanguages },
    ).toImmutableList()

    /**
     * The subtitle is dropped when null or blank, and a missing title becomes an empty string.
     * Hero and body metadata and tags appear only when non-empty. The redirect row from
     * playerHeaderCardMapper is always included, even with no buttons. The defaults give a header
     * without like/dislike, not a favorite, with no animation.
     */
    suspend fun map(
        video: Video,
        shouldDisplayLikeDislike: Boolean = false,
        likeDislikeRating: LikeDislikeRating = LikeDislikeRating.NONE,
        isFavorite: Boolean = false,
        downloadUiState: DownloadUiState = DownloadUiState(),
        currentlyAnimatingAction: MetaAction? = null
    ) = MetaDataHeaderUiState(
        items = listOf(
            video.subTitle?.takeIf { it.isNotBlank() }?.let { MetaDataHeaderUiState.Item.SubTitle(it) },
            MetaDataHeaderUiState.Item.Title(video.title ?: ""),
            MetaDataHeaderUiState.Item.Metas(
                items = listOfNotNull(
                    headerMapper.heroMetadataUiItems(video).takeIf { it.isNotEmpty() }
                        ?.let { MetaDataHeaderUiState.Item.Metas.MetasItem.HeroMetas(it) },
                    buildTags(video).takeIf { it.isNotEmpty() }
                        ?.let { MetaDataHeaderUiState.Item.Metas.MetasItem.Tags(it) },
                    buildMetaActions(
                        video = video,
                        shouldDisplayLikeDislike = shouldDisplayLikeDislike,
                        likeDislikeRating = likeDislikeRating,
                        isFavorite = isFavorite,
                        downloadUiState = downloadUiState,
                        currentlyAnimatingAction = currentlyAnimatingAction
                    ),
                    playerHeaderCardMapper.map(video),
                    headerMapper.bodyMetaUiItems(video).takeIf { it.isNotEmpty() }
                        ?.let { MetaDataHeaderUiState.Item.Metas.MetasItem.BodyMetas(it) }
                ).toImmutableList()
            )
        ).filterNotNull().toImmutableList(),
        downloadUiState = downloadUiState
    )

}
