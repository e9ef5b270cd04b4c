/*
 * Returns a SourceLexer over source when json.d().a() is true, otherwise a plain Source.
 */
package unnamed

internal fun createSource(json: ub6, source: String): Source = if (!json.d().a()) {
    Source(source)
} else {
    SourceLexer(source)
}
