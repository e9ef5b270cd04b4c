/*
 * Builds the header UI state for an event article: one Metas item whose single RedirectButton
 * content holds call-to-action buttons. map delegates to the private builder, which always creates
 * a live button and, only when an event path is given, adds event, results and program buttons.
 * The results button takes its visibility and URL from the injected BrowserUrlProvider. Buttons
 * that are not visible are dropped before the list is wrapped, and map is suspend, so callers must
 * run inside a coroutine.
 */
package unnamed

import android.content.res.Resources
import kotlinx.collections.immutable.toImmutableList

class ArticleHeaderMapper(
    private val sportResultsManager: BrowserUrlProvider,
    private val resources: Resources,
) {
    private suspend fun getMetaDataHeaderUiState(
        eventPath: String?,
        hasEpg: Boolean,
        hasLive: Boolean,
    ): MetaDataHeaderUiState.HeaderItem.Metas.MetasContent {

        // Insertion order fixes the display order: live, event, results, program. For example, a
        // null eventPath with hasLive false leaves the list empty, so RedirectButton gets no
        // items.
        val allButtons = buildList {
            add(
                NewCtaConfig(
                    visible = hasLive,
                    icon = DrawableIds2.ic_live,
                    label = resources.getString(ResourceIds2.see_live),
                    type = CtaType.SEE_LIVE,
                ),
            )

            // A null eventPath skips all three path-based buttons, even when hasEpg is true.
            eventPath?.let { eventPathNotNull ->
                add(
                    NewCtaConfig(
                        visible = true,
                        icon = CsaDrawableRes.ic_event,
                        label = resources.getString(ResourceIds2.event),
                        type = CtaType.EVENT,
                        path = eventPathNotNull,
                    ),
                )

                // Visibility is checked against this event path, but getResultsUrl takes no
                // argument, so the results button does not open the event path.
                val isSportResultsAvailable = sportResultsManager.isSportResultsAvailable(eventPathNotNull)
                val sportResultsUrl = sportResultsManager.getResultsUrl()
                add(
                    NewCtaConfig(
                        visible = isSportResultsAvailable,
                        icon = CsaDrawableRes.ic_results,
                        label = resources.getString(ResourceIds2.results).formatLabel(),
                        type = CtaType.RESULTS,
                        path = sportResultsUrl,
                    ),
                )
                // Only hasEpg gates this button, and it opens the same path as the event button.
                add(
                    NewCtaConfig(
                        visible = hasEpg,
                        icon = CsaDrawableRes.ic_program,
                        label = resources.getString(ResourceIds2.program).formatLabel(),
                        type = CtaType.PROGRAM,
                        path = eventPathNotNull,
                    ),
                )
            }
        }

        return MetaDataHeaderUiState.HeaderItem.Metas.MetasContent.RedirectButton(
            items = allButtons.filter {
                it.isVisible
            }.toImmutableList(),
        )
    }

    suspend fun map(eventPath: String?, hasEpg: Boolean, hasLive: Boolean): MetaDataHeaderUiState {
        val rightContent = getMetaDataHeaderUiState(eventPath, hasEpg, hasLive)

        // The header always holds exactly one Metas item wrapping the single redirect content.
        val contents = listOf(
            MetaDataHeaderUiState.HeaderItem.Metas(
                content = listOf(rightContent).toImmutableList(),
            ),
        ).toImmutableList()

        return MetaDataHeaderUiState(
            items = contents,
        )
    }
}
