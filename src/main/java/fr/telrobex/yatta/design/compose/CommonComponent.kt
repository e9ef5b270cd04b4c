/*
 * Provides Compose building blocks for article-style screens: date and reading-time metadata, HTML
 * text, embedded web widgets, a play placeholder, a tag slider, sponsor images and captioned
 * images. Several entry points choose their layout by calling isTablet on the current Context.
 * DateComponent routes to the tablet or mobile metadata variant, SponsoringView picks a Row or a
 * Column, and PlayerImage, ExtraProgramTagsSlider and SponsoringItem change sizes or spacing.
 * WidgetsList maps each ResultModelState to a WidgetItem, which stacks a header, an optional
 * sponsor view and a WidgetComponent that loads the state's url. Android views are hosted through
 * AndroidView: a factory builds each one once and update applies the current values. No state is
 * held here, and clicks are forwarded to caller lambdas.
 */
package fr.telrobex.yatta.design.compose

import android.content.Context
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.android.material.textview.MaterialTextView
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.models.ExtraProgramTag
import fr.telrobex.yatta.design.models.ResultModelState
import fr.telrobex.yatta.theme.grey
import fr.telrobex.yatta.theme.publishDateStyle
import fr.telrobex.yatta.theme.sliderThemeTitleStyle
import fr.telrobex.yatta.theme.strokeColor
import fr.telrobex.yatta.theme.subtitleTextStyle
import fr.telrobex.yatta.theme.updateDateStyle
import fr.telrobex.yatta.theme.white

/**
 * Phone layout for the metadata block. A divider, the publish date and the update date are stacked
 * vertically, then a small ConstraintLayout places the bullet icon and the reading time side by
 * side.
 */
@Composable
fun DataComponentMobile(
    modifier: Modifier,
    publishDate: String,
    updateDate: String,
    readingTime: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp),
            color = Color.DarkGray
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = publishDate,
            style = publishDateStyle
        )
        Text(
            text = updateDate,
            style = updateDateStyle
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The icon is pinned to both the top and the bottom of this layout, so it is centred
        // vertically. The text has only a start constraint, so its vertical position is the
        // layout's top edge and not the icon's centre.
        ConstraintLayout {
            val (bulletPointRef, readingTimeTextRef) = createRefs()

            Image(
                modifier = Modifier
                    .constrainAs(bulletPointRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    }
                    .height(20.dp)
                    .width(18.dp),
                painter = painterResource(id = R.drawable.ic_cta_live),
                contentDescription = null
            )
            Text(
                modifier = Modifier
                    .constrainAs(readingTimeTextRef) {
                        // The 10dp margin is measured from the icon's end edge. With the 18dp-wide
                        // icon, the reading time therefore starts 28dp from the layout's start.
                        start.linkTo(bulletPointRef.end, 10.dp)
                    },
                text = readingTime,
                style = updateDateStyle
            )
        }
    }
}

/**
 * Tablet layout for the same data. Both dates share one line under the divider, and the icon with
 * the reading time is pushed to the far end of that line.
 */
@Composable
fun DataComponentTablet(
    modifier: Modifier,
    publishDate: String,
    updateDate: String,
    readingTime: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp),
            color = Color.DarkGray
        )
        // fillMaxWidth gives the outer layout the full width, so end.linkTo(parent.end) on the
        // nested layout reaches the right edge. If the layout wrapped its content, there would be
        // no free space to push the reading time into.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 5.dp)
        ) {
            val (publishDateRef, updateDateRef, readingTimeTextRef) = createRefs()

            Text(
                modifier = Modifier
                    .constrainAs(publishDateRef) {
                        start.linkTo(parent.start)
                    },
                text = publishDate,
                style = publishDateStyle
            )
            Text(
                modifier = Modifier
                    .constrainAs(updateDateRef) {
                        // The update date has no fixed x position. It starts 30dp after the
                        // publish date ends, so a longer publish string moves it further right.
                        start.linkTo(publishDateRef.end, 30.dp)
                    },
                text = updateDate,
                style = updateDateStyle
            )
            // Reading time with its bullet icon, aligned to the end
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(readingTimeTextRef) {
                        end.linkTo(parent.end)
                    }
            ) {
                val (bulletPointRef, readingTimeRef) = createRefs()

                Image(
                    modifier = Modifier
                        .constrainAs(bulletPointRef) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                        }
                        .height(20.dp)
                        .width(18.dp),
                    painter = painterResource(id = R.drawable.ic_cta_live),
                    contentDescription = null
                )
                Text(
                    modifier = Modifier
                        .constrainAs(readingTimeRef) {
                            start.linkTo(bulletPointRef.end, 10.dp)
                        },
                    text = readingTime,
                    style = updateDateStyle
                )
            }
        }
    }
}

/**
 * Shows an HTML string as styled text by hosting a MaterialTextView, since Compose Text does not
 * parse HTML here.
 */
