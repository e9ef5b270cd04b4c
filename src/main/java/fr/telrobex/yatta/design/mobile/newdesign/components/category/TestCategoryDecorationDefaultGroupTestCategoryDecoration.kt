/*
 * Wraps the TestCategoryDecoration preview as a Showkase browser entry in "Default Group", with an
 * empty KDoc.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.category

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The entry is built once and held at top level.
 */
private val testCategoryDecorationComponent = ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.category_TestCategoryDecoration_null_DefaultGroup_TestCategoryDecoration_0_null",
        group = "Default Group",
        componentName = "TestCategoryDecoration",
        componentKDoc = """
            """.trimIndent(),
        component = {
          TestCategoryDecoration()
        },
        isDefaultStyle = false,
      )

/**
 * Returns that same stored instance on every call.
 */
public fun getTestCategoryDecorationDefaultGroupTestCategoryDecoration():
    ShowkaseBrowserComponent = testCategoryDecorationComponent
