package fr.telrobex.tracking.models

/**
 * Labels for login-flow actions and outcomes, stored as strings in value.
 */
enum class PianoLoginEventKeys(val value: String) {
    IGNORE("ignorer"),
    SIGN_IN("se_connecter"),
    SIGN_IN_VALIDATE("valider"),
    SIGN_IN_BACK("retour"),
    SIGN_IN_FORGOTTEN_PASSWORD("mot_de_passe_oublie"),
    SIGN_IN_MANUAL("connexion_manuelle"),
    SIGN_IN_QR_CODE("qrcode"),
    SIGN_UP("creer_un_compte"),
    SIGN_UP_VALIDATE("valider_le_compte"),
    FORGOTTEN_PASSWORD("vous_avez_oublie_votre_mot_de_passe"),
    CONNECT_LATER("le_faire_plus_tard"),
    /**
     * OK and KO hold the strings "true" and "false", not Booleans, so they compare only as text.
     */
    OK("true"),
    KO("false"),
    INCORRECT_PWD_ATTEMPT("email_mdp_incorrect_tentative"),
    ACCOUNT_NOT_EXIST("compte_inexistant"),
    SEND("envoyer"),
    SIGN_OUT("se_deconnecter"),
    SIGN_OUT_LOGIN("deconnexion"),
    HELP("aide_et_contact"),
    LOGIN_FEATURE("front_login"),
}
