package unnamed

/**
 *  免除の状態。
 */
enum class ExemptionStatus {
  /**
   *  免除が有効。
   */
  ENABLED,

  /**
   *  免除済。
   */
  EXEMPTED,
}
