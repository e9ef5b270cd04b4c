/*
 * Forwards a token to the repository and returns its user info, or null when the response carried
 * no body.
 */
package fr.telrobex.androidtv.user.domain.usecases

import fr.telrobex.androidtv.user.data.SfrUserInfoRepository
import fr.telrobex.androidtv.user.model.SfrUserInfoResponse

internal class GetSfrUserInfoUseCase(
    private val sfrUserInfoRepository: SfrUserInfoRepository,
) {
    suspend operator fun invoke(token: String): SfrUserInfoResponse? = sfrUserInfoRepository.getUserInfo(token)
}
