/*
 * Turns a program and the viewer's current state into the header's UI state. map sets the fixed
 * order of items and hands the metadata to MetadataHeaderMapper, the category colour to
 * CategoryTypeMapper and the playback button to ButtonPlaybackUiStateMapper. buildActions and
 * action build the row of icon buttons. The mapper keeps no state of its own, so each map call
 * rebuilds the whole header from its arguments.
 */
package fr.telrobex.yatta.presentation.presenter.program.mapper

import fr.telrobex.common.data.interactors.program.CTAProgramState
import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon.ButtonIconType
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.MetaAction
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Action
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import fr.telrobex.yatta.presentation.delegate.LikeDislikeRating
import fr.telrobex.yatta.presentation.presenter.program.ButtonPlaybackUiStateMapper
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import kotlinx.collections.immutable.toImmutableList

/**
 * Builds the program page header (written from its caller, `ProgramViewModel.updateFavoriteHeader`):
 * background and category colours, the headline and title, the hero metas, the my-list action
 * (with like and dislike when consent is given), the body metas and the playback button.
 */
class ProgramHeaderMapper(
    private val metadataHeaderMapper: MetadataHeaderMapper,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val resourcesProvider: ResourcesProvider,
    private val buttonPlaybackMapper: ButtonPlaybackUiStateMapper,
) {

    /**
     * The order is fixed: a subtitle only when headlineTitle is non-null and not blank, the title
     * always, then one Metas item. In that item the hero and body parts are dropped when their
     * lists are empty, while the actions are always kept. The background is the W_1024 entry of
     * the background images. The category colour comes from the category URL, which is null when
     * the program has no category. consentState counts only when it is exactly true, so both null
     * and false hide like and dislike.
     */
    fun map(
        program: Item.Program,
        isInMyList: Boolean,
        rating: LikeDislikeRating,
        consentState: Boolean?,
        animateAction: MetaAction?,
        ctaProgramState: CTAProgramState?,
    ): MetaDataHeaderUiState = MetaDataHeaderUiState(
        background = program.images.background[ImageDimension.W_1024],
        categoryType = categoryTypeMapper.map(program.category?.urlComplete),
        items = listOfNotNull(
            program.headlineTitle?.takeIf { it.isNotBlank() }?.let { MetaDataHeaderUiState.Item.SubTitle(it) },
            MetaDataHeaderUiState.Item.Title(program.label),
            MetaDataHeaderUiState.Item.Metas(
                listOfNotNull(
                    metadataHeaderMapper.heroMetadataUiItems(program).takeIf { it.isNotEmpty() }
                        ?.let { MetaDataHeaderUiState.Item.Metas.MetasItem.HeroMetas(it) },
                    MetaDataHeaderUiState.Item.Metas.MetasItem.Actions(
                        buildActions(isInMyList, rating, consentState == true, animateAction),
                    ),
                    metadataHeaderMapper.bodyMetaUiItems(program).takeIf { it.isNotEmpty() }
                        ?.let { MetaDataHeaderUiState.Item.Metas.MetasItem.BodyMetas(it) },
                ).toImmutableList(),
            ),
        ).toImmutableList(),
        buttonPlaybackUiState = buttonPlaybackMapper.map(ctaProgramState),
    )

    /**
     * Puts the my-list action first, then like and dislike only when withLikeDislike holds. The
     * animate flag is set on the action whose type matches animateAction, compared with is, so the
     * fields inside animateAction are ignored. Example: isInMyList true, rating LIKE, consent
     * given and animateAction a Like give three actions: a check icon with the remove label, not
     * animated; a like-on icon, animated; a dislike-off icon, not animated.
     */
    private fun buildActions(
        isInMyList: Boolean,
        rating: LikeDislikeRating,
        withLikeDislike: Boolean,
        animateAction: MetaAction?,
    ) = listOfNotNull(
        action(
            if (isInMyList) R.drawable.ic_ds_check else R.drawable.ic_ds_plus,
            if (isInMyList) R.string.remove_from_my_list else R.string.add_to_my_list,
            MetaAction.AddToMyList(isFavorite = isInMyList, animateAction = animateAction is MetaAction.AddToMyList),
        ),
        action(
            if (rating == LikeDislikeRating.LIKE) R.drawable.ic_ds_like_on else R.drawable.ic_ds_like_off,
            R.string.i_like,
            MetaAction.Like(isLiked = rating == LikeDislikeRating.LIKE, animateAction = animateAction is MetaAction.Like),
        ).takeIf { withLikeDislike },
        action(
            if (rating == LikeDislikeRating.DISLIKE) R.drawable.ic_ds_dislike_on else R.drawable.ic_ds_dislike_off,
            R.string.i_dis_like,
            MetaAction.DisLike(isDisliked = rating == LikeDislikeRating.DISLIKE, animateAction = animateAction is MetaAction.DisLike),
        ).takeIf { withLikeDislike },
    ).toImmutableList()

    /**
     * Wraps the icon in a secondary regular button. The label resource is turned into text only to
     * serve as the icon's content description.
     */
    private fun action(iconRes: Int, labelRes: Int, metaAction: MetaAction) = Action(
        buttonType = ButtonIconType.Secondary.Regular(
            icon = Icon(iconRes = iconRes, contentDescription = resourcesProvider.getString(labelRes)),
        ),
        metaAction = metaAction,
    )
}
