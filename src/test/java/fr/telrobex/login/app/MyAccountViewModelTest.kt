/*
 * Signs a user in against LoginServiceStandIn, stores the issued tokens, then checks that
 * MyAccountViewModel loads that user's account info. Sign-in goes through ConnectRepositoryImpl
 * directly, and the token is registered through tokenRepositoryFactory before the view model is
 * created, so getUser finds a signed-in user. The result arrives as a LiveData value, read after
 * idling the main looper. tearDown clears the login database, the base-URL property and the
 * service, since each outlives the test.
 */
package fr.telrobex.login.app

import fr.telrobex.login.core.data.libs.room.LoginDatabase
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import fr.telrobex.login.app.di.MyAccountViewModelFactory
import fr.telrobex.login.app.view.MyAccountDisplayable
import fr.telrobex.login.app.view.MyAccountViewModel
import fr.telrobex.login.core.Environment
import fr.telrobex.login.core.LoginConfig
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.LoginServiceStandIn
import fr.telrobex.login.core.Product
import fr.telrobex.login.core.data.libs.retrofit.getRetrofitWithCacheNotEnabled
import fr.telrobex.login.core.data.model.api.UserLoginDTO
import fr.telrobex.login.core.data.model.displayable.ConnectDisplayable
import fr.telrobex.login.core.data.register.web.ConnectRepositoryImpl
import fr.telrobex.login.core.data.register.web.UserLoginApiService
import fr.telrobex.login.core.data.transformer.JsonTokenTransformer
import fr.telrobex.login.core.di.tokenRepositoryFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The phone account screen's view model, made by its factory, reads the signed-in user's info
 * from a local stand-in of the login service.
 */
@RunWith(RobolectricTestRunner::class)
class MyAccountViewModelTest {
    /**
     * A new instance for each test; it listens only once start() is called in setUp.
     */
    private val service = LoginServiceStandIn()
    private lateinit var activity: ComponentActivity

    @Before
    fun setUp() {
        // The service is started before baseUrl is read and installed as the base-URL setting.
        service.start()
        System.setProperty(Environment.BASE_URL_SETTING, service.baseUrl)
        // LoginManager.config is global, so it is installed again for each test.
        LoginManager.config = LoginConfig("", false, Environment.PROD, Product.FRANCE_TV, false, null, 1, "127.0.0.1")
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // WorkManager is initialised only when absent, because a second initialisation throws.
        if (runCatching { WorkManager.getInstance(activity) }.isFailure) {
            WorkManager.initialize(activity, Configuration.Builder().build())
        }
    }

    @After
    fun tearDown() {
        // the login library's database (one per process) forgets the sign-in
        runBlocking(Dispatchers.IO) { LoginDatabase.getInstance(ApplicationProvider.getApplicationContext()).clearAllTables() }
        System.clearProperty(Environment.BASE_URL_SETTING)
        service.shutdown()
    }

    @Test
    fun accountInfoOfTheSignedInUserIsShown() {
        runBlocking {
            // Built the way the apps' factory builds it, so the request goes to the service
            // through the base-URL setting. The cast below fails the test if sign-in is refused.
            val connect = ConnectRepositoryImpl(
                getRetrofitWithCacheNotEnabled(activity).create(UserLoginApiService::class.java), JsonTokenTransformer(), LoginManager
            )
            val signedIn = connect.connectUser(
                Product.FRANCE_TV.appProduct,
                UserLoginDTO(LoginServiceStandIn.KNOWN_EMAIL, LoginServiceStandIn.KNOWN_PASSWORD, device = "phone")
            ) as ConnectDisplayable.SuccessServer
            // The issued token is stored on the IO dispatcher, keeping the repository's storage
            // work off the main thread; the service accepts get-info only with a refresh token it
            // issued.
            withContext(Dispatchers.IO) { tokenRepositoryFactory(activity).registerToken(signedIn.access_token) }
        }
        val model = ViewModelProvider(activity, MyAccountViewModelFactory(activity, activity))[MyAccountViewModel::class.java]

        model.getUser(Product.FRANCE_TV.appProduct)
        // Up to 500 rounds. return@repeat ends only the current round, skipping its sleep, so once
        // Success is seen the remaining rounds only idle the looper.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (model.displayState.value is MyAccountDisplayable.Success) return@repeat
            Thread.sleep(20)
        }
        // If Success never arrived, the cast fails the test.
        assertEquals(LoginServiceStandIn.KNOWN_EMAIL, (model.displayState.value as MyAccountDisplayable.Success).user.email)
    }
}
