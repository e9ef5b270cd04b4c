package fr.telrobex.yatta.data.internal.executor;

import dagger.internal.Factory;

/**
 * Factory of JobExecutor, written from its caller in DaggerTrackingComponent (bound there as the
 * ThreadExecutor).
 */
public final class JobExecutor_Factory implements Factory<JobExecutor> {
  @Override
  public JobExecutor get() {
    return newInstance();
  }

  public static JobExecutor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JobExecutor newInstance() {
    return new JobExecutor();
  }

  private static final class InstanceHolder {
    private static final JobExecutor_Factory INSTANCE = new JobExecutor_Factory();
  }
}
