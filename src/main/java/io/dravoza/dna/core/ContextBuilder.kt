package io.dravoza.dna.core

import android.content.Context

/**
 * Covariant in T, so a builder returning a subtype can stand where a supertype builder is
 * expected.
 */
interface ContextBuilder<out T> {
  /**
   * Set the application context
   *
   * **Warning**: Context should be the application context and not an activity or another context to prevent memory leaks.
   *
   * @param context Application context
   * @return The builder instance
   */
  fun context(context: Context): T
}
