/*
 * Dependency-free provider: create hands out one shared factory, while get and newInstance build a
 * new transformer on every call.
 */
package fr.telrobex.yatta.data.analytics.factory;

import javax.inject.Provider;

@SuppressWarnings("PMD")
public final class XitiOldScreenTransformer_Factory implements Provider<XitiOldScreenTransformer> {
   @Override
   public XitiOldScreenTransformer get() {
      return newInstance();
   }

   public static XitiOldScreenTransformer_Factory create() {
      return InstanceHolder.INSTANCE;
   }

   public static XitiOldScreenTransformer newInstance() {
      return new XitiOldScreenTransformer();
   }

   @SuppressWarnings("PMD")
   private static final class InstanceHolder {
      private static final XitiOldScreenTransformer_Factory INSTANCE = new XitiOldScreenTransformer_Factory();
   }
}
