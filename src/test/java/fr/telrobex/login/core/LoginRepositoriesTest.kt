/*
 * Builds the login library's repositories by hand and drives them against LoginServiceStandIn:
 * sign-in, sign-up, password reset and token renewal, plus two field validators that need no
 * network. Each repository is made from a fresh Retrofit that reads the base-URL property set in
 * setUp. Sign-in results are the repositories' displayable types, checked by subtype. tearDown
 * clears the process-wide login database and the property and shuts the service down.
 */
package fr.telrobex.login.core

import fr.telrobex.login.core.data.libs.room.LoginDatabase
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.libs.retrofit.getRetrofitWithCacheNotEnabled
import fr.telrobex.login.core.data.model.api.UserLoginDTO
import fr.telrobex.login.core.data.model.api.UserRegisterDTO
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.login.core.data.model.displayable.RegisterDisplayable
import fr.telrobex.login.core.data.model.displayable.ResetDisplayable
import fr.telrobex.login.core.data.register.web.ConnectRepositoryImpl
import fr.telrobex.login.core.data.register.web.ResetPasswordApiService
import fr.telrobex.login.core.data.register.web.ResetPasswordRepositoryImpl
import fr.telrobex.login.core.data.register.web.UserLoginApiService
import fr.telrobex.login.core.data.register.web.UserRegisterApiService
import fr.telrobex.login.core.data.register.web.UserRegisterRepositoryImpl
import fr.telrobex.login.core.data.security.JWTUtils
import fr.telrobex.login.core.data.transformer.JsonTokenTransformer
import fr.telrobex.login.core.di.tokenRepositoryFactory
import fr.telrobex.login.core.transformer.RoomTokenTransformer
import fr.telrobex.login.core.utils.validation.EmailFieldVerification
import fr.telrobex.login.core.utils.validation.ErrorMessage
import fr.telrobex.login.core.utils.validation.ZipCodeFieldVerification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The login library's repositories, built as the apps' factories build them, against a local
 * stand-in of the login service whose address is given through the base-URL setting.
 */
