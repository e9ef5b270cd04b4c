/*
 * Turns NavigatorItem commands into Navigation component calls, activity finishing, or browser
 * launches. rememberRouter keeps one Router per NavHostController and Activity pair and calls
 * release when that Router leaves composition, which destroys the cached TwaLauncher. Forward
 * navigation builds NavOptions whose pop-up target goes through applyPopUpTo, and PopBackStack
 * handles the same three target kinds directly. Both resolve StartGraph through
 * findStartDestination, which walks down nested graphs. The in-app browser falls back to the
 * external chooser when no activity can take its intent.
 */
package fr.telrobex.yatta.commonfeatures.router.presentation.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import com.google.androidbrowserhelper.trusted.TwaLauncher
import java.util.NoSuchElementException
import timber.log.Timber

@Composable
fun rememberRouter(
    navController: NavHostController,
    context: Activity
): Router {
    // Keyed on both arguments, so a new controller or activity yields a new Router instead of one
    // holding a stale reference.
    val router = remember(navController, context) {
        Router(navController, context)
    }
    // Keyed on the router, so the replaced instance is released when the keys change, as well as
    // when the composable leaves composition.
    DisposableEffect(router) {
        onDispose { router.release() }
    }
    return router
}

class Router(
    private val navController: NavController,
    private val activity: Activity
) {

    /**
     * Created on the first in-app browser launch and reused after that; release sets it back to
     * null, so a later launch builds a fresh one.
     */
    private var twaLauncher: TwaLauncher? = null

    /**
     * A second call does nothing, because the field is already null.
     */
    fun release() {
        twaLauncher?.destroy()
        twaLauncher = null
    }

    fun navigate(item: NavigatorItem) {
        when (item) {
            is NavigatorItem.NavigateUp -> navigateUp()
            is NavigatorItem.Item ->
                navigateToItem(item)
            is NavigatorItem.ItemSafeType ->
                navigateToSafeTypeItem(item)
            is NavigatorItem.PopBackStack ->
                item.properties?.let {
                    // Only reached when properties are non-null; with null properties the elvis
                    // branch pops just the top entry.
                    when (val popUpTo = it.popupTo) {
                        is NavigatorItem.PopBackStack.Properties.PopUpTo.Screen ->
                            navController.popBackStack(
                                route = popUpTo.screen,
                                inclusive = it.popupToInclusive,
                                saveState = it.popupToSaveState
                            )

                        is NavigatorItem.PopBackStack.Properties.PopUpTo.Route ->
                            navController.popBackStack(
                                route = popUpTo.route,
                                inclusive = it.popupToInclusive,
                                saveState = it.popupToSaveState
                            )

                        // Pops by the id of the innermost start destination. For example, if the
                        // graph starts at nested graph B whose start is screen C, it pops to C.
                        NavigatorItem.PopBackStack.Properties.PopUpTo.StartGraph ->
                            navController.popBackStack(
                                destinationId = findStartDestination(navController.graph).id,
                                inclusive = it.popupToInclusive,
                                saveState = it.popupToSaveState
                            )
                    }
                } ?: navController.popBackStack()

            is NavigatorItem.ExternalBrowser -> openExternalBrowser(item.url)
            is NavigatorItem.InAppBrowser -> openInAppBrowser(item.intentBuilder)
        }
    }

    private fun openExternalBrowser(url: Uri) {
        try {
            val baseIntent = Intent(Intent.ACTION_VIEW, url)
            // Flags 0 means no extra filtering of the matching activities.
            val potentialActivities = activity.packageManager.queryIntentActivities(baseIntent, 0)
            // One intent per external app able to open the URL, this app excluded
            val targetIntents = potentialActivities.mapNotNull { resolveInfo ->
                if (resolveInfo.activityInfo.packageName != activity.packageName) {
                    Intent(baseIntent).setPackage(resolveInfo.activityInfo.packageName)
                } else {
                    null
                }
            }

            // With apps A, B and C left after filtering, A becomes the chooser target and [B, C]
            // become initial intents, so all three are offered.
            val extraIntent = targetIntents.drop(1).toTypedArray()
            // Throws NoSuchElementException when no app other than this one handles the URL; the
            // catch below only logs, so nothing opens.
            val firstIntentToLaunch = targetIntents.first()

            val intent =
                Intent.createChooser(firstIntentToLaunch, null).apply {
                    putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        extraIntent
                    )
                }
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "Failed to launch external browser")
        } catch (e: NoSuchElementException) {
            Timber.e(e, "Failed to launch external browser")
        }
    }

    private fun openInAppBrowser(intentBuilder: TrustedWebActivityIntentBuilder) {
        try {
            (twaLauncher ?: TwaLauncher(activity).also { twaLauncher = it }).launch(
                intentBuilder,
                null,
                null,
                null
            )
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
            // Retries the same URI through the external chooser; if that also fails, it only logs.
            openExternalBrowser(intentBuilder.uri)
        }
    }

    /**
     * A null options value passes null navOptions, so the controller's defaults apply.
     */
    private fun navigateToItem(item: NavigatorItem.Item) =
        navController.navigate(
            route = item.screen.formattedRoute(),
            navOptions = item.options?.let {
                NavOptions.Builder().apply {
                    setLaunchSingleTop(it.launchSingleTop)
                    setRestoreState(it.restoreState)
                    it.popBackStackProperties?.let { props ->
                        applyPopUpTo(props)
                    }
                }.build()
            }
        )

    /**
     * Passes the typed route object as is, instead of a formatted route string.
     */
    private fun navigateToSafeTypeItem(item: NavigatorItem.ItemSafeType) =
        navController.navigate(
            route = item.screen,
            navOptions = item.options?.let {
                NavOptions.Builder().apply {
                    setLaunchSingleTop(it.launchSingleTop)
                    setRestoreState(it.restoreState)
                    it.popBackStackProperties?.let { props ->
                        applyPopUpTo(props)
                    }
                }.build()
            }
        )

    private fun navigateUp() {
        // Returns false when there is nothing to go up to, for example at the start destination.
        // The activity is then finished instead.
        if (!navController.navigateUp())
            activity.finish()
    }

    /**
     * Same three targets as the PopBackStack branch in navigate, but applied as part of the next
     * navigate call instead of popping at once.
     */
    private fun NavOptions.Builder.applyPopUpTo(
        properties: NavigatorItem.PopBackStack.Properties
    ) {
        when (val popupTo = properties.popupTo) {
            is NavigatorItem.PopBackStack.Properties.PopUpTo.Screen ->
                setPopUpTo(
                    popupTo.screen,
                    properties.popupToInclusive,
                    properties.popupToSaveState
                )

            is NavigatorItem.PopBackStack.Properties.PopUpTo.Route ->
                setPopUpTo(
                    popupTo.route,
                    properties.popupToInclusive,
                    properties.popupToSaveState
                )

            NavigatorItem.PopBackStack.Properties.PopUpTo.StartGraph ->
                setPopUpTo(
                    findStartDestination(navController.graph).id,
                    properties.popupToInclusive,
                    properties.popupToSaveState
                )
        }
    }
}

/**
 * Starts from any destination; a non-graph destination is returned unchanged.
 */
fun findStartDestination(graph: NavDestination): NavDestination {
    var start: NavDestination = graph
    while (start is NavGraph) {
        val parent: NavGraph = start
        // If a graph's start id resolves to no node, the loop stops and that graph itself is
        // returned.
        start = findStartDestinationNode(parent) ?: break
    }
    return start
}

/**
 * Returns null when the start id is not a node in this graph.
 */
private fun findStartDestinationNode(graph: NavGraph) =
    graph.findNode(graph.startDestinationId)
