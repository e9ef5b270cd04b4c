/*
 * Builds the article's call-to-action buttons as a composable, choosing one of two button
 * containers from buttonsState.isLMDM and wiring each button to a navigation method on the
 * fragment. Every click first reports a tracking label through the fragment's
 * articlePageViewModel, then navigates or opens an external view. Screens tied to the event
 * receive eventPath as their id, and the live and program screens get the results title string as
 * provenance.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import fr.telrobex.common.extensions.addHttpSchema
import fr.telrobex.yatta.design.utils.capitalized
import fr.telrobex.common.extensions.formatTag
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.article.ButtonsState
import fr.telrobex.yatta.design.compose.CtaLMDMArticleContainer
import fr.telrobex.yatta.design.compose.CtaLiveProgramContainer
import fr.telrobex.yatta.domain.article.ArticleItem
import fr.telrobex.yatta.domain.article.ArticleResponse
import fr.telrobex.yatta.domain.program.utils.ProgramUtils
import fr.telrobex.yatta.domain.content.Video

/**
 * ArticleItemContent
 * Rôle : Gère les boutons d'action de l'article.
 *
 * Logique Live/TV : Elle choisit entre CtaLiveProgramContainer et CtaLMDMArticleContainer selon l'état isLMDM.
 *
 * Navigation : Elle ouvre les pages de résultats, les directs, le programme, les articles, les tags ou le lien des experts.
 *
 * Tracking : Elle envoie les clics pour les statistiques.
 *
 * */
class ArticleItemContent(
    private val buttonsState: ButtonsState,
    private val articleResponse: ArticleResponse,
    private val fragment: ArticlePageFragment,
    private val video: Video?,
    private val eventPath: String
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        if (!buttonsState.isLMDM) {
            CtaLiveProgramContainer(
                livesCount = buttonsState.liveCount,
                ctaConfig = buttonsState.ctaConfig,
                onClickLiveButton = {
                    when (buttonsState.liveCount) {
                        // liveCount picks the live action: 2 opens the multiple-lives screen for
                        // the event, 1 plays the single video, and any other count makes the click
                        // do nothing.
                        2 -> {
                            // The two-live and one-live paths send different tracking labels, so
                            // statistics can tell the plural and single live buttons apart.
                            fragment.articlePageViewModel.trackCtaClick("article_cta_voir_les_directs")
                            fragment.navigateToMultipleLives(
                                contentId = eventPath,
                                provenance = fragment.getString(R.string.results_title),
                                withBackStack = true
                            )
                        }

                        // When liveCount is 1 but video is null, nothing is tracked and nothing
                        // opens, because both calls sit inside the let.
                        1 -> video?.let {
                            fragment.articlePageViewModel.trackCtaClick("article_cta_voir_le_direct")
                            fragment.processClick(it)
                        }
                    }
                },
                onClickResultButton = {
                    fragment.articlePageViewModel.trackCtaClick("article_cta_les_resultats")
                    fragment.openResultsPage()
                },
                onClickProgramButton = {
                    fragment.articlePageViewModel.trackCtaClick("article_cta_le_programme_par_jour")
                    fragment.openEventEpgFragment(
                        id = eventPath,
                        label = fragment.title,
                        provenance = fragment.getString(R.string.results_title)
                    )
                }
            )
        } else {
            // articlesCount is the number of items in the current response. The contact label uses
            // callToAction.action when it is non-empty and falls back to the bundle's "action"
            // string when it is null or empty. The contact button's URL follows the same rule with
            // actionUrl and the bundle's "actionUrl", then goes through addHttpSchema before
            // Uri.parse.
            CtaLMDMArticleContainer(
                articlesCount = articleResponse.items.size,
                tagLabel = buttonsState.tag,
                contactLabel = articleResponse.callToAction?.action?.takeIf { it.isNotEmpty() }
                    ?: fragment.getStringFromBundle("action"),
                onClickArticleButton = {
                    fragment.articlePageViewModel.trackCtaClick("article_cta_tous_les_articles")
                    fragment.openAllArticlesPageFragment(
                        eventId = eventPath,
                        sliderTitle = fragment.getString(R.string.all_article_title).capitalized()
                    )
                },
                onClickTagButton = {
                    fragment.articlePageViewModel.trackCtaClick("article_cta_%s".formatTag(buttonsState.tag))
                    val tag = articleResponse.tag.firstOrNull()
                    val tagPath = tag?.tagPath
                    if (tagPath != null) {
                        // Only the first tag of the response is used. If there is no tag or its
                        // tagPath is null, the click is still tracked above but opens nothing.
                        fragment.openTagPageFragment(tagPath, ProgramUtils.getTagsSliderTitle(tagPath))
                    }
                },
                onClickContactUsButton = {
                    fragment.articlePageViewModel.trackCtaClick("article_cta_contactez_nos_experts")
                    fragment.requireActivity().startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                (articleResponse.callToAction?.actionUrl?.takeIf { it.isNotEmpty() }
                                    ?: fragment.getStringFromBundle("actionUrl")).addHttpSchema()
                            )
                        )
                    )
                }
            )
        }
    }
}