@Composable
fun HtmlComponent(
    modifier : Modifier = Modifier,
    html : String,
) {

    // The factory only builds a bare view. The text, the appearance and the line height are all
    // set in update, so they are applied again each time update runs.
    val htmlComponentFactory: (Context) -> MaterialTextView = { context ->
        MaterialTextView(context)
    }

    // Flag 0 gives HtmlCompat's legacy parsing mode. setTextAppearance runs after the text is set
    // and applies the HtmlText style to the whole view. setLineHeight takes pixels, so 60 is not
    // scaled the way a dp value would be.
    AndroidView(
        factory = htmlComponentFactory,
        modifier = modifier,
        update = {
            it.text = HtmlCompat.fromHtml(html, 0)
            TextViewCompat.setTextAppearance(it, R.style.HtmlText)
            it.setLineHeight(60)
        }
    )
}

/**
 * Embeds a web page for a widget by hosting a configured WebView. Only url is read when loading.
 */
@Composable
fun WidgetComponent(
    url : String,
    data : String,
    modifier : Modifier = Modifier
) {

    // All WebView settings are applied once in the factory, so they hold for every later load from
    // update.
    val widgetComponentFactory: (Context) -> WebView = { context ->
        WebView(context).apply {
            // Installing a WebChromeClient gives the page a client for browser-UI callbacks such
            // as JavaScript dialogs and progress events.
            webChromeClient = WebChromeClient()
            with(settings) {
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                domStorageEnabled = true
                allowContentAccess = true
                // LOAD_NO_CACHE makes every load go to the network instead of reusing cached
                // responses.
                cacheMode = WebSettings.LOAD_NO_CACHE
                // loadWithOverviewMode lets the WebView zoom out so that the page's width fits the
                // view.
                loadWithOverviewMode = true
            }
            // A software layer draws this WebView without hardware acceleration.
            setLayerType(View.LAYER_TYPE_SOFTWARE,  null);
        }
    }
    // loadUrl is called from update and not from the factory. The page therefore loads after the
    // WebView is created, and again each time update is re-run on recomposition.
    AndroidView(
        modifier = modifier,
        factory = widgetComponentFactory,
        update = {
            it.loadUrl(url)
        }
    )
}

/**
 * A black, full-width, clickable placeholder with a 60x60 play icon centred in it. It is 330dp
 * tall on tablets and 200dp on phones, and a tap anywhere in the box calls onClick.
 */
@Composable
fun PlayerImage(
    modifier: Modifier = Modifier,
    onClick : () -> Unit = {}
) {
    Box(
        modifier = modifier
            .height(if (LocalContext.current.isTablet()) 330.dp else 200.dp)
            .fillMaxWidth()
            .background(Color.Black)
            .clickable(
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_play_40dp),
            contentDescription = "play Button",
            modifier = Modifier
                .height(60.dp)
                .width(60.dp)
        )
    }
}

/**
 * Horizontal list of ExtraProgramTag chips on a grey band, under a title. sliderTitle is a string
 * resource id, resolved through stringResource.
 */
@Composable
fun ExtraProgramTagsSlider(themes: List<ExtraProgramTag>, sliderTitle : Int,
                onClick : (ExtraProgramTag) -> Unit = {}) {
    val context = LocalContext.current
    val margin = if (context.isTablet()) 32.dp else 16.dp

    // padding comes before background, so the Column's bottom 24dp stays outside the grey area.
    // The LazyRow's own bottom 24dp, applied inside, is grey.
    Column(
        modifier = Modifier
            .padding(bottom = 24.dp)
            .fillMaxWidth()
            .background(grey)
    ) {
        Spacer(Modifier.height(24.dp))
        Text(
            modifier = Modifier.padding(start = margin, end = margin),
            text = stringResource(id = sliderTitle),
            style = sliderThemeTitleStyle
        )
        Spacer(Modifier.height(16.dp))
        // The list's content padding is half the title margin. On a phone, the title starts 16dp
        // in and the first chip 8dp in. On a tablet, they start 32dp and 16dp in.
        LazyRow(
            modifier = Modifier.padding(bottom = 24.dp),
            contentPadding = PaddingValues(start = margin / 2, end = margin / 2),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The index is ignored. Each item gets the same onClick and hands it its own tag.
            itemsIndexed(themes) { _, theme ->
                ExtraProgramTagItem(item = theme, onClick = onClick)
            }
        }
    }
}

/**
 * Wraps SponsoringItem, which emits several children straight into its parent. On a tablet the Row
 * places the card, the spacer and the image side by side. On a phone the Column stacks them.
 */
@Composable
fun SponsoringView(
    modifier : Modifier,
    imageSponsor : String,
    onClick : () -> Unit = {},
) {
    val context = LocalContext.current
    if (context.isTablet()) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            SponsoringItem(imageSponsor = imageSponsor, onClick = onClick)
        }
    } else {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SponsoringItem(imageSponsor = imageSponsor, onClick = onClick)
        }
    }
}

/**
 * Picks the tablet or phone metadata layout and passes all four arguments through unchanged.
 */
