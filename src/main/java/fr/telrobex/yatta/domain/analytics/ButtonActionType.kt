/*
 * Maps each player control button to the action string that tracking reports for it.
 */
package fr.telrobex.yatta.domain.analytics

enum class ButtonActionType(val action: String) {
    CLOSE_CONTROLLER("diminuer_controleur"),
    OPEN_CONTROLLER("agrandir_controleur"),
    AUDIO_SUBTITLE("soustitres_audio"),
    VOLUME("volume"),
    PLAYLIST("playlist"),
    PREVIOUS("previous"),
    NEXT("next"),
    REWIND_TEN_SECOND("moins_dix_secondes"),
    ADVANCE_TEN_SECOND("plus_dix_secondes"),
    PLAY("play"),
    PAUSE("pause"),
    /**
     * The minicontroller variants have their own strings, so taps there can be told apart from the
     * same taps on the full controller.
     */
    REWIND_TEN_SECOND_FOR_MINI("moins_dix_secondes_minicontroleur"),
    PLAY_MINI("play_minicontroleur"),
    PAUSE_MINI("pause_minicontroleur"),
    ZAPETTE("zapette"),
    START_OVER("startover")
}
