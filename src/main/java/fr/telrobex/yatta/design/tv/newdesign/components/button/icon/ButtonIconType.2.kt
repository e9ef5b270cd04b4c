package fr.telrobex.yatta.design.tv.newdesign.components.button.icon

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.okooSecondary
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

 /**
  * The five entries are positional and must follow ViewState's parameter order; the first and
  * fourth share one color, as do the second and fifth.
  */
 val buttonBackgroundColorState = ViewState(

     FtvTheme.colors.bgNeutralStrongEnabled,
     FtvTheme.colors.bgNeutralStrongFocus,
     FtvTheme.colors.bgNeutralStrongActivated,
     FtvTheme.colors.bgNeutralStrongEnabled,
     FtvTheme.colors.bgNeutralStrongFocus

 )

 val buttonIconColorState = ViewState(

     FtvTheme.colors.fgNeutralStrongestEnabled,
     FtvTheme.colors.fgNeutralStrongestFocus,
     FtvTheme.colors.fgNeutralStrongestActivated,
     FtvTheme.colors.fgNeutralStrongestEnabled,
     FtvTheme.colors.fgNeutralStrongestFocus

 )

 /**
  * Only the second and fifth entries set a color; the other slots stay null.
  */
 val buttonOuterBorderColorState = ViewState(

     null,
     FtvTheme.colors.outerBorderInteractionStrongerFocus,
     null,
     null,
     FtvTheme.colors.outerBorderInteractionStrongerFocus

 )

 val okooBackgroundColorState =

     ViewState(

         okooSecondary,
         okooSecondary,
         okooSecondary,
         okooSecondary,
         okooSecondary

     )

 /**
  * Every slot is Color.Unspecified; given as the color of ImageAccessComponent, it leaves the
  * image untinted.
  */
 val okooIconColorState =

     ViewState(

         Color.Unspecified,
         Color.Unspecified,
         Color.Unspecified,
         Color.Unspecified,
         Color.Unspecified

     )

 /**
  * With a null outline, the first, second and fourth entries are null; the third and fifth always
  * carry the activated color.
  */
 fun buttonInnerBorderColorState(outline: Color?): ViewState<Color> {
     val focused = if (outline != null) {
         FtvTheme.colors.innerBorderNeutralStrongestFocus
     } else {
         null
     }
     return ViewState(

         outline,
         focused,
         FtvTheme.colors.innerBorderInteractionStrongActivated,
         outline,
         FtvTheme.colors.innerBorderInteractionStrongActivated

     )
 }
