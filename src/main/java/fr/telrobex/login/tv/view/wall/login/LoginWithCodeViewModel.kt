/*
 * A TV sign-in view model that shows a user code and a QR image, polls a sign-in endpoint with
 * that code until it returns a token, then loads and stores the user and records an AUTHENTICATED
 * event. onCodeReceived is the entry point: it restarts two java.util.Timer instances, one that
 * ticks once a minute to update the countdown subtitle and re-request a code at zero, and one that
 * polls scanSignInApi. Timer callbacks run on timer threads and launch coroutines in
 * viewModelScope. isLoginDone and the timers are guarded by the instance monitor, so a late code
 * cannot restart polling after login. uiState starts collecting repository events on first
 * subscription and sets isSuccess once an AUTHENTICATED event arrives.
 */
package fr.telrobex.login.tv.view.wall.login

import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import com.telrobex.login.tv.R
import fr.telrobex.login.core.Environment
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.DataResult
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.loginwithcode.LoginWithCodeRepository
import fr.telrobex.login.core.data.model.User
import fr.telrobex.login.core.data.model.getPublicIdFormatted
import fr.telrobex.login.core.data.model.api.LoginCode
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.login.core.data.register.web.UserRepository
import fr.telrobex.login.core.service.PublicIdRepository
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingViewModel
import fr.telrobex.login.tv.utils.ResourcesProvider
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class LoginWithCodeViewModel(
    trackingRepository: TrackingRepository,
    @DrawableRes qrCodePreprod: Int,
    @DrawableRes qrCodeProd: Int,
    isManualSignInVisible: Boolean,
    private val loginWithCodeRepository: LoginWithCodeRepository,
    private val userRepository: UserRepository,
    private val userLocalRepository: UserLocalRepository,
    private val tokenRepository: TokenRepository,
    private val publicIdServiceBuilder: PublicIdRepository,
    private val eventRepository: EventRepository,
    private val resourcesProvider: ResourcesProvider,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) : TrackingViewModel(
    trackingRepository,
    ioDispatcher,
) {

    private val mutableUiState = MutableStateFlow(
        LoginWithCodeUiState(
            isManualSignInVisible = isManualSignInVisible,
            timerText = String.format(
                resourcesProvider.getString(
                    R.string.sign_up_step_two_subtitle,
                    listOf(SUBTITLE_DURATION_SECONDS),
                ),
            ),
            qrCode = if (LoginManager.config.environment == Environment.PREPROD) {
                qrCodePreprod
            } else {
                qrCodeProd
            },
        ),
    )

    /**
     * Holds the running event collector so that resubscribing to uiState does not start a second
     * one.
     */
    private var eventsJob: Job? = null

    /**
     * With WhileSubscribed(5000), upstream stops five seconds after the last subscriber leaves,
     * and onStart runs again on restart. The collector itself lives in viewModelScope, so it keeps
     * running in between.
     */
    val uiState: StateFlow<LoginWithCodeUiState> =
        mutableUiState.onStart { collectEvents() }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(WHILE_SUBSCRIBED_TIMEOUT_MILLIS),
            mutableUiState.value,
        )
    private var pingTimer: Timer? = null
    private var remainingMinutes = 0L
    private var validityTimer: Timer? = null
    /**
     * Set only in onLoginSuccess and never reset. Once true, later codes still update the
     * displayed code but start no timers.
     */
    private var isLoginDone = false

    abstract fun sendTemplatePage()

    private fun collectEvents() {
        if (eventsJob?.isActive == true) return
        eventsJob = viewModelScope.launch {
            eventRepository.events.collect {
                if (it?.currentState == EventState.AUTHENTICATED)
                    mutableUiState.update { state ->
                        state.copy(isSuccess = true)
                    }
            }
        }
    }

    fun onCodeReceived(loginCode: LoginCode) {
        // Runs before the lock and the isLoginDone check, so the shown code changes even after
        // login.
        mutableUiState.update { it.copy(code = loginCode.userCode) }
        synchronized(this) {
            if (isLoginDone) return
            cancelTimers()
            // Whole minutes, truncated: expiresIn 300 gives 5 and 90 gives 1. Anything under 60
            // gives 0, so the first tick refreshes the code at once.
            startValidityTimer(
                expiresInMinutes = TimeUnit.SECONDS.toMinutes(loginCode.expiresIn),
            )

            startPolling(loginCode.apiCode)
        }
    }

    private fun startValidityTimer(expiresInMinutes: Long) {
        remainingMinutes = expiresInMinutes
        validityTimer = Timer("validity", false).apply {
            scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        // Trace for 5 minutes: ticks at 0, 60, 120, 180 and 240 s show 5, 4, 3, 2,
                        // 1. At 300 s the count is 0 and a new code is requested. The request
                        // repeats every minute until onCodeReceived cancels this timer.
                        if (remainingMinutes != 0L) {
                            updateSubtitle(remainingMinutes)
                            remainingMinutes--
                        } else {
                            refreshCode(LoginManager.config.product.appProduct)
                        }
                    }
                },
                0,
                CODE_VALIDITY_DURATION.inWholeMilliseconds,
            )
        }
    }

    /**
     * Locks the same monitor as the synchronized(this) blocks, so calling it from inside them
     * re-enters without blocking.
     */
    @Synchronized
    fun cancelTimers() {
        validityTimer?.cancel()
        validityTimer = null
        pingTimer?.cancel()
        pingTimer = null
    }

    private fun startPolling(code: String) {
        // The first poll runs after 10 s, then every 3 s at a fixed rate. Each run only launches a
        // coroutine, so slow requests can overlap.
        pingTimer = Timer("ping", false).apply {
            scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        scanSignInApi(LoginManager.config.product.appProduct, code)
                    }
                },
                10.seconds.inWholeMilliseconds,
                3.seconds.inWholeMilliseconds,
            )
        }
    }

    private fun setLoading(isLoading: Boolean) {
        mutableUiState.update { it.copy(isLoading = isLoading) }
    }

    private fun updateSubtitle(duration: Long) {
        viewModelScope.launch(defaultDispatcher) {
            mutableUiState.update {
                it.copy(
                    timerText = String.format(
                        resourcesProvider.getString(R.string.sign_up_step_two_subtitle, listOf(duration)),
                    ),
                )
            }
        }
    }

    /**
     * The timers use non-daemon threads and are otherwise stopped only by a new code or a
     * successful login.
     */
    public override fun onCleared() {
        cancelTimers()
        super.onCleared()
    }

    @VisibleForTesting
    fun onGetCodeError() {
    }

    fun refreshCode(appProduct: String) {
        viewModelScope.launch(defaultDispatcher) {
            val loginCode = loginWithCodeRepository.getCode(appProduct)
            // On a null code the validity timer is left running with its count at 0, so the next
            // minute's tick tries again.
            if (loginCode != null) {
                onCodeReceived(
                    loginCode,
                )
            } else {
                onGetCodeError()
            }
        }
    }

    @VisibleForTesting
    fun scanSignInApi(appProduct: String, code: String) {
        viewModelScope.launch(defaultDispatcher) {
            val token = loginWithCodeRepository.scanApiLogin(
                code = code,
                offer = appProduct,
            ) ?: return@launch
            // The token is registered before the user fetch.
            tokenRepository.registerToken(token)
            setLoading(true)
            val result =
                userRepository.getUser(
                    product = appProduct,
                    token = token,
                )
            when (result) {
                is DataResult.Success -> {
                    onLoginSuccess(result.data)
                }
                else -> {
                    // Polling is not stopped on failure, so a later tick can retry the whole
                    // sequence.
                    setLoading(false)
                }
            }
        }
    }

    @VisibleForTesting
    suspend fun onLoginSuccess(user: User?) {
        // A null user skips storage but still completes the login and records the event.
        user?.let {
            userLocalRepository.saveUser(it)
            // Add user public id
            if (it.getPublicIdFormatted() == null) {
                publicIdServiceBuilder.launchPublicIdService()
            }
        }
        setLoading(false)
        // Under the lock, so a code arriving concurrently either finishes starting its timers
        // before this cancels them, or sees isLoginDone and returns.
        synchronized(this) {
            isLoginDone = true
            cancelTimers()
        }
        // Once saved, the event reaches the collector started in collectEvents if the repository's
        // events flow emits it, which sets isSuccess.
        saveState(EventDisplayState(currentState = EventState.AUTHENTICATED))
    }

    suspend fun saveState(eventState: EventDisplayState) {
        withContext(ioDispatcher) {
            eventRepository.saveNewEvent(eventState)
        }
    }

    companion object {
        const val WHILE_SUBSCRIBED_TIMEOUT_MILLIS = 5000L
        /**
         * Also the validity timer's period, which is why each tick counts down one minute.
         */
        private val CODE_VALIDITY_DURATION = 60.seconds
        const val SUBTITLE_DURATION_SECONDS = 60
    }
}
