/*
 * Holds a package-level helper that sets a Lottie animation's composition only when one is
 * supplied.
 */
package fr.telrobex.yatta.presentation.view.views.player;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

public final class PlayerMetadataViewKt {
   static final void setComposition(LottieAnimationView view, LottieComposition composition) {
      // A null composition leaves the view's current composition untouched.
      if (composition != null) {
         view.setComposition(composition);
      }

   }
}
