package unnamed

/**
 * ## 핵심 메서드 설명
 * ### containsLetterOrNonAscii(text: String): Boolean
 * 텍스트에 영문자나 non-ASCII 문자가 포함되어 있는지 확인합니다.
 * 예를 들어, "Hello" 같은 텍스트는 True, "12345" 같은 텍스트는 False를 반환합니다. 한국어와 같은 non-ASCII 문자도 True를 반환합니다.
 *
 * ### scanForLetterOrNonAscii(text: String): Boolean
 * 주어진 텍스트에서 각 문자가 영문자 또는 non-ASCII 문자인지 검사합니다.
 * 각 문자에 대해 ASCII 범위를 벗어나거나 영문자인 경우 True를 반환합니다.
 * 만약 어떤 문자도 해당하는 조건을 만족하지 않으면 False를 반환합니다.
 */
fun containsLetterOrNonAscii(text: String): Boolean {
    return scanForLetterOrNonAscii(text)
}

private fun scanForLetterOrNonAscii(text: String): Boolean {
    for (char in text) {
        // Every code unit from 128 up counts, so emoji surrogate halves return true.
        if (char.code >= 128 || char.isLetter()) {
            return true
        }
    }
    // Empty text, or text of only ASCII digits and symbols, gives false.
    return false
}
