package unnamed

class ResultOrCallback<T>(
  val result: Outcome<T>? = null,
  val callback: Cancellable? = null
) {
  /**
   * Throws IllegalArgumentException when both or neither are given.
   */
  init {
    // Exactly one of result and callback must be set
    require((callback != null) != (result != null))
  }
}
