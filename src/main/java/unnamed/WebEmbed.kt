/*
 * Hosts an Android WebView in Compose, sizes it from the parent constraints and loads a URL or
 * HTML from a WebEmbedState. When the state already holds a view, that view gets the JavaScript
 * setting, back handling and a reload effect. A new view is built in AndroidView's factory,
 * restored from any saved state and handed to the state.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun WebEmbed(state: WebEmbedState, modifier: Modifier = Modifier, canGoBack: Boolean = false,
	javaScriptEnabled: Boolean = false, onLoad: (WebView) -> Unit = {}, onUpdate: (WebView) -> Unit = {},
	webClient: WebClient = remember { WebClient() }, factory: ((Context) -> WebView)? = null): Unit {
	BoxWithConstraints(modifier = modifier) { WebEmbedContent(state, canGoBack, webClient, factory, onLoad, onUpdate,
		javaScriptEnabled) }
}

@Composable
private fun BoxWithConstraintsScope.WebEmbedContent(state: WebEmbedState, canGoBack: Boolean, webClient: WebClient,
	factory: ((Context) -> WebView)?, onLoad: (WebView) -> Unit,
	onUpdate: (WebView) -> Unit, javaScriptEnabled: Boolean) {
	// Fixed constraints give MATCH_PARENT and loose ones give WRAP_CONTENT. For example, a
	// fixed-width box with unbounded height yields MATCH_PARENT by WRAP_CONTENT.
	val width: Int = if (constraints.hasFixedWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
	val height: Int = if (constraints.hasFixedHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
	val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(width, height)
	val webView: WebView? = state.getWebView()
	// Back presses are taken only when canGoBack is true, and they do nothing until the state
	// holds a view.
	BackHandler(enabled = canGoBack) { if (webView != null) webView.goBack() }
	if (webView != null) {
		webView.getSettings().setJavaScriptEnabled(javaScriptEnabled)
		// Reloads the web view whenever the state's source changes.
		LaunchedEffect(webView, state) {
			// snapshotFlow emits the current source first, so the view also loads once as soon as
			// the effect starts.
			snapshotFlow { state.source }.collect { value ->
				when (value) {
					is WebEmbedSource.UrlSource -> webView.loadUrl(value.url)
					is WebEmbedSource.HtmlSource -> webView.loadData(value.html, "text/html", "utf-8")
				}
			}
		}
	}

	// Runs on every recomposition, before the factory below has created any view.
	webClient.bind(state)
	// The factory runs once per created view. onLoad sees the view before the layout params, the
	// saved state and the client are applied. onViewCreated comes last, so the state receives a
	// fully configured view.
	AndroidView(factory = { context: Context ->
		val webView: WebView = if (factory != null) factory.invoke(context) else WebView(context)
		onLoad.invoke(webView)
		webView.setLayoutParams(layoutParams)
		val savedState: Bundle? = state.getSavedState()
		if (savedState != null) webView.restoreState(savedState)
		webView.setWebViewClient(webClient)
		state.onViewCreated(webView)
		webView
	}, modifier = Modifier, onRelease = onUpdate)
}

@Composable
fun rememberWebEmbedState(url: String, html: String? = null): WebEmbedState = remember {
	WebEmbedState(if (html != null) WebEmbedSource.HtmlSource(html, url) else WebEmbedSource.UrlSource(url))
}
