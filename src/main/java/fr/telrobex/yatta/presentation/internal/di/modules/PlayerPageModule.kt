/*
 * Holds the values that open one player screen and hands them out through provider methods. It
 * also supplies a Retrofit content service and a PlayerPageViewModel scoped to the owner passed in
 * as fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.data.repositories.ContentPageApiService
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageViewModel
import retrofit2.Retrofit

/**
 * fragment is typed Any so that an activity can be passed too; provideViewModel decides which kind
 * it is.
 */
class PlayerPageModule(
	private val fragment: Any,
	private val videoId: String,
	private val deeplinkUrl: String,
	private val isLive: Boolean,
    private val channelUrl: String?,
    private val pageNumber: Int,
    private val sliderType: String,
    private val thumbnailPosition: String,
) {

	fun provideVideoId(): String {
		return videoId
	}

    fun providePageNumber(): Int {
        return pageNumber
    }

	fun provideService(retrofit: Retrofit): ContentPageApiService? {
		return retrofit.create(ContentPageApiService::class.java)
	}

	fun provideIsPlayerLive(): Boolean {
		return isLive
	}

    fun providesPlayerChannelUrl(): String? {
        return channelUrl
    }

	fun providePlayerDeeplinkUrl(): String {
		return deeplinkUrl
	}

	fun provideViewModel(factory: PlayerPageViewModelFactory): PlayerPageViewModel {
        // A Fragment is matched first and scopes the ViewModel to that fragment. An
        // AppCompatActivity scopes it to the activity, so it outlives the activity's fragments.
        // Anything else throws IllegalStateException when the ViewModel is requested, not when the
        // module is built.
        return when(fragment) {
            is Fragment -> ViewModelProvider(fragment, factory)[PlayerPageViewModel::class.java]
            is AppCompatActivity -> ViewModelProvider(fragment, factory)[PlayerPageViewModel::class.java]
            else -> throw IllegalStateException("cannot create module with this param as fragment")
        }
	}
}
