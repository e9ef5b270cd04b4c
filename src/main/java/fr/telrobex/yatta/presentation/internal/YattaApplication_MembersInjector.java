/*
 * Writes three collaborators straight onto a YattaApplication's fields, one static method each,
 * with no null check and no required order; a later call replaces the value set before.
 */
package fr.telrobex.yatta.presentation.internal;

import com.adjust.sdk.AdjustInstance;

import fr.telrobex.cmp.didomi.DidomiInitializer;
import fr.telrobex.yatta.presentation.internal.utils.CmpInitializerWrapper;

public final class YattaApplication_MembersInjector {
  public static void injectCmpInitializerWrapper(YattaApplication instance,
      CmpInitializerWrapper cmpInitializerWrapper) {
    instance.cmpInitializerWrapper = cmpInitializerWrapper;
  }

  public static void injectDidomiInitializer(YattaApplication instance,
      DidomiInitializer didomiInitializer) {
    instance.didomiInitializer = didomiInitializer;
  }

  public static void injectAdjustInstance(YattaApplication instance, AdjustInstance adjustInstance) {
    instance.adjustInstance = adjustInstance;
  }
}
