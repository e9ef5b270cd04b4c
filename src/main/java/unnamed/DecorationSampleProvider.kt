/*
 * Declares one preview entry, labelled Default Group, that renders TestCategoryDecoration and is
 * not flagged as the default style.
 */
package unnamed

import androidx.compose.runtime.Composable

val defaultGroupDecoration = PreviewItem(
        "fr.telrobex.yatta.design.mobile.newdesign.components.category_TestCategoryDecoration_null_DefaultGroup_TestCategoryDecoration_0_null",
        "Default Group",
        "TestCategoryDecoration",
        "",
        @Composable {
          TestCategoryDecoration()
        },
        isDefaultStyle = false
    )
