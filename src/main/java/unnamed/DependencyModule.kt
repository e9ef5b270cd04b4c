/*
 * Declares a Koin module in which FeatureRepository is built from the api, store and settings, and
 * both the use case and the interactor receive that repository.
 */
package unnamed

object DependencyModule {

    fun getModule(): KoinModule {
        return instance
    }

    private val instance: KoinModule = module {
        // Koin's factory creates a new instance for every request.
        factory<FeatureRepository> {
            FeatureRepositoryImpl(get<FeatureApi>(), get<FeatureStore>(), get<FeatureSettings>())
        }
        factory {
            FeatureUseCase(get<FeatureRepository>())
        }
        factory {
            FeatureInteractor(get<FeatureRepository>())
        }
    }
}
