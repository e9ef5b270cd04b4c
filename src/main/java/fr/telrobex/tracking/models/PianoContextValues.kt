/*
 * Maps each fixed app screen to the page name and page type reported to Piano through one abstract
 * property that every constant overrides. A caller picks the constant for the screen it shows and
 * reads pageProperties to get a PianoFrontPageContextualProperties pair; no state is shared
 * between constants. Each override is a getter, so every read builds a new instance, and because
 * that class is a data class two reads still compare equal by value.
 * PianoContextValuesWithProperties covers screens whose page name is passed in at run time.
 */
package fr.telrobex.tracking.models

enum class PianoContextValues {
    /**
     * Unlike the other constants this one is named in mixed case, so a lookup by name with valueOf
     * must use exactly "Home"; "HOME" throws IllegalArgumentException.
     */
    Home {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "accueil",
            pageType = "accueil"
        )
    },
    /**
     * Shares the page type "accueil" with Home and AGE_SELECTION; only the page name tells them
     * apart.
     */
    SAS {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "hub_accueil",
            pageType = "accueil"
        )
    },
    /**
     * NEW_LIVES and LIVE return identical properties, so the reported values alone cannot show
     * which of the two constants was used.
     */
    NEW_LIVES {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "accueil_directs",
            pageType = "liste"
        )
    },
    LIVE {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "accueil_directs",
            pageType = "liste"
        )
    },
    ONBOARDING {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "onboarding",
            pageType = "onboarding"
        )
    },
    /**
     * LOGIN_ONBOARDING and WALL_LOGIN are separate pages of the same "login" type, differing only
     * in the page name.
     */
    LOGIN_ONBOARDING {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "mur_connexion",
            pageType = "login"
        )
    },
    WALL_LOGIN {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "mur_login",
            pageType = "login"
        )
    },
    /**
     * CHANNEL_EPG and EVENT_SCHEDULE both use the page type "epg".
     */
    CHANNEL_EPG {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "accueil_chaines_epg",
            pageType = "epg"
        )
    },
    CHANNELS_HUB {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "accueil_chaines",
            pageType = "liste"
        )
    },
    /**
     * SIGN_IN through BLOCKED_ACCOUNT all report the page type "login", so grouping by type puts
     * the whole sign-in flow together.
     */
    SIGN_IN {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "connexion",
            pageType = "login"
        )
    },
    /**
     * SIGN_IN_OK and SIGN_IN_KO differ from SIGN_IN only by a page name suffix; the type stays
     * "login".
     */
    SIGN_IN_OK {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "connexion_ok",
            pageType = "login"
        )
    },
    SIGN_IN_KO {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "connexion_ko",
            pageType = "login"
        )
    },
    SIGN_IN_CHOICE {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "connexion_choix",
            pageType = "login"
        )
    },
    SIGN_UP {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "inscription",
            pageType = "login"
        )
    },
    FORGOTTEN_PASSWORD {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "mot_de_passe_oublie",
            pageType = "login"
        )
    },
    RESET_PASSWORD {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "reinitialisation_mdp",
            pageType = "login"
        )
    },
    FINALIZE_PROFILE {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "completion",
            pageType = "login"
        )
    },
    BLOCKED_ACCOUNT {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "compte_bloque",
            pageType = "login"
        )
    },
    /**
     * The "compte" type is shared by this and many later account screens, so only the page name
     * separates them.
     */
    MY_ACCOUNT {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "votre_compte",
            pageType = "compte"
        )
    },

    /**
     * The type is spelled "categorie" without an accent here and in EVENT_TAG, while
     * PianoContextValuesWithProperties.TAG uses "catégorie"; a string comparison treats them as
     * different types.
     */
    CATEGORY {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "accueil_categories",
            pageType = "categorie"
        )
    },

    MY_VIDEOS_IN_PROGRESS {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "mes_lectures_en_cours",
            pageType = "compte"
        )
    },
    MY_VIDEOS {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "mes_videos",
            pageType = "compte"
        )
    },
    MY_PROGRAMS {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "mes_programmes",
            pageType = "compte"
        )
    },
    SEARCH {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "recherche",
            pageType = "recherche"
        )
    },
    SEARCH_RESULT {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "resultat",
            pageType = "recherche"
        )
    },
    OKOO {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "enfants",
            pageType = "enfant"
        )
    },
    /**
     * The three MY_SPACE tab constants share the page name prefix "ma_liste", and MY_SPACE is the
     * bare prefix.
     */
    MY_SPACE_TAB_DOWNLOAD {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "ma_liste_videos_telechargees",
            pageType = "compte"
        )
    },
    MY_SPACE_TAB_VIDEOS {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "ma_liste_mes_videos",
            pageType = "compte"
        )
    },
    MY_SPACE {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "ma_liste",
            pageType = "compte"
        )
    },
    MY_INTERESTS {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "mes_categories",
            pageType = "compte"
        )
    },
    SETTINGS {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "reglages",
            pageType = "reglages"
        )
    },
    /**
     * This is the only page name here with an uppercase letter and a hyphen; the other names are
     * lowercase with underscores, and the getter returns it exactly as written.
     */
    PUSH_NOTIFICATION {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "Push-notification",
            pageType = "push_notification"
        )
    },
    EVENT_SCHEDULE {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "accueil_epg_event",
            pageType = "epg"
        )
    },
    EVENT_LIVES {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "lives",
            pageType = "liste",
        )
    },
    /**
     * The page name and the page type are both "liste_auto".
     */
    SUB_TAGS {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "liste_auto",
            pageType = "liste_auto",
        )
    },
    NOTIFICATIONS {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "gestion_notification",
            pageType = "compte",
        )
    },
    EVENT_ALL_TAGS {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "hub_tag",
            pageType = "liste",
        )
    },
    EVENT_TAG {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "tag",
            pageType = "categorie",
        )
    },
    /**
     * The MY_SPACE_ONLINE through MY_SPACE_SETTINGS_TOS page names all start with "espace_perso",
     * and the settings sub-pages extend "espace_perso_parametre".
     */
    MY_SPACE_ONLINE {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "espace_perso",
            pageType = "compte"
        )
    },
    MY_SPACE_OFFLINE {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "espace_perso_deconnecte",
            pageType = "compte"
        )
    },
    MY_SPACE_SETTINGS {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "espace_perso_parametre",
            pageType = "compte"
        )
    },
    MY_SPACE_SETTINGS_CONSENTS {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "espace_perso_parametre_gerer_mes_consentements",
            pageType = "compte"
        )
    },
    MY_SPACE_SETTINGS_AUDIENCE {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "espace_perso_parametre_mesure_d_audience",
            pageType = "compte"
        )
    },
    MY_SPACE_SETTINGS_LEGAL {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "espace_perso_parametre_mentions_legales",
            pageType = "compte"
        )
    },
    MY_SPACE_SETTINGS_TOS {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "espace_perso_parametre_cgu",
            pageType = "compte"
        )
    },
    /**
     * The semicolon after this constant ends the constant list so the abstract member can follow.
     */
    AGE_SELECTION {
        override val pageProperties get() = PianoFrontPageContextualProperties(
            page = "choix_age",
            pageType = "accueil"
        )
    };

    /**
     * Every constant must override this property; a new constant without an override does not
     * compile.
     */
    abstract val pageProperties: PianoFrontPageContextualProperties
}
