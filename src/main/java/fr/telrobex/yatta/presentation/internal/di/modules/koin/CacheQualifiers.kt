package fr.telrobex.yatta.presentation.internal.di.modules.koin

/**
 * Type qualifiers (`TypeQualifier(X::class)`) that keep apart definitions of one type: the proxy,
 * API and transaction Retrofits (NetworkModule) and the cache handlers of the channel, category
 * and deep pages and of the channels tab's list of diffusions.
 */
class ChannelPageCacheQualifier

class CategoryCacheQualifier

class DeepPageCacheQualifier

class ListOfDiffusionCacheQualifier
