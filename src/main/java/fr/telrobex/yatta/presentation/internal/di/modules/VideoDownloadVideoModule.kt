/*
 * Dagger module that gets VideoDownloadViewModel from the fragment's ViewModelProvider. The model
 * therefore lives in that fragment's store, and VideoDownloadViewModelFactory runs only when none
 * is stored yet.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel

@Module
class VideoDownloadVideoModule(private val fragment: Fragment) {

    @Provides
    fun provideViewModel(factory: VideoDownloadViewModelFactory) =
            ViewModelProvider(fragment, factory).get(VideoDownloadViewModel::class.java)
}
