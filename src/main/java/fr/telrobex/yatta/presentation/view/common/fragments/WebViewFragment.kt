/*
 * Shows a web page in a WebView that is built in code and fills the whole fragment. newInstance
 * stores the URL in the arguments bundle. onCreateView builds and configures the WebView, and
 * onViewCreated reads the URL back and loads it. The presenter passed to the constructor is only
 * returned by getPresenter, and fragments made by newInstance have none.
 */
package fr.telrobex.yatta.presentation.view.common.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import fr.telrobex.yatta.presentation.presenter.common.Presenter

class WebViewFragment(private val presenter: Presenter? = null) : BaseFragment() {
    companion object {
        private const val EXTRA_WEBVIEW_URL = "EXTRA_WEBVIEW_URL"

        fun newInstance(url: String): WebViewFragment {
            val args = Bundle()
            args.putString(EXTRA_WEBVIEW_URL, url)
            val fragment = WebViewFragment().also {
                it.arguments = args
            }
            return fragment
        }
    }

    override fun getPresenter(): Presenter? = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return configuredWebView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast below holds because onCreateView returns the configured WebView itself as the
        // fragment's view.
        val url = getStringFromBundle(EXTRA_WEBVIEW_URL)
        (view as WebView).loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configuredWebView(): WebView {
        val webView = WebView(requireContext())
        with(webView) {
            settings.javaScriptEnabled = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.domStorageEnabled = true
            // An empty client keeps link navigation inside this WebView instead of handing URLs to
            // another app.
            webViewClient = object: WebViewClient() {}
            // A back key-down is consumed to step back through page history when there is any;
            // every other key or event is returned unhandled to the host.
            setOnKeyListener{ _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                    goBack()
                    true
                } else {
                    false
                }
            }
        }
        return webView
    }
}
