/*
 * Shows the same days countdown with 14 sp text. No modifier is passed, so its size is left to
 * CounterDaysOlympicsStateLess.
 */
package fr.telrobex.yatta.presentation.view.fragment.event

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import fr.telrobex.yatta.design.compose.CounterDaysOlympicsStateLess
import fr.telrobex.androidtv.utils.DateHelper

@Composable
internal fun EventPageCounterLambda2() {
    CounterDaysOlympicsStateLess(
        sizetext = 14.sp,
        daysBeforeOlympics = DateHelper.getDaysBeforeDate("26/07/2024 20:00:00"),
        daysBeforeParalympics = DateHelper.getDaysBeforeDate("28/08/2024 20:00:00"),
    )
}
