/*
 * Marker type used as the Koin qualifier key for the plain recommendation Retrofit.
 */
package fr.telrobex.androidtv.presentation.di.modules.features.recommendation

annotation class RetrofitRecommendationDefaultProxy
