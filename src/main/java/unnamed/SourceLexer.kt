package unnamed

internal class SourceLexer(source: String) : Lexer(source) {

    /**
     * Returns the class of the next significant character without consuming it, although pos still
     * moves past any skipped whitespace and comments.
     */
    public override fun peekKind(): Byte {
        val source = source()
        val index = skipWhitespace()

        if (index >= source.length || index == -1) {
            return 10 // end of input
        } else {
            pos = index
            return CharClass.of(source[index])
        }
    }

    // Skips whitespace and comments, returning the next position
    override fun skipWhitespace(): Int {
        var index = pos
        if (index == -1) {
            return index
        }
        val source = source()
        while (index < source.length) {
            when (source[index]) {
                ' ',
                '\n',
                '\r',
                '\t',
                -> index++

                '/' -> {
                    // Skip C style comments
                    if ((index + 1) < source.length) {
                        val second = source[index + 1]
                        if (second == '*') {
                            val closing = source.indexOf("*/", startIndex = index + 2)
                            // An unterminated block comment moves pos to the end of the source
                            // before fail reports it.
                            if (closing == -1) {
                                pos = source.length
                                fail("Expected end of the block comment: \"*/\", but had EOF instead")
                            }
                            index = closing + 2
                        } else if (second == '/') {
                            // Skip C++ style comments
                            val end = source.indexOf('\n', startIndex = index + 2)
                            // A line comment with no following newline ends the scan at the end of
                            // the source; otherwise scanning resumes just after the newline.
                            if (end == -1) {
                                index = source.length
                            } else {
                                index = end + 1
                            }
                        } else {
                            // A lone slash, or one followed by any other character, is significant
                            // and stops the scan.
                            break
                        }
                    } else {
                        break
                    }
                }

                else -> break
            }
        }

        pos = index
        return index
    }

    override fun isCurrentSpecial(): Boolean {
        val index = skipWhitespace()
        if (index >= source().length || index == -1) return false
        return isSpecial(source()[index])
    }

    public override fun nextKind(): Byte {
        val source = source()
        val index = skipWhitespace()
        return if (index >= source.length || index == -1) {
            10 // end of input
        } else {
            // pos is set just past the character, which consumes it.
            pos = index + 1
            CharClass.of(source[index])
        }
    }

    public override fun expect(expected: Char) {
        val source = source()
        val index = skipWhitespace()
        // At end of input, pos is set to the -1 sentinel before the error is reported.
        if (index >= source.length || index == -1) {
            pos = -1
            reportUnexpected(expected)
        }
        val char = source[index]
        // pos moves past the character before the comparison, so a mismatch is reported after the
        // character has been consumed.
        this@SourceLexer.pos = index + 1
        if (char != expected) {
            reportUnexpected(expected)
        }
    }
}
