/*
 * Shows the days countdown at a fixed 60 by 280 dp size with 14 sp text. Both day counts come from
 * DateHelper.getDaysBeforeDate applied to two fixed date-time strings.
 */
package fr.telrobex.yatta.presentation.view.fragment.event

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import fr.telrobex.yatta.design.compose.CounterDaysOlympicsStateLess
import fr.telrobex.androidtv.utils.DateHelper

@Composable
internal fun EventPageCounterLambda1() {
    // Both day counts are computed again on every recomposition, because they are not remembered.
    CounterDaysOlympicsStateLess(
        modifier = Modifier
            .height(60.dp)
            .width(280.dp),
        sizetext = 14.sp,
        daysBeforeOlympics = DateHelper.getDaysBeforeDate("26/07/2024 20:00:00"),
        daysBeforeParalympics = DateHelper.getDaysBeforeDate("28/08/2024 20:00:00"),
    )
}
