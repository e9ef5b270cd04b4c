/*
 * Registers a single InAppReviewLauncher, built once from the Koin Context and reused.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import android.content.Context
import fr.telrobex.yatta.commonfeatures.review.InAppReviewLauncher
import org.koin.dsl.module

val inAppReviewModule = module {
    single<InAppReviewLauncher> {
        InAppReviewLauncher(get<Context>())
    }
}
