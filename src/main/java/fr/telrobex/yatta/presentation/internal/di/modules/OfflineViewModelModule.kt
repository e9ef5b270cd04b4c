/*
 * Dagger module that provides the offline view model scoped to a single activity, using a factory
 * nested inside the module. The nested factory mirrors the package-level OffLineViewModelFactory
 * but is a separate type.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.mapper.VideoOfflineEntityDataMapper
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.presenter.offline.OffLineViewModel

@Module
class OfflineViewModelModule(private val activity: AppCompatActivity) {

    @Provides
    fun provideViewModel(factory: OffLineViewModelFactory): OffLineViewModel {
        // Inside this class the name OffLineViewModelFactory resolves to the nested class, not the
        // package-level one, so the graph must be able to supply the nested type. The activity's
        // existing instance is returned when there is one.
        return ViewModelProvider(activity, factory)[OffLineViewModel::class.java]
    }

    class OffLineViewModelFactory (
        private val videoOfflineRepository: VideoOfflineRepository,
        private val videoMapper: VideoOfflineEntityDataMapper,
        private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
        private val sendEventUseCase: SendEventUseCase,
        private val downloadTrackingHelper: DownloadTrackingHelper,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return OffLineViewModel(
                videoOfflineRepository,
                videoMapper,
                playbackLocalVideoRepository,
                sendEventUseCase,
                downloadTrackingHelper = downloadTrackingHelper
            ) as T
        }

    }

}
