package fr.telrobex.common.domain

/**
 * One tab of a page with tabs (a program's seasons, replays or videos), as the program page's
 * tab use cases and pager read it: its label and the kind of list it opens.
 */
data class Tab(val label: String, val type: TabType) {
    enum class TabType {
        SEASON,
        REPLAY,
        VIDEO,
        UNKNOWN,
    }
}
