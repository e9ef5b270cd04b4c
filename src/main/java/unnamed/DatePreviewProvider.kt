/*
 * Supplies Compose previews with two date lists, one of 15 days and one of 3, each centered on the
 * current time, with French labels around today.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import java.util.concurrent.TimeUnit

class DatePreviewProvider : CollectionPreviewParameterProvider<PreviewParam<DateUiModel>>(
    createPreviewDates()
)

private fun createPreviewDates(): List<PreviewParam<DateUiModel>> {
    return listOf(15, 3).map { days ->
        val yesterday = days / 2 - 1
        val tomorrow = yesterday + 2
        List(days) { day ->
            val date = (System.currentTimeMillis() + (day - (tomorrow - 1)) * TimeUnit.DAYS.toMillis(1))
            DateUiModel(
                epochMillis = date,
                displayName = when (day) {
                    yesterday -> "Hier"
                    tomorrow - 1 -> "Aujourd'hui"
                    tomorrow -> "Demain"
                    else -> null
                }
            )
        }.asPreviewParam()
    }
}
