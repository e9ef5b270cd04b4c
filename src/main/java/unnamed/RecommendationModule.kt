/*
 * Koin module that wires the recommendation layer: the Retrofit API services, the repository,
 * helper factories and one cache handler. The cache handler is a single bound under the Runtime2
 * qualifier. The repository factory looks it up under that same qualifier, so every repository
 * shares one cache. Factory bindings build a new instance on each request.
 */
package unnamed

import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService
import fr.telrobex.yatta.data.recommendation.RecommendationsApiService
import org.koin.core.qualifier.named
import org.koin.dsl.module

val recommendationModule = module {

    factory<RecommendationNodeApiService> {
        getRetrofitRecommendation().create(RecommendationNodeApiService::class.java)
    }

    factory<VideoAccessChecker> {
        VideoRecommendationRepository(get<UserSession>().sessionState(), get())
    }

    factory {
        FeedProvider()
    }

    factory {
        VideoEventFactory()
    }

    // The qualifier keeps this CacheHandler apart from any other CacheHandler binding, and lookups
    // must name it to get this one.
    single(named<Runtime2>()) {
        CacheHandler(
            get<DispatcherProvider>(),
            get<HttpClient3>(),
            CacheExpirationHelper(get()),
            RecommendationsCacheSerializer()
        )
    }

    factory<RecommendationsSource> {
        RecommendationsRepositoryImpl(
            recommendationsService = getRetrofitProxy().create(RecommendationsApiService::class.java),
            sectionTransformer = get<JsonSectionTransformer>(),
            scopeName = scopeName(),
            source = get(named<Runtime2>()),
            dispatcherProvider = get<DispatcherProvider>()
        )
    }
}
