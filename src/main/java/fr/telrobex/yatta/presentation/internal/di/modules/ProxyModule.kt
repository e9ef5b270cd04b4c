/*
 * Supplies proxy networking pieces: a Retrofit obtained from ProxyServiceBuilder for a context, a
 * fixed platform string for proxy requests, and the IO dispatcher.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import android.content.Context

import fr.telrobex.yatta.data.internal.api.ProxyServiceBuilder

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import retrofit2.Retrofit

class ProxyModule {

	internal fun provideRetrofit(context: Context): Retrofit {
		return ProxyServiceBuilder.getRetrofit(context)
	}

	internal fun providePlatformForProxy(): String {
		return "apps"
	}

	internal fun provideDispatcher(): CoroutineDispatcher {
		// Dispatchers.IO is the coroutine pool meant for blocking network and disk calls.
		return Dispatchers.IO
	}
}
