/*
 * Fetches the full interest catalogue and the user's chosen interest ids in parallel on the
 * default dispatcher, then turns them into grouped interests. A success holds both the groups and
 * the ids as integers. Any missing or empty piece gives a failure result instead of an exception.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GetInterestsUseCase(
    private val interestsRepository: InterestsRepository,
    private val userInfoRepository: UserRepository,
    private val interestTransformer: InterestTransformer,
    private val dispatcherProvider: DispatcherProvider
) {
    private val defaultDispatcher = dispatcherProvider.default
    
    suspend fun execute(): Result<KeyValue<List<InterestGroup>, List<Int>>> =
        withContext(defaultDispatcher) {
            coroutineScope {
                // getUserInfo is called once for each field, and a null field becomes an empty
                // string before the user interests lookup.
                val fullName: String = userInfoRepository.getUserInfo().subtitle ?: ""
                val email: String = userInfoRepository.getUserInfo().text ?: ""
                // Both requests start before either is awaited, so they run at the same time
                // inside this scope.
                val interestsDeferred = async { interestsRepository.getInterests() }
                val userInterestsDeferred = async { interestsRepository.getUserInterests(fullName,email) }
                val interests = interestsDeferred.await()
                val userInterests = userInterestsDeferred.await()
                if (interests != null && interests.collections?.isNotEmpty() == true && userInterests != null && userInterests.interestIds != null) {
                    // Only interest-type cards from the collections go to the transformer, and
                    // cards of any other type are dropped.
                    val collections = interests.collections.filterIsInstance<ContentCard.Interests>()
                    val interestsIds = userInterests.interestIds.map { it.toInt() }
                    val transformedInterests = interestTransformer.transform(collections, interestsIds)
                    Result.success(KeyValue(transformedInterests, interestsIds))
                } else {
                    Result.failure(Throwable("Failed to fetch all interests or user interests"))
                }
            }
        }
}
