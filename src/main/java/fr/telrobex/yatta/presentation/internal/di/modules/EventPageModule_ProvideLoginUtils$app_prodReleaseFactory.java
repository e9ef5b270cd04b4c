/*
 * Ignores the module instance it receives and returns the LoginUtilsImpl INSTANCE field, throwing
 * a NullPointerException with a fixed message if that field is null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.data.user.repository.LoginUtils;
import fr.telrobex.yatta.data.user.repository.LoginUtilsImpl;

import javax.inject.Provider;

public final class EventPageModule_ProvideLoginUtils$app_prodReleaseFactory {
  public static LoginUtils provideLoginUtils$app_prodRelease(EventPageModule instance) {
    return Preconditions.checkNotNull(LoginUtilsImpl.INSTANCE, "Cannot return null from a non-@Nullable @Provides method");
  }
}