@Composable
fun DateComponent(
    modifier: Modifier = Modifier,
    publishDate: String,
    updateDate: String,
    readingTime: String,
) {
    val context = LocalContext.current
    if (context.isTablet()) {
        DataComponentTablet(
            modifier = modifier,
            publishDate = publishDate,
            updateDate = updateDate,
            readingTime = readingTime
        )
    } else {
        DataComponentMobile(
            modifier = modifier,
            publishDate = publishDate,
            updateDate = updateDate,
            readingTime = readingTime
        )
    }
}

/**
 * Emits an empty card, an optional spacer and the sponsor image with no container of its own, so
 * the caller's Row or Column decides their arrangement. isTablet defaults to the current Context's
 * value but can be passed in.
 */
@Composable
private fun SponsoringItem(
    imageSponsor: String,
    onClick : () -> Unit,
    isTablet: Boolean = LocalContext.current.isTablet()
) {
    // The card has no content. Only on a tablet does it get a top padding taken from a dimension
    // resource.
    Card(
        modifier = Modifier
            .wrapContentWidth()
            .then(
                if (isTablet) Modifier.padding(top = dimensionResource(id = R.dimen.metadata_box_width)) else Modifier
            ),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = grey),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) { }
    // On a tablet this spacer leaves a 20dp horizontal gap between the card and the image inside
    // the Row. On a phone it is not emitted.
    if(isTablet) Spacer(Modifier.width(20.dp))
    // Coil loads imageSponsor asynchronously. The padding follows width and height, so its 16dp
    // comes out of the image's fixed height. clickable follows padding, so that top 16dp strip
    // does not respond to taps.
    AsyncImage(
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.card_view_holder_mea_width))
            .height(dimensionResource(id = R.dimen.corner_radius_progressbar))
            .padding(top = 16.dp)
            .clickable(
                onClick = onClick
            ),
        contentScale = ContentScale.Fit,
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageSponsor)
            .build(),
        contentDescription = "",
    )
}

/**
 * A rounded, bordered card with a full-width cropped image and an optional caption card below it.
 * credits defaults to an empty string, so a caller who omits it gets no caption.
 */
@Composable
fun ImageComponent(
    modifier: Modifier = Modifier, url: String, description : String, credits : String = "" ) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = grey),
        border = BorderStroke(1.dp, strokeColor)
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            AsyncImage(
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop,
                model = ImageRequest.Builder(LocalContext.current)
                    .data(url)
                    .build(),
                contentDescription = ""
            )
            // Both strings must be non-empty. With description "Harbour" and credits "Staff", the
            // caption reads "Harbour (Staff)". With credits left empty, the caption card is
            // skipped entirely.
            if (description.isNotEmpty() && credits.isNotEmpty()) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 54.dp,),
                    shape = RoundedCornerShape(0.dp),
                    colors = CardDefaults.cardColors(containerColor = grey),
                    border = BorderStroke(1.dp, strokeColor)
                ) {
                    Text(
                        text = buildString(
                            description,
                            credits
                        )
                    )
                }
            }
        }
    }
}

@Composable
fun TextComponent(modifier : Modifier = Modifier, text: String, style: TextStyle) {
    Text(modifier = modifier, text = text, style = style)
}

/**
 * Full-width subtitle text with 16dp horizontal and 8dp vertical padding, in subtitleTextStyle.
 */
@Composable
fun HeaderItem(subtitle: String) {
    Text(
        text = subtitle,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(),
        style = subtitleTextStyle
    )
}

/**
 * One card per widget: a header from subtitle, a sponsor block only when enableSponsor is true, a
 * spacer and then the WebView for the state's url.
 */
@Composable
fun WidgetItem(state: ResultModelState, clickSponsor : () -> Unit) {
    Card(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 4.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            HeaderItem(subtitle = state.subtitle)
            // wrapContentSize lets the sponsor block take only the room its children need inside
            // the card's column.
            if (state.enableSponsor) {
                SponsoringView(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .wrapContentSize(),
                    imageSponsor = state.imageSponsor,
                    onClick = clickSponsor
                )
            }
            Spacer(Modifier.height(dimensionResource(id = R.dimen.medium_horizontal_padding)))
            WidgetComponent(url = state.url, data = state.data)
        }
    }
}
/**
 * A LazyColumn composes a WidgetItem, and with it a WebView, only for rows being displayed. The
 * same no-argument clickSponsor goes to every row, so the callback itself does not tell which
 * widget was tapped.
 */
@Composable
fun WidgetsList(widgets: List<ResultModelState>, clickSponsor : () -> Unit) {
    LazyColumn {
        items(widgets) { widget ->
            WidgetItem(state = widget, clickSponsor = clickSponsor)
        }
    }
}

/**
 * Builds the caption from a normal-weight description and the credits in bold inside parentheses,
 * with a leading space. Called with two Strings, this private function is chosen over the standard
 * buildString, whose overloads take a builder lambda.
 */
private fun buildString(
    description : String,
    credits : String
) = buildAnnotatedString {
    withStyle(style = SpanStyle(fontWeight = FontWeight.Normal)) {
        append(description)
    }

    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
        append(" (" + credits + ")")
    }
}
