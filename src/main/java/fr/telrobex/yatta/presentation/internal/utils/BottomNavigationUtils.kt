package fr.telrobex.yatta.presentation.internal.utils

object BottomNavigationUtils {

    private const val DEFAULT_TAB_ID = 0

    /**
     * Drops the current (last) tab and returns the one before it. Fewer than two entries throws
     * IndexOutOfBoundsException.
     */
    fun getMenuTabIdHistory(historyTabs: ArrayList<Int>): Int {
        historyTabs.removeAt(historyTabs.size - 1)
        return historyTabs[historyTabs.size - 1]
    }

    fun clearMenuTabIdHistory(historyTabs: ArrayList<Int?>) {
        historyTabs.clear()
    }

    /**
     * Mutates and returns the same list. Example: [0, 2, 1] with menuId 2 gives [0, 1, 2].
     */
    fun getUpdatedTabHistory(tabHistory: ArrayList<Int?>, menuId: Int): ArrayList<Int?> {
        val tabHistoryCount = tabHistory.size
        // Reselecting the only tab leaves the history as it is.
        if (tabHistoryCount == 1) {
            if (menuId == tabHistory[0]) {
                return tabHistory
            }
        }

        // Start at 1: the first entry is never removed here
        for (i in 1 until tabHistoryCount) {
            if (tabHistory[i] == menuId) {
                // We only need the latest history, we remove any older that still exist
                tabHistory.removeAt(i)
                break
            }
        }
        // A second entry equal to the first is dropped, so the history never starts with the same
        // tab twice.
        if (tabHistory.size == 2 && tabHistory[0] == tabHistory[1]) {
            tabHistory.removeAt(1)
        }
        tabHistory.add(menuId)
        return tabHistory
    }
}
