/*
 * Creates Retrofit proxies for the player's replay, live, channel and resumable-video APIs. Three
 * of them use the Retrofit passed in, while the resumable-video service gets its own instance
 * aimed at ProdEnvironment.wsTransactionApiUrl.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.data.internal.utils.RetrofitUtils
import fr.telrobex.yatta.presentation.view.environment.ProdEnvironment
import android.content.Context
import fr.telrobex.common.data.repositories.PlayerChannelApiService
import fr.telrobex.common.data.repositories.PlayerLiveApiService
import fr.telrobex.common.data.repositories.PlayerReplayApiService
import fr.telrobex.yatta.data.savedcontent.ResumableVideoApiService
import retrofit2.Retrofit

class PlayerRepositoriesModule {

	fun provideResumableVideoApiService(context: Context): ResumableVideoApiService {
		// The shared Retrofit is not used here, so this service always targets
		// ProdEnvironment.wsTransactionApiUrl, whatever base URL the other services use.
		// RetrofitUtils.buildRetrofit is called again on every invocation.
		return RetrofitUtils.buildRetrofit(context, ProdEnvironment.wsTransactionApiUrl, 20000, 20000, false).create(ResumableVideoApiService::class.java)
	}

	fun providePlayerReplayApiService(retrofit: Retrofit): PlayerReplayApiService {
		return retrofit.create(PlayerReplayApiService::class.java)
	}

	fun provideLiveService(retrofit: Retrofit): PlayerLiveApiService? {
		return retrofit.create(PlayerLiveApiService::class.java)
	}

	fun provideChannelService(retrofit: Retrofit): PlayerChannelApiService? {
		return retrofit.create(PlayerChannelApiService::class.java)
	}
}
