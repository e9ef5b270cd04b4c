/*
 * Declares a flat palette of Compose colors as top-level constants that other code reads by name.
 * Each name spells the ARGB hex value it wraps. A numbered suffix such as _2 or _3 marks a repeat
 * of a value already declared, so a suffixed name and its plain counterpart hold equal colors.
 * Only the constants without the private modifier can be used outside this file.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Each literal is read as 0xAARRGGBB, so the first two hex digits are alpha: FF is opaque and 00
 * is fully transparent. Literals above Int.MAX_VALUE, like this one, are Long and use the Long
 * overload of Color. Smaller ones, like 0x14000000, use the Int overload. Both overloads pack ARGB
 * the same way.
 */
private val ColorFF3B4149 = Color(0xFF3B4149)
private val ColorFFC4C4C4 = Color(0xFFC4C4C4)
private val ColorFFD9D9D9 = Color(0xFFD9D9D9)
private val ColorFFDDDDDD = Color(0xFFDDDDDD)
private val ColorDDDDDDDD = Color(0xDDDDDDDD)
/**
 * Alpha B9 makes this color partly see-through, so it blends with whatever is drawn beneath it.
 */
val ColorB9B9B9B9 = Color(0xB9B9B9B9)
private val Color14000000 = Color(0x14000000)
val ColorFF191E25 = Color(0xFF191E25)
/**
 * Alpha 00 makes this invisible on its own, but its RGB part still shapes the midpoints wherever
 * it is interpolated with another color.
 */
private val Color00B9B9B9 = Color(0x00B9B9B9)
private val ColorB7FFFFFF = Color(0xB7FFFFFF)
private val ColorFF2E373E = Color(0xFF2E373E)
private val ColorFFF2F2F2 = Color(0xFFF2F2F2)
private val ColorFFF1F1F1 = Color(0xFFF1F1F1)
private val Color33000000 = Color(0x33000000)
/**
 * Same value as Color33000000; the suffix only keeps the two names apart.
 */
private val Color33000000_2 = Color(0x33000000)
private val Color99000000 = Color(0x99000000)
val ColorFF232323 = Color(0xFF232323)
private val Color00232323 = Color(0x00232323)
private val Color00191E25 = Color(0x00191E25)
private val ColorCB191E25 = Color(0xCB191E25)
private val Color8C191E25 = Color(0x8C191E25)
private val Color99191E25 = Color(0x99191E25)
private val Color32191E25 = Color(0x32191E25)
private val ColorFF212830 = Color(0xFF212830)
private val Color8C5F7081 = Color(0x8C5F7081)
private val Color00BBC2C9 = Color(0x00BBC2C9)
private val ColorFF8F9BA7 = Color(0xFF8F9BA7)
/**
 * This name is public while ColorFFF2F2F2 is private, so code outside this file must use this name
 * or the _4 variant to get the value.
 */
val ColorFFF2F2F2_2 = Color(0xFFF2F2F2)
val ColorFFFFFFFF = Color(0xFFFFFFFF)
private val ColorFFFFFFFF_2 = Color(0xFFFFFFFF)
private val ColorFFFAFAFA = Color(0xFFFAFAFA)
private val ColorCCFFFFFF = Color(0xCCFFFFFF)
val Color33FFFFFF = Color(0x33FFFFFF)
private val Color1AE61E00 = Color(0x1AE61E00)
private val Color33F2F2F2 = Color(0x33F2F2F2)
private val Color66F2F2F2 = Color(0x66F2F2F2)
private val ColorFF0082E6 = Color(0xFF0082E6)
private val Color4C000000 = Color(0x4C000000)
private val ColorFF212830_2 = Color(0xFF212830)
private val ColorFF191E25_2 = Color(0xFF191E25)
private val ColorFFF2F2F2_3 = Color(0xFFF2F2F2)
private val ColorFF666666 = Color(0xFF666666)
private val ColorFF929292 = Color(0xFF929292)
private val ColorFFB8B8B8 = Color(0xFFB8B8B8)
private val ColorFF2575FC = Color(0xFF2575FC)
private val ColorFF666666_2 = Color(0xFF666666)
private val Color90E61E00 = Color(0x90E61E00)
private val ColorFF5F7081 = Color(0xFF5F7081)
private val ColorFF20242A = Color(0xFF20242A)
private val ColorFF404B58 = Color(0xFF404B58)
private val ColorFF2E373E_2 = Color(0xFF2E373E)
private val ColorFFB481F7 = Color(0xFFB481F7)
private val ColorFF8C08FF = Color(0xFF8C08FF)
private val ColorFFFFFFFF_3 = Color(0xFFFFFFFF)
private val ColorFF000000 = Color(0xFF000000)
private val ColorFF2C69F6 = Color(0xFF2C69F6)
private val ColorFF5687F8 = Color(0xFF5687F8)
val ColorFFE61E00 = Color(0xFFE61E00)
private val ColorFF212830_3 = Color(0xFF212830)
val ColorFF5F7081_2 = Color(0xFF5F7081)
private val ColorFF1F2630 = Color(0xFF1F2630)
private val Color26FFFFFF = Color(0x26FFFFFF)
/**
 * Color(0) takes the Int overload and packs ARGB zero, which is fully transparent black.
 */
private val Color00000000 = Color(0)
private val Color0031353B = Color(0x0031353B)
/**
 * Alpha is set as a float after construction, so the result is white at alpha 0.1, not the opaque
 * FF in the literal.
 */
private val ColorFFFFFFFFAlpha10 = Color(0xFFFFFFFF).copy(alpha = 0.1f)
val ColorFF252A31 = Color(0xFF252A31)
private val Color10FFFFFF = Color(0x10FFFFFF)
private val ColorFF767676 = Color(0xFF767676)
private val ColorFF000E3D = Color(0xFF000E3D)
val ColorFF00134C = Color(0xFF00134C)
private val ColorFF89721E = Color(0xFF89721E)
private val ColorFF0C0C0C = Color(0xFF0C0C0C)
private val ColorFFC8CACB = Color(0xFFC8CACB)
val ColorFFF2F2F2_4 = Color(0xFFF2F2F2)
private val ColorFF212830_4 = Color(0xFF212830)
val ColorFF5F7081_3 = Color(0xFF5F7081)
val ColorFFABBAC7 = Color(0xFFABBAC7)
private val ColorFFB4B4B4 = Color(0xFFB4B4B4)
private val ColorFFF8F8F8 = Color(0xFFF8F8F8)
private val ColorFFF2F2F2_5 = Color(0xFFF2F2F2)
private val ColorFF232323_2 = Color(0xFF232323)
private val ColorFFC8CACB_2 = Color(0xFFC8CACB)
private val ColorFFC8CACB_3 = Color(0xFFC8CACB)
private val ColorCBC8CACB = Color(0xCBC8CACB)
private val ColorFF1FB538 = Color(0xFF1FB538)
private val ColorFFE92F25 = Color(0xFFE92F25)
private val ColorFFFF9000 = Color(0xFFFF9000)
val ColorFF919191 = Color(0xFF919191)
val ColorFF18A730 = Color(0xFF18A730)
private val Color48758392 = Color(0x48758392)
private val Color26596776 = Color(0x26596776)
private val Color4841515B = Color(0x4841515B)
private val Color4841515B_2 = Color(0x4841515B)
