package fr.telrobex.yatta.presentation.view.fragment.article

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * An embedded widget of the article ([ArticleUiStateItem.Embed]): its HTML snippet when it has one
 * (loaded with the widget's URL as base), else the widget's URL.
 */
@Composable
fun ArticleEmbed(
    embed: ArticleUiStateItem.Embed,
    modifier: Modifier = Modifier
) {
    val content = remember(embed) {
        embed.data?.let { WebContent.Data(data = it, baseUrl = embed.url) } ?: WebContent.Url(url = embed.url)
    }
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                webChromeClient = WebChromeClient()
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
            }
        },
        modifier = modifier.fillMaxWidth(),
        update = { webView ->
            when (content) {
                is WebContent.Url -> webView.loadUrl(content.url, content.additionalHttpHeaders)
                is WebContent.Data -> webView.loadDataWithBaseURL(content.baseUrl, content.data, "text/html", "UTF-8", null)
            }
        }
    )
}
