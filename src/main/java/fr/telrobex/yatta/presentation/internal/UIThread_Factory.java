package fr.telrobex.yatta.presentation.internal;

import dagger.internal.Factory;

/**
 * Factory of UIThread, written from its caller in DaggerTrackingComponent (bound there as the
 * PostExecutionThread).
 */
public final class UIThread_Factory implements Factory<UIThread> {
  @Override
  public UIThread get() {
    return newInstance();
  }

  public static UIThread_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UIThread newInstance() {
    return new UIThread();
  }

  private static final class InstanceHolder {
    private static final UIThread_Factory INSTANCE = new UIThread_Factory();
  }
}
