/*
 * Lists every error the player can report as enum entries, each pairing a numeric code with a
 * French user-facing message, a technical details string and three flags. retry marks errors after
 * which the player may be relaunched, fatal those that need the page reloaded, and showCode
 * whether the code appears on screen. Entries run in ascending code order, from gateway calls
 * through offline rights, content access, player decoding and DRM, network and offline playback to
 * geolocation and tokenization. Codes do not follow the ordinal, so finding an entry by code means
 * searching values().
 */
package fr.telrobex.player.core.error

/**
 * Error details
 *
 * @param retry True if it is possible to relaunch player
 * @param fatal True if user needs to reload the page in order to see player again (usually site or geoblocking issues)
 * @param showCode True if error code is displayed to user on the UI
 */
enum class FtvPlayerError(
    var code: Int,
    var message: String,
    var details: String,
    var retry: Boolean,
    var fatal: Boolean,
    var showCode: Boolean
) {

    /**
     * All six properties are var and each entry is a single instance, so assigning to one, such as
     * message, changes it for every later use of that entry in the process.
     */
    GatewayUnknownError(
        1000,
        "L'accès à ce contenu est actuellement indisponible.",
        "Erreur getInfosOeuvre indéterminée.",
        true,
        true,
        false
    ),
    GatewayParseError(
        1001,
        "L'accès à ce contenu est actuellement indisponible. Vérifiez votre connectivité et réessayez d'ici quelques instants.",
        "Traitement du getInfosOeuvre impossible.",
        true,
        true,
        false
    ),
    GatewayTimeoutError(
        1002,
        "Les services de France Télévisions sont temporairement indisponibles.",
        "getInfosOeuvre en timeout.",
        true,
        true,
        false
    ),
    /**
     * Its details text ends in ': ', so it reads as a prefix for further detail;
     * GatewayCustomError (2000) carries the same details string, so only the code and the name
     * tell them apart.
     */
    GatewayReturn4xxError(
        1003,
        "L'accès à ce contenu est actuellement indisponible.",
        "Erreur 4xx avec message sur l'appel du getInfosOeuvre : ",
        true,
        true,
        false
    ),
    /**
     * The only gateway entry with retry false: a 400 answer is not retryable, while the unknown,
     * parse, timeout, 4xx and 5xx entries of this group allow a retry, and every gateway entry is
     * fatal.
     */
    GatewayReturn400Error(
        1004,
        "L'accès à ce contenu est incompatible avec votre configuration. Nos contenus sont disponibles à partir d'Android 4.1",
        "Erreur 400 sur l'appel du getInfosOeuvre.",
        false,
        true,
        false
    ),
    GatewayReturn5xxError(
        1005,
        "Les services de France Télévisions sont temporairement indisponibles.",
        "Erreur 5xx sur l'appel du getInfosOeuvre.",
        true,
        true,
        false
    ),
    GatewayCustomError(
        2000,
        "L'accès à ce contenu est actuellement indisponible.",
        "Erreur 4xx avec message sur l'appel du getInfosOeuvre : ",
        true,
        true,
        false
    ),
    /**
     * Both offline-rights entries (2021 and 2022) disallow retry, unlike OfflineDownloadError and
     * OfflineNoSpaceError further down, which allow it.
     */
    OfflineNoRightsError(
        2021,
        "Ce contenu n'est malheureusement pas disponible en téléchargement",
        "Pas de droit offline pour le contenu",
        false,
        true,
        false
    ),
    OfflineAccessPathError(
        2022,
        "Ce contenu n'est malheureusement pas disponible en téléchargement",
        "Pas de flux disponible pour ce cas de téléchargement",
        false,
        true,
        false
    ),
    ContentUnknownError(
        3000,
        "L'accès à ce contenu est actuellement indisponible.",
        "Player error : ",
        true,
        true,
        false
    ),
    /**
     * Among content-access entries, malformed path, token, geo and 4xx disallow retry, while 5xx,
     * timeout, unknown and DRM token allow it; all of them are fatal.
     */
    ContentPathMalformedError(
        3001,
        "L'accès à ce contenu est impossible.",
        "Url contenu mal formatée : ",
        false,
        true,
        false
    ),
    ContentSecurityTokenError(
        3002,
        "L'accès à ce contenu est impossible.",
        "Erreur 403 'X-ErrorType:token' : ",
        false,
        true,
        false
    ),
    /**
     * The message holds a %s placeholder, so it must be filled, for example with
     * String.format(message, location), before display; shown raw, the user would see the literal
     * %s.
     */
    ContentSecurityGeoError(
        3004,
        "Pour des raisons de droits concédés à France Télévisions, ce contenu n'est pas disponible depuis votre position géographique (%s).",
        "Erreur 403 'X-ErrorType:geo' : ",
        false,
        true,
        false
    ),
    ContentAccessPath4xxError(
        3005,
        "L'accès à ce contenu est impossible.",
        "Access content path error 4xx : ",
        false,
        true,
        false
    ),
    ContentAccessPath5xxError(
        3006,
        "Les services de France Télévisions sont temporairement indisponibles.",
        "Access content path error 5xx : ",
        true,
        true,
        false
    ),
    ContentAccessTimeoutError(
        3007,
        "Les services de France Télévisions sont temporairement indisponibles.",
        "Access content timeout error : ",
        true,
        true,
        false
    ),
    DrmTokenError(
        3008,
        "L'accès à ce contenu est actuellement indisponible.",
        "DRM - token non reçu",
        true,
        true,
        false
    ),
    OfflineDownloadError(
        3500,
        "Une erreur est survenue lors du téléchargement du contenu.",
        "Offline download error",
        true,
        true,
        false
    ),
    /**
     * Unlike its neighbours, message and details are the same short text, so the user sees the
     * technical wording here.
     */
    OfflineNoSpaceError(3501, "espace disque insuffisant", "espace disque insuffisant", true, true, false),
    /**
     * ExoPlayerUnknownError through PlaylistResetException (4500 to 4514) share one message and
     * the details "Erreur ExoPlayer.", so only the code and the name distinguish them in logs or
     * on screen.
     */
    ExoPlayerUnknownError(
        4500,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    UnrecognizedInputFormatException(
        4501,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    HttpDataSourceExceptionOpen(
        4502,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    HttpDataSourceExceptionRead(
        4503,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    HttpDataSourceExceptionClose(
        4504,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    InvalidResponseCodeException(
        4505,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    DecoderInitializationException(
        4506,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    DecoderQueryException(
        4507,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    UnexpectedLoaderException(
        4508,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    ParserException(
        4509,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    AudioSinkInitializationException(
        4510,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    AudioSinkWriteException(
        4511,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    SubtitleDecoderException(
        4512,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    PlaylistStuckException(
        4513,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    PlaylistResetException(
        4514,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        true,
        false
    ),
    /**
     * The only entry in the 4500 player group with fatal false, so callers that act on fatal keep
     * the player usable here while still allowing a retry.
     */
    BehindLiveWindowException(
        4515,
        "Une erreur est survenue lors de la lecture du contenu.",
        "Erreur ExoPlayer.",
        true,
        false,
        false
    ),
    /**
     * The three DRM entries (4516 to 4518) share the generic unavailable-content message and
     * differ only in details, all retryable and fatal.
     */
    DrmKIDGenerationError(
        4516,
        "L'accès à ce contenu est actuellement indisponible.",
        "KID generation - KO",
        true,
        true,
        false
    ),
    DrmAssetsGenerationError(
        4517,
        "L'accès à ce contenu est actuellement indisponible.",
        "DRM - lanvotro assets generation KO (On n'a pas réussi à générer l'asset DRM lanvotro)",
        true,
        true,
        false
    ),
    DrmLicenseError(
        4518,
        "L'accès à ce contenu est actuellement indisponible.",
        "DRM - licence KO ou accès refusé",
        true,
        true,
        false
    ),
    /**
     * CodecError and the two decoder entries below it are fatal, while the two warning entries
     * that follow are not.
     */
    CodecError(4520, "Erreur Codec", "MediaCodec.CodecException", true, true, false),
    CodecAudioDecoderError(
        4521,
        "Erreur Codec Audio Decoder.",
        "MediaCodecAudioDecoderException",
        true,
        true,
        false
    ),
    CodecVideoDecoderError(
        4522,
        "Erreur Codec Video Decoder.",
        "MediaCodecVideoDecoderException",
        true,
        true,
        false
    ),
    /**
     * Both codec warnings have retry true and fatal false, marking them as recoverable rather than
     * page-ending.
     */
    CodecAudioWarningError(4523, "Erreur Warning Audio Codec", "Audio Codec Warning Error", true, false, false),
    CodecVideoWarningError(4524, "Erreur Warning Video Codec", "Video Codec Warning Error", true, false, false),
    /**
     * Generic entry with retry and fatal both true, used for a failure that no more specific entry
     * describes.
     */
    UnknowError(
        5000,
        "Impossible de lire ce contenu.",
        "Erreur non identifiée.",
        true,
        true,
        false
    ),
    /**
     * The three network entries all allow retry and are fatal; NetworkAccessTimeout's details text
     * reads as a redirect error despite its name, so logs show that wording.
     */
    NetworkAccessUnresolvedError(
        6000,
        "Il semblerait que vous ne soyez pas connecté à internet.",
        "Network access unresolved error : ",
        true,
        true,
        false
    ),
    NetworkAccessTimeout(
        6001,
        "Il semblerait que vous ne soyez pas connecté à internet.",
        "Network access redirect error : ",
        true,
        true,
        false
    ),
    NetworkAccessUnknownHostError(
        6003,
        "L'accès à ce contenu est actuellement indisponible.",
        "UnknownHostException",
        true,
        true,
        false
    ),
    /**
     * Offline playback failures allow no retry and are fatal, the same flags as the offline-rights
     * entries.
     */
    FtvPlayerOfflineError(
        7000,
        "L'accès à ce contenu téléchargé est impossible.",
        "Erreur par défaut en cas de lecture d'un flux offline.",
        false,
        true,
        false
    ),
    /**
     * One of the last two non-fatal entries: an unusable geolocation or tokenization answer still
     * allows a retry.
     */
    GeoLocatorInvalidResponseError(
        9003,
        "Erreur de géolocalisation.",
        "GeoLocator reponse invalide",
        true,
        false,
        false
    ),
    /**
     * No entry in this enum sets showCode to true, so a UI that follows that flag shows no code
     * for any of them.
     */
    TokenizationInvalidResponseError(
        9004,
        "Erreur de tokenization.",
        "Akamai tokenization reponse invalide",
        true,
        false,
        false
    )
}
