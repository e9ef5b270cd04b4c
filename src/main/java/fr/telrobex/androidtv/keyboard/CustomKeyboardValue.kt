package fr.telrobex.androidtv.keyboard

/** The keys of the Okoo lock's digit keyboard; [value] is what a key types. */
enum class CustomKeyboardValue(val value: String) {
    ONE("1"),
    TWO("2"),
    THREE("3"),
    FOUR("4"),
    FIVE("5"),
    SIX("6"),
    SEVEN("7"),
    EIGHT("8"),
    NINE("9"),
    ZERO("0"),
    DELETE("delete"),
}
