package unnamed

/**
 * Written from its one caller, `CTAButton`: the button's two looks, in the order of its XML
 * attribute `variant` (gradient, gradient_1).
 */
enum class ButtonVariant {
    GRADIENT,
    GRADIENT_1,
}
