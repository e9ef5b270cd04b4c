package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

/**
 * Type qualifier of the recommendation service's Retrofit (recommendationModule), whose client
 * carries the recommendation token.
 */
class RecommendationRetrofitQualifier
