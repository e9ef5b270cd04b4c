package unnamed

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Browser components built from every value of [DatePickerProvider], one per index.
 */
val datePickerPreviewTabletLargeComponents: List<ShowkaseBrowserComponent> =
    DatePickerProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
        ShowkaseBrowserComponent(
            group = "Default Group",
            componentName = "DatePickerPreview - 3 - Tablet Large",
            componentKDoc = "",
            componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.datepicker_DatePickerPreview_null_DefaultGroup_DatePickerPreview-3-TabletLarge_2_null_$index",
            isDefaultStyle = false,
            component = @Composable { DatePickerPreview(previewParam) }
        )
    }.toList()
