/*
 * Shows a Compose account dialog whose wording depends on the "need_login" intent extra, and
 * passes results from later screens back to the caller. onCreate injects the view model and
 * consent wrapper through Dagger, then builds the Compose content, then shows the consent pop-up.
 * The page template is sent on every resume. Any result other than code 0 from a launched activity
 * is forwarded with setResult, and this activity then finishes.
 */
package fr.telrobex.yatta.presentation.view.activity

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import fr.telrobex.yatta.presentation.internal.YattaApplication
import javax.inject.Inject
import fr.telrobex.yatta.presentation.internal.di.components.DaggerExplainAccountComponent
import fr.telrobex.yatta.presentation.internal.di.modules.ExplainAccountModule
import fr.telrobex.yatta.presentation.internal.trackingComponent

import fr.telrobex.yatta.presentation.view.activity.ExplainAccountViewModel
import fr.telrobex.yatta.R

class ExplainAccountActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: ExplainAccountViewModel

    @Inject
    lateinit var cmpWrapper: CmpWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explain_account)
        // Injection fills the lateinit viewModel and cmpWrapper. It has to run before cmpWrapper
        // is used below and before the composed dialog's action reads viewModel. Otherwise an
        // uninitialized-property exception is thrown.
        setupDependencies()
        DeviceUtils.initActivity(this)
        findViewById<ComposeView>(R.id.compose_view).setContent {
            AccountView()
        }

        cmpWrapper.showConsentPopUp(this)
    }

    override fun onResume() {
        super.onResume()
        // This runs on each return to the screen, not only the first time, so the template is sent
        // again whenever the activity comes back to the foreground.
        viewModel.sendPageTemplate()
    }

    @Composable
    private fun AccountView() {
        // The title stays empty whenever "need_login" is present, whatever its value.
        var title: String = ""
        if (intent.getStringExtra("need_login") == null) title =
            resources.getString(R.string.explain_account_title)

        // There are three cases. With no "need_login" extra, the default context string is used.
        // With the value "download", the download context string is used. With any other value,
        // the "page_provenance_login_value" extra is used, or "" if that extra is absent.
        val applicative_context = if(intent.getStringExtra("need_login") == null) {
            resources.getString(R.string.explain_account_context)
        } else if (intent.getStringExtra("need_login") == "download") {
            resources.getString(R.string.explain_account_download_context)
        } else {
            intent.getStringExtra("page_provenance_login_value") ?: ""
        }

        val button = resources.getString(R.string.explain_account_button)

        AccountDialog(
            AccountDialogParams(
                expanded = true,
                applicativeContext = applicative_context,
                title = title,
                button = button,
                action = {
                    it.bind(
                        fullScreen = true,
                        viewModel = viewModel,
                        activity = this@ExplainAccountActivity
                    )
                },
            )
        )
    }

    private fun setupDependencies() {
        DaggerExplainAccountComponent
            .builder()
            .trackingComponent((this.application as YattaApplication).trackingComponent)
            .explainAccountModule(ExplainAccountModule(this))
            .build()
            .inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, dataIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, dataIntent)
        // Code 0 is Android's RESULT_CANCELED, so a cancelled child screen leaves this activity
        // open. Any other code, including RESULT_OK (-1), is passed through with the data and
        // closes this screen.
        if (resultCode != 0) {
            setResult(resultCode, dataIntent)
            finish()
        }
    }
}
