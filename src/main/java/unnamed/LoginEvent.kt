/*
 * Lists the login, sign-up and logged-in events, each with a fixed string value. Most values are
 * lowercase labels joined by underscores.
 */
package unnamed

/**
 *
 * @property value string value of this event
 */
enum class LoginEvent(val value: String) {

    IGNORE("ignorer"),

    //CONNECTION
    SIGN_IN("se_connecter"),
    SIGN_IN_VALIDATE("valider"),
    SIGN_IN_BACK("retour"),
    SIGN_IN_FORGOTTEN_PASSWORD("mot_de_passe_oublie"),
    SIGN_IN_MANUAL("connexion_manuelle"),
    SIGN_IN_QR_CODE("qrcode"),

    //SUBSCRIPTION
    SIGN_UP("creer_un_compte"),
    SIGN_UP_VALIDATE("valider_le_compte"),
    FORGOTTEN_PASSWORD("vous_avez_oublie_votre_mot_de_passe"),
    CONNECT_LATER("le_faire_plus_tard"),
    /**
     * OK and KO hold the literal strings "true" and "false", so their values read as boolean text
     * rather than labels.
     */
    OK("true"),
    KO("false"),
    INCORRECT_PWD_ATTEMPT("email_mdp_incorrect_tentative"),
    ACCOUNT_NOT_EXIST("compte_inexistant"),
    SEND("envoyer"),

    //LOGGED
    SIGN_OUT("se_deconnecter"),
    SIGN_OUT_LOGIN("deconnexion"),
    HELP("aide_et_contact"),
    LOGIN_FEATURE("front_login");
}
