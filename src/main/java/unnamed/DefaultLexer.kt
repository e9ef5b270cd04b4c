/*
 * Gives DefaultLexerBase a private, open, concrete subclass that adds no members.
 */
package unnamed

private open class DefaultLexer : DefaultLexerBase()
