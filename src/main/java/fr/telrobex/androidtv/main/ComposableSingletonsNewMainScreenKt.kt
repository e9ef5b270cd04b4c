/*
 * Keeps one stored composable lambda per destination screen of the main screen, and each lambda
 * forwards to a private content function that builds the screen. Lambdas of type (Dp) -> Unit pass
 * the Dp straight through as the screen's first argument, and all but the article one add a
 * fillMaxSize modifier. Lambdas that take a NavBackStackEntry ignore the entry, whether or not
 * they have an AnimatedContentScope receiver. Because the lambdas are top-level values, each is
 * created once, and callers reuse the same instances across recompositions instead of building new
 * ones.
 */
package fr.telrobex.androidtv.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import fr.telrobex.androidtv.ageselection.AgeSelectionScreen
import fr.telrobex.androidtv.article.presentation.ArticleScreen
import fr.telrobex.androidtv.article.presentation.popin.ArticlePopInScreen
import fr.telrobex.androidtv.category.presentation.CategoryScreen
import fr.telrobex.androidtv.category.presentation.SubCategoryScreen
import fr.telrobex.androidtv.channel.presentation.ChannelScreen
import fr.telrobex.androidtv.channel.presentation.list.ChannelsScreen
import fr.telrobex.androidtv.cmp.CmpScreen
import fr.telrobex.androidtv.collections.presentation.CollectionScreen
import fr.telrobex.androidtv.event.presentation.EventScreen
import fr.telrobex.androidtv.home.presentation.ImmersiveHomeScreen
import fr.telrobex.androidtv.live.presentation.LivesScreen
import fr.telrobex.androidtv.login.LoginRequiredScreen
import fr.telrobex.androidtv.myfrancetv.presentation.ui.MySpaceScreen
import fr.telrobex.androidtv.okoo.presentation.OkooLockScreen
import fr.telrobex.androidtv.partner.presentation.PartnerScreen
import fr.telrobex.androidtv.program.presentation.ui.ProgramScreen
import fr.telrobex.androidtv.region.presentation.RegionScreen
import fr.telrobex.androidtv.sas.presentation.ui.SasScreen
import fr.telrobex.androidtv.search.presentation.SearchScreen
import fr.telrobex.androidtv.setting.presentation.AudienceScreen
import fr.telrobex.androidtv.setting.presentation.LegalOrTosScreen
import fr.telrobex.androidtv.setting.presentation.SettingsScreen
import fr.telrobex.androidtv.setting.presentation.sas.SasEntryOption
import fr.telrobex.androidtv.unitaire.presentation.ui.UnitaireScreen
import fr.telrobex.androidtv.wall.WallLoginScreen

/**
 * The Dp is forwarded unchanged and no wrapper here adds to it or checks it, so a value such as
 * 16.dp reaches ImmersiveHomeScreen as 16.dp.
 */
internal val immersiveHomeLambda: @Composable (Dp) -> Unit = { it: Dp ->
    ImmersiveHomeContent(it)
}

internal val channelsLambda: @Composable (Dp) -> Unit = { it: Dp ->
    ChannelsContent(it)
}

internal val categoryLambda: @Composable (Dp) -> Unit = { it: Dp ->
    CategoryContent(it)
}

/**
 * Takes the back-stack entry without an AnimatedContentScope receiver, unlike the lambdas further
 * down; OkooLockContent drops the entry and builds OkooLockScreen with no arguments.
 */
internal val okooLockLambda: @Composable (NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    OkooLockContent(it)
}

internal val subCategoryLambda: @Composable (Dp) -> Unit = { it: Dp ->
    SubCategoryContent(it)
}

internal val channelLambda: @Composable (Dp) -> Unit = { it: Dp ->
    ChannelContent(it)
}

internal val partnerLambda: @Composable (Dp) -> Unit = { it: Dp ->
    PartnerContent(it)
}

internal val regionLambda: @Composable (Dp) -> Unit = { it: Dp ->
    RegionContent(it)
}

internal val programLambda: @Composable (Dp) -> Unit = { it: Dp ->
    ProgramContent(it)
}

internal val unitaireLambda: @Composable (Dp) -> Unit = { it: Dp ->
    UnitaireContent(it)
}

internal val collectionLambda: @Composable (Dp) -> Unit = { it: Dp ->
    CollectionContent(it)
}

internal val mySpaceLambda: @Composable (Dp) -> Unit = { it: Dp ->
    MySpaceContent(it)
}

internal val eventLambda: @Composable (Dp) -> Unit = { it: Dp ->
    EventContent(it)
}

internal val livesLambda: @Composable (Dp) -> Unit = { it: Dp ->
    LivesContent(it)
}

internal val settingsLambda: @Composable (Dp) -> Unit = { it: Dp ->
    SettingsContent(it)
}

