/*
 * Holds user, store-rating, analytics and video dependencies that a NonProxyComponent injects. It
 * uses them to build the main activity presenter and to record a crash date. The init block fills
 * the lateinit fields. If the component leaves a field unset, reading it throws
 * UninitializedPropertyAccessException. getMainActivityPresenter creates a new presenter on every
 * call rather than reusing one.
 */
package fr.telrobex.yatta.presentation.internal

import kotlinx.coroutines.runBlocking
import android.content.SharedPreferences

import fr.telrobex.common.domain.repositories.VideoContentRepository
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore
import fr.telrobex.yatta.data.utils.BuildVersionProvider
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.user.interactor.CheckStoreRatingUseCase
import fr.telrobex.yatta.domain.user.interactor.SetCrashDateUseCase
import fr.telrobex.yatta.domain.user.interactor.SetStoreRatingDisplayedUseCase
import fr.telrobex.yatta.domain.user.repository.UserRepository
import fr.telrobex.yatta.presentation.internal.di.components.NonProxyComponent
import fr.telrobex.yatta.presentation.presenter.MainActivityPresenter

import javax.inject.Inject

class UserInjector(component: NonProxyComponent) {
    @Inject
    lateinit var setCrashDateUseCase: SetCrashDateUseCase

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var localUserDatastore: LocalUserDatastore

    @Inject
    lateinit var checkStoreRatingUseCase: CheckStoreRatingUseCase

    @Inject
    lateinit var setStoreRatingDisplayedUseCase: SetStoreRatingDisplayedUseCase

    @Inject
    lateinit var sharedPreference: SharedPreferences

    @Inject
    lateinit var buildVersionProvider: BuildVersionProvider

    @Inject
    lateinit var sendEventUseCase: SendEventUseCase

    @Inject
    lateinit var videoContentRepository: VideoContentRepository

    @Inject
    lateinit var offlineRepository: VideoOfflineRepository

    init {
        // This must run before any field is read, because until it does every lateinit field is
        // unset.
        component.inject(this)
    }

    fun getMainActivityPresenter(): MainActivityPresenter {
        // The arguments are positional, so their order must match the presenter's constructor.
        // setCrashDateUseCase is the only injected field not passed here.
        return MainActivityPresenter(
            checkStoreRatingUseCase,
            setStoreRatingDisplayedUseCase,
            sharedPreference,
            sendEventUseCase,
            videoContentRepository,
            offlineRepository,
            userRepository,
            localUserDatastore,
            buildVersionProvider
        )
    }

    fun setCrashDate() {
        // runBlocking holds the calling thread until the suspending use case returns, so this call
        // is synchronous for its caller.
        runBlocking { setCrashDateUseCase() }
    }
}
