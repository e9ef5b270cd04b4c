/*
 * Describes what a top bar shows, as a state value with two forms: a logo bar or a title bar with
 * an optional navigation icon. Both forms carry visibility, a list of actions and a background
 * mode, and the background color is derived from that mode. Theme colors and text styles are read
 * when each state is built.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.topbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import fr.telrobex.yatta.design.mobile.newdesign.components.model.Icon
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

interface TopBarState {
    /**
     * Each subclass redeclares id in its own constructor, so the id takes part in that data
     * class's equality and copy.
     */
    sealed class Action(open val id: Int) {
        data class Button(override val id: Int, val icon: Icon) : Action(id)
        data class CastButton(override val id: Int, val icon: Icon) : Action(id)
        data class Label(override val id: Int, val text: String) : Action(id) {
            /**
             * Outside the constructor, so it is left out of equals and copy, and is read from the
             * theme when the label is created.
             */
            val color: Color = FtvTheme.colors.fgNeutralStrongestEnabled
        }
    }

    val isVisible: Boolean
    val contentDescription: String
    val actions: ImmutableList<Action>
    val backgroundMode: BackgroundMode

    enum class BackgroundMode {
        TRANSPARENT,
        DARK
    }

    /**
     * Recomputed on each read, so implementations only choose a mode.
     */
    val backgroundColor: Color
        get() = when (backgroundMode) {
            BackgroundMode.TRANSPARENT -> Color.Transparent
            BackgroundMode.DARK -> FtvTheme.colors.bgNeutralWeakerStatic
        }

    data class Logo(
        val logo: Icon,
        override val isVisible: Boolean = true,
        override val actions: ImmutableList<Action> = persistentListOf(),
        override val backgroundMode: BackgroundMode = BackgroundMode.DARK,
    ) : TopBarState {
        /**
         * Because this is set in the class body, copy with a new logo recomputes it.
         */
        override val contentDescription: String = logo.contentDescription
    }

    data class Title(
        val title: String = "",
        val maxLines: Int = 2,
        val navigationIcon: Icon? = null,
        val isTitleVisible: Boolean = true,
        override val isVisible: Boolean = true,
        override val actions: ImmutableList<Action> = persistentListOf(),
        override val backgroundMode: BackgroundMode = BackgroundMode.DARK,
    ) : TopBarState {
        override val contentDescription: String = title
        /**
         * Like textStyle, not part of equality.
         */
        val titleColor: Color = FtvTheme.colors.fgNeutralStrongestStatic
        val textStyle: TextStyle = FtvTheme.typography.headlineTitle4
    }
}
