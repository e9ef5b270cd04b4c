/*
 * Builds a ProgramRepositoryComponent that hands out ProgramCacheRepository objects from a
 * ProgramCacheRepositoryModule. Callers get a Builder from builder(), call build(), and receive an
 * implementation holding that module. From then on every programCacheRepository() call is passed
 * on to the module.
 */
package fr.telrobex.yatta.presentation.view.fragment.program;

import fr.telrobex.yatta.presentation.internal.di.modules.ProgramCacheRepositoryModule;

public final class DaggerProgramRepositoryComponent {
  public static Builder builder() {
    return new Builder();
  }

  private static final class ProgramRepositoryComponentImpl implements ProgramRepositoryComponent {
    /**
     * Holds a reference to this same instance.
     */
    private final ProgramRepositoryComponentImpl programRepositoryComponentImpl = this;

    private final ProgramCacheRepositoryModule programCacheRepositoryModule;

    private ProgramRepositoryComponentImpl(ProgramCacheRepositoryModule programCacheRepositoryModuleParam) {

      this.programCacheRepositoryModule = programCacheRepositoryModuleParam;
    }

    @Override
    public ProgramCacheRepository programCacheRepository() {
      // Goes to the module on every call, since this class keeps no repository of its own.
      return programCacheRepositoryModule.provideProgramCacheRepository();
    }
  }

  /**
   * The constructor is private, so a Builder is only obtained through builder().
   */
  public static final class Builder {
    private ProgramCacheRepositoryModule programCacheRepositoryModule;

    private Builder() {
    }

    public ProgramRepositoryComponent build() {
      // When no module has been set, a fresh default module is created here, so the built
      // component always holds one.
      if (programCacheRepositoryModule == null) {
        this.programCacheRepositoryModule = new ProgramCacheRepositoryModule();
      }
      return new ProgramRepositoryComponentImpl(programCacheRepositoryModule);
    }
  }
}
