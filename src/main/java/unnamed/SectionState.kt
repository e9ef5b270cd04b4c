/*
 * Closed set of four singleton states for a section.
 */
package unnamed

sealed class SectionState : StateKind() {
  object Idle : SectionState()

  object Loading : SectionState()

  object Error : SectionState()

  object Content : SectionState()
}