@RunWith(RobolectricTestRunner::class)
class LoginRepositoriesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val service = LoginServiceStandIn()
    /**
     * A getter, so it reads LoginManager.config on every use and always follows the config
     * installed in setUp.
     */
    private val appProduct get() = LoginManager.config.product.appProduct

    @Before
    fun setUp() {
        service.start()
        System.setProperty(Environment.BASE_URL_SETTING, service.baseUrl)
        // This class uses the PREPROD environment; the login path asserted below is the one the
        // library builds under this config.
        LoginManager.config = LoginConfig("", false, Environment.PREPROD, Product.FRANCE_TV, false, null, 1, "127.0.0.1")
    }

    @After
    fun tearDown() {
        // the login library's database (one per process) forgets the sign-in
        runBlocking(Dispatchers.IO) { LoginDatabase.getInstance(ApplicationProvider.getApplicationContext()).clearAllTables() }
        System.clearProperty(Environment.BASE_URL_SETTING)
        service.shutdown()
    }

    /**
     * Each call builds a new Retrofit, which reads the base-URL property at that moment.
     */
    private fun <T> api(type: Class<T>): T = getRetrofitWithCacheNotEnabled(context).create(type)

    private fun connectRepository() =
        ConnectRepositoryImpl(api(UserLoginApiService::class.java), JsonTokenTransformer(), LoginManager)

    /**
     * Blocks the test thread until the repository's suspend call returns its displayable.
     */
    private fun signIn(email: String, password: String) = runBlocking {
        connectRepository().connectUser(appProduct, UserLoginDTO(email, password, device = "phone"))
    }

    @Test
    fun signInSendsASignedRequestAndGivesTokens() {
        val signedIn = signIn(LoginServiceStandIn.KNOWN_EMAIL, LoginServiceStandIn.KNOWN_PASSWORD)
        assertTrue(signedIn is ConnectDisplayable.SuccessServer)
        // takeRequest waits for and returns the oldest recorded request; the sign-in is the only
        // request this test makes.
        val login = service.server.takeRequest()
        assertEquals("/v3/france-tv/user/login", login.path)
        // The signature header only has to be present; its value is not checked.
        assertNotEquals(null, login.getHeader("X-Hmac-Signature"))
    }

    @Test
    fun wrongPasswordAndEmptyEmailAreRefused() {
        assertTrue(signIn(LoginServiceStandIn.KNOWN_EMAIL, "not-it") is ConnectDisplayable.ErrorServerMailPassword)
        // Validation of an empty e-mail needs no network and is expected to give EMPTY.
        assertEquals(ErrorMessage.EMPTY, EmailFieldVerification().isValidField(""))
    }

    @Test
    fun aZipCodeStartingWithALetterIsRefused() {
        // The same validator accepts an all-digit code, so the letter in "2A004" alone is what
        // makes it INCORRECT.
        assertEquals(ErrorMessage.INCORRECT, ZipCodeFieldVerification().isValidField("2A004"))
        assertEquals(ErrorMessage.NONE, ZipCodeFieldVerification().isValidField("20000"))
    }

    @Test
    fun signUpRegistersANewEmailOnly() = runBlocking {
        val repository = UserRegisterRepositoryImpl(api(UserRegisterApiService::class.java), RoomTokenTransformer(JWTUtils()))
        // Only the e-mail changes between calls; every other field stays the same.
        fun newUser(email: String) =
            UserRegisterDTO("lou", email, "Other-Pass2", "1995", "02", "03", "F", "69001", false, device = "phone")

        assertTrue(repository.postNewUserAndGetTokenIfSuccess(appProduct, newUser("lou@example.org")) is RegisterDisplayable.Success)
        // The first e-mail is new and gets registered. KNOWN_EMAIL already belongs to the stored
        // account, so the service answers 400 and the repository gives ErrorEmail.
        assertTrue(repository.postNewUserAndGetTokenIfSuccess(appProduct, newUser(LoginServiceStandIn.KNOWN_EMAIL)) is RegisterDisplayable.ErrorEmail)
    }

    @Test
    fun passwordResetIsSentForKnownEmailsOnly() = runBlocking {
        val repository = ResetPasswordRepositoryImpl(api(ResetPasswordApiService::class.java))
        assertEquals(
            ResetDisplayable.SuccessServer(ResetDisplayable.ResetPasswordStep.MAIL),
            repository.postResetPasswordForThisEmail(LoginServiceStandIn.KNOWN_EMAIL)
        )
        // An e-mail the service does not store gets a 400 answer, which the repository maps to
        // ErrorResetPasswordMailNotFound.
        assertTrue(repository.postResetPasswordForThisEmail("nobody@example.org") is ResetDisplayable.ErrorResetPasswordMailNotFound)
    }

    @Test
    fun anExpiringAccessTokenIsRenewed() = runBlocking {
        // WorkManager is initialised only if it is missing, since a second initialisation throws.
        if (runCatching { WorkManager.getInstance(context) }.isFailure) {
            WorkManager.initialize(context, Configuration.Builder().build())
        }
        val signedIn = signIn(LoginServiceStandIn.KNOWN_EMAIL, LoginServiceStandIn.KNOWN_PASSWORD) as ConnectDisplayable.SuccessServer
        // The access token is replaced by one whose exp is the current second. The refresh token
        // is kept, and the service has it on record for u-1.
        val expiring = signedIn.access_token.copy(accessToken = service.accessToken("u-1", System.currentTimeMillis() / 1000))

        val renewed = withContext(Dispatchers.IO) {
            val tokenRepository = tokenRepositoryFactory(context)
            tokenRepository.registerToken(expiring)
            // Asked for the token from the service, the repository is expected to renew it through
            // reconnect, which the service grants only for a refresh token it maps to the same
            // user.
            tokenRepository.getToken(fromService = true, stateIfFailing = EventState.TOKEN_EXPIRED_REDIRECT_LATER)
        }
        // A new access token must come back, while the stored refresh token is expected to be kept
        // unchanged.
        assertNotEquals(expiring.accessToken, renewed?.accessToken)
        assertEquals(expiring.refreshToken, renewed?.refreshToken)
    }
}
