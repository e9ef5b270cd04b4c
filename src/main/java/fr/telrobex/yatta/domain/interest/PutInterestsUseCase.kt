/*
 * Sends the selected interest ids, with the seek token, public id and uid from user info, to the
 * interests repository and wraps the outcome in a Result.
 */
package fr.telrobex.yatta.domain.interest

import fr.telrobex.common.domain.repositories.UserInterestsRepository
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository

class PutInterestsUseCase(
    private val userInterestsRepository: UserInterestsRepository,
    private val userInfoRepository: UserInfoRepository
) {
    suspend fun execute(selectedIds: List<Int>): Result<InterestsPageResponse.UserInterests> {
        // Each missing credential is sent as an empty string instead of stopping early.
        val seekToken = userInfoRepository.getUserInfo().seekToken ?: ""
        val publicId = userInfoRepository.getUserInfo().publicId ?: ""
        val uid = userInfoRepository.getUserInfo().uid ?: ""
        return userInterestsRepository.setUserInterests(
            seekToken,
            publicId,
            uid,
            selectedIds
        )?.let {
            Result.success(InterestsPageResponse.UserInterests(it.taxonomies))
        } ?: Result.failure(InterestsPageResponse.InterestsException("Error page"))
    }
}
