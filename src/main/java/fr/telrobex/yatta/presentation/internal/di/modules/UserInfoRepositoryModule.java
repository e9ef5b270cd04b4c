/*
 * Supplies login utilities by returning the LoginUtilsImpl INSTANCE field on every call rather
 * than building a new object.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import fr.telrobex.yatta.data.user.repository.LoginUtils;
import fr.telrobex.yatta.data.user.repository.LoginUtilsImpl;

public final class UserInfoRepositoryModule {

  public final LoginUtils provideLoginUtils$app_prodRelease() {
    return LoginUtilsImpl.INSTANCE;
  }
}
