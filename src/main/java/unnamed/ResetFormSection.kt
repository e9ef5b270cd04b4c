package unnamed

/**
 * Visible only within this file. Ordinals follow the declaration order.
 */
private enum class ResetFormSection {
    Tabs,
    Divider,
    Indicator
}
