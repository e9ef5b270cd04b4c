/*
 * Creates the playlist API service from a supplied Retrofit, so its calls use that Retrofit's
 * setup.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.common.data.repositories.PlaylistApiService
import retrofit2.Retrofit

class PlaylistRepositoryModule {
	
	fun provideApiService(retrofit: Retrofit): PlaylistApiService =
			retrofit.create(PlaylistApiService::class.java)
}
