/*
 * Declares a configure step whose lambda, run with an OptionalConfigBuilder receiver, returns the
 * resulting DnaClient.
 */
package io.dravoza.dna.core

interface Configure : OptionalConfigBuilder {
  fun configure(init: OptionalConfigBuilder.() -> DnaClient): DnaClient
}