internal val searchLambda: @Composable (Dp) -> Unit = { it: Dp ->
    SearchContent(it)
}

/**
 * Same plain entry shape as okooLockLambda; the entry is not passed on, so LoginRequiredScreen
 * gets no route data from it.
 */
internal val loginRequiredLambda: @Composable (NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    LoginRequiredContent(it)
}

/**
 * The receiver type matches the content parameter of navigation-compose's composable destination
 * builder; the AnimatedContentScope is not used here, and only the entry goes on to
 * ArticlePopInContent, which then ignores it.
 */
internal val articlePopInLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    ArticlePopInContent(it)
}

internal val articleLambda: @Composable (Dp) -> Unit = { it: Dp ->
    ArticleContent(it)
}

internal val sasEntryOptionLambda: @Composable (Dp) -> Unit = { it: Dp ->
    SasEntryOptionContent(it)
}

internal val audienceLambda: @Composable (Dp) -> Unit = { it: Dp ->
    AudienceContent(it)
}

internal val legalOrTosLambda: @Composable (Dp) -> Unit = { it: Dp ->
    LegalOrTosContent(it)
}

/**
 * Although an entry comes in, the age selection screen gets no padding from a caller; its wrapper
 * supplies a fixed value instead.
 */
internal val ageSelectionLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    AgeSelectionContent(it)
}

internal val cmpLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    CmpContent(it)
}

internal val wallLoginLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    WallLoginContent(it)
}

internal val sasScreenLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { it: NavBackStackEntry ->
    SasScreenContent(it)
}

/**
 * Reached only through immersiveHomeLambda, since it is private to this file; the Dp goes in
 * positionally as the first argument, and fillMaxSize makes the screen take all the space its
 * parent offers.
 */
@Composable
private fun ImmersiveHomeContent(paddingValues: Dp) {
    ImmersiveHomeScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun SasEntryOptionContent(paddingValues: Dp) {
    // Follows the same Dp-plus-fillMaxSize form as the screen wrappers, even though the target is
    // an entry option rather than a screen.
    SasEntryOption(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun CategoryContent(paddingValues: Dp) {
    CategoryScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun LivesContent(paddingValues: Dp) {
    LivesScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * The entry parameter exists only so the function matches the lambda's argument; it is never read.
 */
@Composable
private fun LoginRequiredContent(it: NavBackStackEntry) {
    LoginRequiredScreen()
}

@Composable
private fun CmpContent(it: NavBackStackEntry) {
    CmpScreen()
}

@Composable
private fun ArticlePopInContent(it: NavBackStackEntry) {
    ArticlePopInScreen()
}

@Composable
private fun PartnerContent(paddingValues: Dp) {
    PartnerScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun MySpaceContent(paddingValues: Dp) {
    MySpaceScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun CollectionContent(paddingValues: Dp) {
    CollectionScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun LegalOrTosContent(paddingValues: Dp) {
    LegalOrTosScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun ChannelContent(paddingValues: Dp) {
    ChannelScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun SearchContent(paddingValues: Dp) {
    SearchScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * Like the other entry-based wrappers, this one drops the entry, and SasScreen is built with no
 * arguments.
 */
@Composable
private fun SasScreenContent(it: NavBackStackEntry) {
    SasScreen()
}

@Composable
private fun SettingsContent(paddingValues: Dp) {
    SettingsScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun SubCategoryContent(paddingValues: Dp) {
    SubCategoryScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun AudienceContent(paddingValues: Dp) {
    AudienceScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun UnitaireContent(paddingValues: Dp) {
    UnitaireScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun OkooLockContent(it: NavBackStackEntry) {
    OkooLockScreen()
}

@Composable
private fun WallLoginContent(it: NavBackStackEntry) {
    WallLoginScreen()
}

/**
 * The event screen receives the same Dp that eventLambda was called with, with no default or
 * adjustment applied in between.
 */
@Composable
private fun EventContent(paddingValues: Dp) {
    EventScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun ChannelsContent(paddingValues: Dp) {
    ChannelsScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * Only the Dp is passed and no fillMaxSize is applied here, so ArticleScreen decides its own size.
 */
@Composable
private fun ArticleContent(paddingValues: Dp) {
    ArticleScreen(paddingValues)
}

@Composable
private fun RegionContent(paddingValues: Dp) {
    RegionScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun ProgramContent(paddingValues: Dp) {
    // The same forwarding shape as the other Dp wrappers; changing the modifier here affects only
    // the program destination.
    ProgramScreen(
        paddingValues,
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * Both the entry and any caller padding are ignored: the first argument is always 0.dp, while
 * fillMaxSize still makes the screen fill the available space.
 */
@Composable
private fun AgeSelectionContent(it: NavBackStackEntry) {
    AgeSelectionScreen(
        0.dp,
        modifier = Modifier.fillMaxSize(),
    )
}
