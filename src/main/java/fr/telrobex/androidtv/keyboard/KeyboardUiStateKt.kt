package fr.telrobex.androidtv.keyboard

import fr.telrobex.androidtv.keyboard.CustomKeyboardValue.*

val defaultLayout = listOf(
    listOf(
        KeyboardButtonUiState(ONE, true),
        KeyboardButtonUiState(TWO),
        KeyboardButtonUiState(THREE),
        KeyboardButtonUiState(FOUR),
        KeyboardButtonUiState(FIVE),
        KeyboardButtonUiState(SIX)
    ),
    listOf(
        KeyboardButtonUiState(SEVEN),
        KeyboardButtonUiState(EIGHT),
        KeyboardButtonUiState(NINE),
        KeyboardButtonUiState(ZERO),
        KeyboardButtonUiState(DELETE)
    ),
)
