package unnamed

/**
 * Registers suspending blocks for clauses.
 */
public interface ContentScope<R> {

  /**
   * Registers [block] for this clause.
   */
  public fun SelectClause0.collectBlock(
    block: suspend () -> R
  )

  /**
   * Registers [block] for this clause; the block receives the clause's value.
   */
  public fun <Q> SelectClause1<Q>.mapBlock(
    block: suspend (Q) -> R
  )
}
