/*
 * Loads the full interest catalogue and the user's selected interests at the same time, then
 * builds interest collections from the catalogue's interest sections. Both requests start together
 * and are awaited before any check. If either returns no usable data, the result is a failure
 * holding a generic Throwable. On success, the Result pairs the built collections with the
 * selected ids.
 */
package fr.telrobex.yatta.domain.interest

import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.InterestsRepository
import fr.telrobex.yatta.data.interest.InterestTransformer
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetInterestsUseCase(
    private val interestsRepository: InterestsRepository,
    private val userInfoRepository: UserInfoRepository,
    private val interestTransformer: InterestTransformer,
) {
    suspend fun execute(): Result<Pair<List<InterestCollections>, List<Int>>> = coroutineScope {
        // A missing token or uid falls back to an empty string and is still sent with the request.
        val seekToken = userInfoRepository.getUserInfo().seekToken ?: ""
        val uid = userInfoRepository.getUserInfo().uid ?: ""

        val allInterestsDef = async { interestsRepository.getInterestsPage() }
        val userInterestsDef = async { interestsRepository.getUserInterests(seekToken, uid) }

        val allInterests = allInterestsDef.await()
        val userInterests = userInterestsDef.await()

        if (allInterests == null || allInterests.collections.isNullOrEmpty() || userInterests?.taxonomies == null) {
            Result.failure(Throwable("Failed to fetch all interests or user interests"))
        } else {
            // The selected ids feed the transformer and are also returned to the caller unchanged.
            val selectedInterests = userInterests.taxonomies!!.map { it.toInt() }
            val transformedInterests = interestTransformer.transformToInterests(allInterests.collections!!.filterIsInstance<Section.Interests>(), selectedInterests)
            Result.success(Pair(transformedInterests, selectedInterests))
        }
    }
}
