/*
 * Keeps a feature flip repository in a private property, nothing more.
 */
package unnamed

public class RepositoryHolder(
  private val repository: FeatureFlipRepository,
)
