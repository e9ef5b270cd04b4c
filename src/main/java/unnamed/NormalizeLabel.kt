package unnamed

import java.text.Normalizer

/**
 * Labels from the API may carry decomposed accents or surrounding blanks: composes the accents
 * (NFC) and trims, so equal labels compare and slugify the same.
 */
fun normalizeLabel(label: String): String = Normalizer.normalize(label, Normalizer.Form.NFC).trim()
