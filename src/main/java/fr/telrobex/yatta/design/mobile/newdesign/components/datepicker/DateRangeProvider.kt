/*
 * Supplies preview data for the date picker: two lists of consecutive days centred on the current
 * day, with French labels for yesterday, today and tomorrow around the middle. Dates are read from
 * the system clock each time a DateRangeProvider is built.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.datepicker

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import java.util.concurrent.TimeUnit
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

public class DateRangeProvider : CollectionPreviewParameterProvider<ImmutableList<DateUiModel>>(
    collection = createDateRanges(),
)

private fun createDateRanges(): List<ImmutableList<DateUiModel>> {
    /**
     * Size 15 gives half 7, so the days run from 7 before to 7 after today; size 3 gives half 1,
     * so all three days get labels.
     */
    return listOf(15, 3)
        .map { size ->
            val half = size / 2

            // One day per position, centred on today; the middle positions get relative labels
            List(size) { position ->
                val date = System.currentTimeMillis() + (position - half) * TimeUnit.DAYS.toMillis(1L)
                DateUiModel(
                    date,
                    when (position) {
                        half - 1 -> "Hier"
                        half -> "Aujourd'hui"
                        half + 1 -> "Demain"
                        else -> null
                    },
                )
            }.toImmutableList()
        }
}
