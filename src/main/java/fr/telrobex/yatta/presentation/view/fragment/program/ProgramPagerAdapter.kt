/*
 * Supplies the pages of a program screen to a ViewPager2, one per tab whose type has a page. The
 * constructor walks the tabs in order and stores a builder lambda for each VIDEO, SEASON or REPLAY
 * tab. Each lambda captures the program fields given to the constructor. An UNKNOWN tab makes
 * construction throw, and any other type is skipped. getItemCount and createFragment both index
 * the same list, so page n is the nth tab that got a builder.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import fr.telrobex.common.domain.Tab.TabType
import fr.telrobex.yatta.presentation.presenter.program.DisplayableTab

class ProgramPagerAdapter(
    fragment: Fragment,
    programCode: String,
    programId: Int,
    programName: String?,
    deeplinkUrl: String?,
    tabs: List<DisplayableTab>,
    seasonNumber: String?,
    provenance: String?,
) : FragmentStateAdapter(fragment) {
    /**
     * One builder per page, so the pager gets a new instance whenever it asks for one.
     */
    private val factories = mutableListOf<() -> Fragment>()

    init {
        for (tab in tabs) {
            when (tab.type) {
                // The throw happens during construction, so a list containing an UNKNOWN tab never
                // produces an adapter.
                TabType.UNKNOWN -> throw IllegalArgumentException("TabType should not be UNKNOWN")
                TabType.VIDEO -> {
                    // The lambda captures the tab and the constructor arguments. Each call builds
                    // a new fragment, so a page that is recreated starts from newInstance.
                    factories.add {
                        ProgramVideoTabFragment.newInstance(
                            tab.type,
                            programId,
                            programCode,
                            programName,
                            deeplinkUrl,
                            provenance,
                        )
                    }
                }

                TabType.SEASON -> {
                    factories.add {
                        // Only the season page receives seasonNumber. The other tab fragments
                        // never see it.
                        ProgramSeasonTabFragment.newInstance(
                            tab.type,
                            programId,
                            programCode,
                            programName,
                            deeplinkUrl,
                            seasonNumber,
                            provenance,
                        )
                    }
                }

                TabType.REPLAY -> {
                    factories.add {
                        ProgramReplayTabFragment.newInstance(
                            tab.type,
                            programId,
                            programCode,
                            programName,
                            deeplinkUrl,
                            provenance,
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * This counts pages, not tabs. Unhandled tab types add no page, so it can be less than
     * tabs.size and positions can drift from tab indices.
     */
    override fun getItemCount() = factories.size

    /**
     * A position at or beyond getItemCount throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = factories[position]()
}
