package fr.telrobex.yatta.presentation.view.fragment.program

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import fr.telrobex.common.domain.Tab.TabType
import fr.telrobex.yatta.presentation.presenter.program.DisplayableTab

/**
 * Builds one page per supported tab, in the order the tabs are given.
 */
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
     * Pages are built eagerly here and kept for the adapter's lifetime, so each position always
     * maps to the same instance.
     */
    private val map = mutableListOf<Fragment>()

    init {
        for (tab in tabs) {
            when (tab.type) {
                // A single UNKNOWN tab makes the whole constructor throw.
                TabType.UNKNOWN -> throw IllegalArgumentException("TabType should not be UNKNOWN")
                TabType.VIDEO -> {
                    map.add(
                        ProgramVideoTabFragment.newInstance(
                            tab.type,
                            programId,
                            programCode,
                            programName,
                            deeplinkUrl,
                            provenance,
                        ),
                    )
                }

                TabType.SEASON -> {
                    map.add(
                        ProgramSeasonTabFragment.newInstance(
                            tab.type,
                            programId,
                            programCode,
                            programName,
                            deeplinkUrl,
                            seasonNumber,
                            provenance,
                        ),
                    )
                }

                TabType.REPLAY -> {
                    map.add(
                        ProgramReplayTabFragment.newInstance(
                            tab.type,
                            programId,
                            programCode,
                            programName,
                            deeplinkUrl,
                            provenance,
                        ),
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * This counts built pages, not tabs. Unhandled tab types add no page, so it can be less than
     * tabs.size and positions can drift from tab indices.
     */
    override fun getItemCount() = map.size

    /**
     * A position outside the built list throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int) = map[position]
}
