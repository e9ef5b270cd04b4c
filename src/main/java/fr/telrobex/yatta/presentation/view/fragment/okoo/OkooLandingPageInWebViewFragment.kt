/*
 * Shows a landing page in a WebView that is built in code with JavaScript enabled, and loads it in
 * onViewCreated. Navigations whose URL contains a given package name are intercepted and open that
 * app's store page through the host activity instead. When a result with the matching request code
 * comes back, the web view steps back one page if its history allows. The back key also walks the
 * web view's own history before the fragment lets it through.
 */
package fr.telrobex.yatta.presentation.view.fragment.okoo

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment

class OkooLandingPageInWebViewFragment(private val presenter: Presenter? = null) : BaseFragment() {
    override fun getPresenter(): Presenter? = presenter

    /**
     * Kept so that onViewCreated and onActivityResult can reach the view that onCreateView
     * returned.
     */
    private var webView: WebView? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val configuredWebView = getConfiguredWebView()
        webView = configuredWebView
        return configuredWebView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView?.loadUrl(LANDING_PAGE_URL)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Steps back only when history exists, so a result that arrives on the first page leaves
        // that page shown.
        if (requestCode == REQUEST_CODE_OKOO_LANDING_PAGE_STORE_CLICKED
            && webView?.canGoBack() == true) {
            webView?.goBack()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun getConfiguredWebView() = WebView(requireContext()).apply {
        settings.javaScriptEnabled = true
        // Only a back key-down with history is consumed; on the first page, and for every other
        // key, false lets the event pass on.
        setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK
                && this.canGoBack()) {
                this.goBack()
                true
            } else {
                false
            }
        }
        webViewClient = getWebViewClient()
    }

    private fun getWebViewClient() = object : WebViewClient() {
        // Runs on the main thread for page navigations only.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Any navigation to a URL containing this package name opens the store instead of
            // loading in the web view.
            if (url.contains("fr.telrobex.zouzous")) {
                // The isAdded check guards requireActivity, which throws once the fragment is
                // detached; the URL is still kept from loading in either case.
                if (isAdded) openOkooInstallationPage()
                return true
            }
            // The default returns false, so the web view loads every other URL itself.
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    private fun openOkooInstallationPage() {
        try {
            // If no store handler exists, the exception is caught and the web view stays on its
            // current page.
            requireActivity().startActivityForResult(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=fr.telrobex.zouzous")),
                REQUEST_CODE_OKOO_LANDING_PAGE_STORE_CLICKED
            )
        }
        catch (e: ActivityNotFoundException) {

        }
    }

    companion object {
        private const val LANDING_PAGE_URL = "https://www.broadcaster.example/okoo"
        private const val REQUEST_CODE_OKOO_LANDING_PAGE_STORE_CLICKED = 1234
    }
}
