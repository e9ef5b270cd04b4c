/*
 * Per-screen Dagger module for a content page. It is built with the page path, the page type and
 * the host fragment. From these it supplies the path string, the Retrofit API service, and a
 * repository and view model that are both chosen by the page type. The view model comes from a
 * ViewModelProvider tied to the fragment, so repeated injection into the same fragment returns the
 * existing instance instead of building a new one.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.telrobex.common.data.repositories.ContentPageApiService
import fr.telrobex.common.data.repositories.ContentPageLiveRepositoryImpl
import fr.telrobex.common.data.repositories.ContentPageRepositoryProgramImpl
import fr.telrobex.common.data.repositories.ContentPageRepositoryVideoImpl
import fr.telrobex.common.domain.repositories.ContentPageRepository
import fr.telrobex.yatta.presentation.presenter.ContentViewModel
import fr.telrobex.yatta.presentation.presenter.content.ContentPageViewModel
import fr.telrobex.yatta.presentation.presenter.content.PlaybackContentPageViewModel
import fr.telrobex.yatta.presentation.view.common.ContentPageType

import retrofit2.Retrofit

@Module
class ContentPageModule constructor(private val path: String, private val type: ContentPageType, private val fragment: Fragment) {

    @Provides
    fun provideService(retrofit: Retrofit): ContentPageApiService = retrofit.create(ContentPageApiService::class.java)

    /**
     * This binding is an unqualified String, so any other plain String binding in the same
     * component would clash with it.
     */
    @Provides
    fun provideContentPath(): String =
        path

    @Provides
    fun provideViewModel(factory: ContentPageViewModelFactory, playbackContentPageViewModelFactory: PlaybackContentPageViewModelFactory): ContentViewModel {
        // PLAYBACK pages get a PlaybackContentPageViewModel. Every other type gets a
        // ContentPageViewModel. Both factories are injected, but only the one used here builds
        // anything.
        return if (type == ContentPageType.PLAYBACK) {
            ViewModelProvider(fragment, playbackContentPageViewModelFactory)[PlaybackContentPageViewModel::class.java]
        } else {
            ViewModelProvider(fragment, factory)[ContentPageViewModel::class.java]
        }
    }

    @Provides
    fun provideRepository(
        contentPageLiveRepositoryImpl: ContentPageLiveRepositoryImpl,
        contentPageVideoRepositoryImpl: ContentPageRepositoryVideoImpl,
        contentPageProgramRepositoryImpl: ContentPageRepositoryProgramImpl
    ): ContentPageRepository {
        // LIVE and VIDEO each map to their own repository. Any other type, PLAYBACK included,
        // falls back to the program repository. All three implementations are injected even though
        // only one is returned.
        return when (type) {
            ContentPageType.LIVE -> contentPageLiveRepositoryImpl
            ContentPageType.VIDEO -> contentPageVideoRepositoryImpl
            else -> contentPageProgramRepositoryImpl
        }
    }
}
