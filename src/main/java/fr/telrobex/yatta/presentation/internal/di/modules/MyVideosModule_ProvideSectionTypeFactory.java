/*
 * Supplies the SectionType chosen by MyVideosModule.provideSectionType. get() asks the module each
 * time and throws a NullPointerException on null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.domain.section.mapper.SectionType;

import javax.inject.Provider;

public final class MyVideosModule_ProvideSectionTypeFactory implements Provider<SectionType> {
  private final MyVideosModule module;

  public MyVideosModule_ProvideSectionTypeFactory(MyVideosModule module) {
    this.module = module;
  }

  /**
   * It takes only the module, so the section type depends on how that module was built.
   */
  public static SectionType provideSectionType(MyVideosModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSectionType());
  }

  @Override
  public SectionType get() {
    return provideSectionType(module);
  }
}
