/*
 * Constructs PlaybackContentPageViewModel with its repositories, transformer, analytics use case
 * and dispatcher when ViewModelProvider asks for a new instance. It holds these dependencies and
 * does no other work.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.repositories.ContentPageRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxyContentTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.repository.UserRepository
import fr.telrobex.yatta.presentation.presenter.content.PlaybackContentPageViewModel
import kotlinx.coroutines.CoroutineDispatcher

class PlaybackContentPageViewModelFactory(
	private val contentPageRepository: ContentPageRepository,
	private val transformer: ProxyContentTransformer,
	private val userRepository: UserRepository,
	private val sendEventUseCase: SendEventUseCase,
	private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
	private val dispatcher: CoroutineDispatcher
) : ViewModelProvider.Factory {

	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// Arguments are positional and follow the ViewModel constructor, not the field order
		// above: userRepository comes first, and sendEventUseCase follows
		// playbackLocalVideoRepository, so take care when reordering.
		return PlaybackContentPageViewModel(
			userRepository,
			contentPageRepository,
			transformer,
			playbackLocalVideoRepository,
			sendEventUseCase,
			dispatcher
		) as T
	}
}
