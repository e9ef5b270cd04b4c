/*
 * Builds a PutInterestsUseCase as production wires it and checks what execute returns against a
 * server started for each test instance. RetrofitFactory builds a Retrofit on
 * ProdEnvironment.wsTransactionApiUrl, UserInterestsRepositoryImpl sits on it, and a repository
 * hands back one fixed user. The server's URL goes into telrobex.yatta.baseUrl in init, before
 * useCase reads the environment's URL. stop then clears the property, cancels the call-adapter
 * scope and stops the server.
 */
package fr.telrobex.yatta.domain.interest

import androidx.test.core.app.ApplicationProvider
import fr.telrobex.common.data.adapters.result.EitherCallAdapterFactory
import fr.telrobex.common.network.JsonConfig
import fr.telrobex.common.network.OkHttpClientFactory
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.data.interest.UserInterestsRepositoryImpl
import fr.telrobex.yatta.data.internal.api.InterestsApiService
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.view.environment.ProdEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The interests chosen on screen go to the transaction API of the environment (the stand-in server). */
@RunWith(RobolectricTestRunner::class)
class PutInterestsUseCaseTest {

    /**
     * Port 0 lets the system choose a free port, so baseUrl is only known after start and is read
     * from the server rather than written by hand.
     */
    private val server = StandInServer(port = 0).start()
    /**
     * SupervisorJob keeps one failed child from cancelling the scope's other children. The scope
     * is handed to EitherCallAdapterFactory and cancelled in stop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * JUnit creates a new instance for each test, so every test sets the property for its own
     * server.
     */
    init {
        System.setProperty("telrobex.yatta.baseUrl", server.baseUrl)
    }

    @After
    fun stop() {
        System.clearProperty("telrobex.yatta.baseUrl")
        scope.cancel()
        server.stop()
    }

    /**
     * With userId "1", the user has uid "1" and publicId "pub-1", and getUserInfo returns that
     * same object on every call.
     */
    private fun useCase(userId: String): PutInterestsUseCase {
        val retrofit = RetrofitFactory(
            OkHttpClientFactory(ApplicationProvider.getApplicationContext(), false),
            JsonConfig(),
            EitherCallAdapterFactory(scope)
        ).create(ProdEnvironment.wsTransactionApiUrl)
        val user = User().apply { uid = userId; publicId = "pub-$userId"; seekToken = "token" }
        return PutInterestsUseCase(
            UserInterestsRepositoryImpl(retrofit.create(InterestsApiService::class.java)),
            object : UserInfoRepository {
                override suspend fun getUserInfo() = user
            }
        )
    }

    @Test
    fun `the saved interests come back as the selected ids`() = runBlocking {
        // The ids sent, 3 then 7, must come back as UserInterests in the same order.
        val result = useCase("1").execute(listOf(3, 7))
        assertEquals(InterestsPageResponse.UserInterests(listOf(3, 7)), result.getOrThrow())
    }

    @Test
    fun `a refused call is the page error`() = runBlocking {
        // exceptionOrNull is null when the call succeeds, so a success fails the equality below
        // instead of passing silently.
        val error = useCase("nobody").execute(listOf(3)).exceptionOrNull()
        assertEquals(InterestsPageResponse.InterestsException("Error page"), error)
    }
}
