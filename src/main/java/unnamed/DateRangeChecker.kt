package unnamed

import java.util.Date

object DateRangeChecker {
    /**
     * True while now lies between both dates, ends included; a missing date gives false.
     */
    fun isInRange(beginDate: Date?, endDate: Date?): Boolean {
        if (beginDate == null || endDate == null) return false
        val now = Date()
        return !now.before(beginDate) && !now.after(endDate)
    }
}
