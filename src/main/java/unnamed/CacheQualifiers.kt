package unnamed

// Koin qualifiers of the TV app's cache handlers (each Koin module binds its CacheHandler under one
// of these types, and the repositories that share the cache look it up by the same type).

class HomeCacheQualifier

class HomeCacheKey

class KidsHomeCacheKey

class CacheQualifier

class CacheHandlerQualifier

class CacheHandlerQualifier2

class CacheHandlerQualifier3

class RegionCacheQualifier

class PartnerCacheQualifier

class ChannelPageCache

class DiffusionCache

class PagesQualifier
