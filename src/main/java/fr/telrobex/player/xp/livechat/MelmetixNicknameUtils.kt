/*
 * Gives each user a chat nickname that stays the same across launches, stored per configuration
 * environment in SharedPreferences. getOrCreateNickname first asks getNickname for a saved value;
 * only when none exists does generateNickname build one, which saveNickname then writes before it
 * is returned. A generated nickname joins a champion-style name, a French qualifier in the
 * masculine or feminine form matching that name's Gender, and a two-digit number. The object holds
 * no fields, so the preferences file is the only shared state, and getNickname and saveNickname
 * must agree on its file name and key.
 */
package fr.telrobex.player.xp.livechat

import android.content.Context
import android.content.SharedPreferences
import kotlin.random.Random

/**
 * Singleton with no fields of its own; every call reads or writes the preferences file, so any
 * instance of the object sees the same nickname for a given environment.
 */
object MelmetixNicknameUtils {
    /**
     * Builds one nickname with no separators, for example "Ahri" (F) with the pair ("Adroit",
     * "Adroite") and a draw of 7 gives "AhriAdroite07". The word lists are rebuilt on every call,
     * but the code here only calls this when no nickname is stored yet.
     */
    private fun generateNickname(): String {
        // Each entry is an Array<Any> holding the display name at index 0 and its Gender at index
        // 1; the line that assembles the result casts both positions, so an entry with the two
        // swapped or missing would throw ClassCastException or an index error only when that entry
        // is drawn.
        val names = arrayListOf(
            arrayOf("Aatrox", Gender.M), arrayOf("Ahri", Gender.F), arrayOf("Akali", Gender.F),
            arrayOf("Akshan", Gender.M), arrayOf("Alistar", Gender.M), arrayOf("Amumu", Gender.M),
            arrayOf("Anivia", Gender.F), arrayOf("Annie", Gender.F), arrayOf("Aphelios", Gender.M),
            arrayOf("Ashe", Gender.F), arrayOf("AurelionSol", Gender.M), arrayOf("Azir", Gender.M),
            arrayOf("Bard", Gender.M), arrayOf("Blitzcrank", Gender.M), arrayOf("Brand", Gender.M),
            arrayOf("Braum", Gender.M), arrayOf("Caitlyn", Gender.F), arrayOf("Camille", Gender.F),
            arrayOf("Cassiopeia", Gender.F), arrayOf("Corki", Gender.M), arrayOf("Darius", Gender.M),
            arrayOf("Diana", Gender.F), arrayOf("Dr.Mundo", Gender.M), arrayOf("Draven", Gender.M),
            arrayOf("Ekko", Gender.M), arrayOf("Elise", Gender.F), arrayOf("Evelynn", Gender.F),
            arrayOf("Ezreal", Gender.M), arrayOf("Fiddlesticks", Gender.M), arrayOf("Fiora", Gender.F),
            arrayOf("Fizz", Gender.M), arrayOf("Galio", Gender.M), arrayOf("Gangplank", Gender.M),
            arrayOf("Garen", Gender.M), arrayOf("Gnar", Gender.M), arrayOf("Gragas", Gender.M),
            arrayOf("Graves", Gender.M), arrayOf("Gwen", Gender.F), arrayOf("Hecarim", Gender.M),
            arrayOf("Heimerdinger", Gender.M), arrayOf("Illaoi", Gender.F), arrayOf("Irelia", Gender.F),
            arrayOf("Ivern", Gender.M), arrayOf("Janna", Gender.F), arrayOf("JarvanIV", Gender.M),
            arrayOf("Jax", Gender.M), arrayOf("Jayce", Gender.M), arrayOf("Jhin", Gender.M),
            arrayOf("Jinx", Gender.F), arrayOf("Kalista", Gender.F), arrayOf("Karma", Gender.F),
            arrayOf("Karthus", Gender.M), arrayOf("Kassadin", Gender.M), arrayOf("Katarina", Gender.F),
            arrayOf("Kayle", Gender.F), arrayOf("Kayn", Gender.M), arrayOf("Kennen", Gender.M),
            arrayOf("Kindred", Gender.F), arrayOf("Kled", Gender.M), arrayOf("LeBlanc", Gender.F),
            arrayOf("LeeSin", Gender.M), arrayOf("Leona", Gender.F), arrayOf("Lillia", Gender.F),
            arrayOf("Lissandra", Gender.F), arrayOf("Lucian", Gender.M), arrayOf("Lulu", Gender.F),
            arrayOf("Lux", Gender.F), arrayOf("Malphite", Gender.M), arrayOf("Malzahar", Gender.M),
            arrayOf("Maokai", Gender.M), arrayOf("MasterYi", Gender.M), arrayOf("Milio", Gender.M),
            arrayOf("MissFortune", Gender.F), arrayOf("Mordekaiser", Gender.M), arrayOf("Morgana", Gender.F),
            arrayOf("Nami", Gender.F), arrayOf("Nasus", Gender.M), arrayOf("Nautilus", Gender.M),
            arrayOf("Neeko", Gender.F), arrayOf("Nidalee", Gender.F), arrayOf("Nilah", Gender.F),
            arrayOf("Nocturne", Gender.M), arrayOf("Olaf", Gender.M), arrayOf("Orianna", Gender.F),
            arrayOf("Ornn", Gender.M), arrayOf("Pantheon", Gender.M), arrayOf("Poppy", Gender.F),
            arrayOf("Pyke", Gender.M), arrayOf("Qiyana", Gender.F), arrayOf("Quinn", Gender.F),
            arrayOf("Rakan", Gender.M), arrayOf("Rammus", Gender.M), arrayOf("Rell", Gender.F),
            arrayOf("Renata", Gender.F), arrayOf("Renekton", Gender.M), arrayOf("Rengar", Gender.M),
            arrayOf("Riven", Gender.F), arrayOf("Rumble", Gender.M), arrayOf("Ryze", Gender.M),
            arrayOf("Samira", Gender.F), arrayOf("Sejuani", Gender.F), arrayOf("Senna", Gender.F),
            arrayOf("Seraphine", Gender.F), arrayOf("Sett", Gender.M), arrayOf("Shaco", Gender.M),
            arrayOf("Shen", Gender.M), arrayOf("Shyvana", Gender.F), arrayOf("Singed", Gender.M),
            arrayOf("Sion", Gender.M), arrayOf("Sivir", Gender.F), arrayOf("Skarner", Gender.M),
            arrayOf("Sona", Gender.F), arrayOf("Soraka", Gender.F), arrayOf("Swain", Gender.M),
            arrayOf("Sylas", Gender.M), arrayOf("Syndra", Gender.F), arrayOf("TahmKench", Gender.M),
            arrayOf("Taliyah", Gender.F), arrayOf("Talon", Gender.M), arrayOf("Taric", Gender.M),
            arrayOf("Teemo", Gender.M), arrayOf("Thresh", Gender.M), arrayOf("Tristana", Gender.F),
            arrayOf("Trundle", Gender.M), arrayOf("Tryndamere", Gender.M), arrayOf("TwistedFate", Gender.M),
            arrayOf("Twitch", Gender.M), arrayOf("Udyr", Gender.M), arrayOf("Urgot", Gender.M),
            arrayOf("Varus", Gender.M), arrayOf("Vayne", Gender.F), arrayOf("Veigar", Gender.M),
            arrayOf("Vex", Gender.F), arrayOf("Vi", Gender.F), arrayOf("Viego", Gender.M),
            arrayOf("Viktor", Gender.M), arrayOf("Vladimir", Gender.M), arrayOf("Volibear", Gender.M),
            arrayOf("Warwick", Gender.M), arrayOf("Wukong", Gender.M), arrayOf("Xayah", Gender.F),
            arrayOf("Xerath", Gender.M), arrayOf("XinZhao", Gender.M), arrayOf("Yasuo", Gender.M),
            arrayOf("Yone", Gender.M), arrayOf("Yorick", Gender.M), arrayOf("Yuumi", Gender.F),
            arrayOf("Zac", Gender.M), arrayOf("Zed", Gender.M), arrayOf("Zeri", Gender.F),
            arrayOf("Ziggs", Gender.M), arrayOf("Zilean", Gender.M), arrayOf("Zoe", Gender.F),
            arrayOf("Zyra", Gender.F),
        )

        // Each pair holds the masculine form at index 0 and the feminine form at index 1, and
        // getRandomWord relies on that order. Words that do not change with gender repeat the same
        // string twice, so every entry still needs two elements.
        val qualifiers = arrayListOf(
            arrayOf("Adorable", "Adorable"),
            arrayOf("Adroit", "Adroite"),
            arrayOf("Abricot", "Abricot"),
            arrayOf("Agréable", "Agréable"),
            arrayOf("Agile", "Agile"),
            arrayOf("Aimable", "Aimable"),
            arrayOf("Alternatif", "Alternative"),
            arrayOf("Amande", "Amande"),
            arrayOf("Ambre", "Ambre"),
            arrayOf("Ambitieux", "Ambitieuse"),
            arrayOf("Amical", "Amicale"),
            arrayOf("Amusant", "Amusante"),
            arrayOf("Argent", "Argent"),
            arrayOf("Artiste", "Artiste"),
            arrayOf("Assidu", "Assidue"),
            arrayOf("Attachant", "Attachante"),
            arrayOf("Attentif", "Attentive"),
            arrayOf("Authentique", "Authentique"),
            arrayOf("Azur", "Azur"),
            arrayOf("Bavard", "Bavarde"),
            arrayOf("Bienveillant", "Bienveillante"),
            arrayOf("Bleu", "Bleue"),
            arrayOf("BleuRoi", "BleuRoi"),
            arrayOf("Bricoleur", "Bricoleuse"),
            arrayOf("Brillant", "Brillante"),
            arrayOf("Bronze", "Bronze"),
            arrayOf("Calme", "Calme"),
            arrayOf("Captivant", "Captivante"),
            arrayOf("Cerise", "Cerise"),
            arrayOf("Charmant", "Charmante"),
            arrayOf("Chic", "Chic"),
            arrayOf("Ciel", "Ciel"),
            arrayOf("Citron", "Citron"),
            arrayOf("Comique", "Comique"),
            arrayOf("Confiant", "Confiante"),
            arrayOf("Cool", "Cool"),
            arrayOf("Coquet", "Coquette"),
            arrayOf("Créatif", "Créative"),
            arrayOf("Curieux", "Curieuse"),
            arrayOf("Cyan", "Cyan"),
            arrayOf("Délicat", "Délicate"),
            arrayOf("Détendu", "Détendue"),
            arrayOf("Digne", "Digne"),
            arrayOf("Diplomate", "Diplomate"),
            arrayOf("Discret", "Discrète"),
            arrayOf("Distingué", "Distinguée"),
            arrayOf("Doué", "Douée"),
            arrayOf("Doux", "Douce"),
            arrayOf("Dynamique", "Dynamique"),
            arrayOf("Econome", "Econome"),
            arrayOf("Efficace", "Efficace"),
            arrayOf("Eloquent", "Eloquente"),
            arrayOf("Energique", "Energique"),
            arrayOf("Enthousiaste", "Enthousiaste"),
            arrayOf("Epanoui", "Epanouie"),
            arrayOf("Epatant", "Epatante"),
            arrayOf("Fantaisie", "Fantaisie"),
            arrayOf("Fantastique", "Fantastique"),
            arrayOf("Farfelu", "Farfelue"),
            arrayOf("Festif", "Festive"),
            arrayOf("Fiable", "Fiable"),
            arrayOf("Fidèle", "Fidèle"),
            arrayOf("Flatteur", "Flatteuse"),
            arrayOf("Flexible", "Flexible"),
            arrayOf("Franc", "Franche"),
            arrayOf("Frisson", "Frisson"),
            arrayOf("Fuchsia", "Fuchsia"),
            arrayOf("Généreux", "Généreuse"),
            arrayOf("Génial", "Géniale"),
            arrayOf("Habile", "Habile"),
            arrayOf("Heureux", "Heureuse"),
            arrayOf("Idéaliste", "Idéaliste"),
            arrayOf("Indigo", "Indigo"),
            arrayOf("Ingénieux", "Ingénieuse"),
            arrayOf("Inspiré", "Inspirée"),
            arrayOf("Instinctif", "Instinctive"),
            arrayOf("Intelligent", "Intelligente"),
            arrayOf("Inventif", "Inventive"),
            arrayOf("Jaune", "Jaune"),
            arrayOf("Jeune", "Jeune"),
            arrayOf("Joli", "Jolie"),
            arrayOf("Jovial", "Joviale"),
            arrayOf("Joyeux", "Joyeuse"),
            arrayOf("Libre", "Libre"),
            arrayOf("Lilas", "Lilas"),
            arrayOf("Logique", "Logique"),
            arrayOf("Loyal", "Loyale"),
            arrayOf("Lucide", "Lucide"),
            arrayOf("Magenta", "Magenta"),
            arrayOf("Majestueux", "Majestueuse"),
            arrayOf("Malin", "Maline"),
            arrayOf("Mauve", "Mauve"),
            arrayOf("Miel", "Miel"),
            arrayOf("Modeste", "Modeste"),
            arrayOf("Mystérieux", "Mystérieuse"),
            arrayOf("Naturel", "Naturelle"),
            arrayOf("Optimiste", "Optimiste"),
            arrayOf("Or", "Or"),
            arrayOf("Orange", "Orange"),
            arrayOf("Original", "Originale"),
            arrayOf("Paisible", "Paisible"),
            arrayOf("Passion", "Passion"),
            arrayOf("Patient", "Patiente"),
            arrayOf("Pensif", "Pensive"),
            arrayOf("Perle", "Perle"),
            arrayOf("Perspicace", "Perspicace"),
            arrayOf("Platine", "Platine"),
            arrayOf("Poli", "Polie"),
            arrayOf("Polyvalent", "Polyvalente"),
            arrayOf("Ponctuel", "Ponctuelle"),
            arrayOf("Posé", "Posée"),
            arrayOf("Pourpre", "Pourpre"),
            arrayOf("Prudent", "Prudente"),
            arrayOf("Prune", "Prune"),
            arrayOf("Radieux", "Radieuse"),
            arrayOf("Rapide", "Rapide"),
            arrayOf("Rare", "Rare"),
            arrayOf("Rayonnant", "Rayonnante"),
            arrayOf("Rêveur", "Rêveuse"),
            arrayOf("Rigolo", "Rigolote"),
            arrayOf("Rose", "Rose"),
            arrayOf("Rouge", "Rouge"),
            arrayOf("Rusé", "Rusée"),
            arrayOf("Sacré", "Sacrée"),
            arrayOf("Sage", "Sage"),
            arrayOf("Saphir", "Saphir"),
            arrayOf("Savant", "Savante"),
            arrayOf("Sensible", "Sensible"),
            arrayOf("Sépia", "Sépia"),
            arrayOf("Serein", "Sereine"),
            arrayOf("Sérieux", "Sérieuse"),
            arrayOf("Sincère", "Sincère"),
            arrayOf("Sociable", "Sociable"),
            arrayOf("Spontané", "Spontanée"),
            arrayOf("Sportif", "Sportive"),
            arrayOf("Sublime", "Sublime"),
            arrayOf("Téméraire", "Téméraire"),
            arrayOf("Tenace", "Tenace"),
            arrayOf("Tendre", "Tendre"),
            arrayOf("Topaze", "Topaze"),
            arrayOf("Tolérant", "Tolérante"),
            arrayOf("Tonique", "Tonique"),
            arrayOf("Tranquille", "Tranquille"),
            arrayOf("Turquoise", "Turquoise"),
            arrayOf("Unique", "Unique"),
            arrayOf("Utopiste", "Utopiste"),
            arrayOf("Valeureux", "Valeureuse"),
            arrayOf("Vanille", "Vanille"),
            arrayOf("Vert", "Verte"),
            arrayOf("Vif", "Vive"),
            arrayOf("Violet", "Violette"),
            arrayOf("Virtuose", "Virtuose"),
            arrayOf("Vivace", "Vivace"),
        )

        // Name + qualifier agreeing with the name's gender + two-digit number
        val name = names.random()
        // The qualifier is drawn independently of the name, so any qualifier can pair with any
        // name; only the chosen form depends on the name's Gender.
        val qualifier = qualifiers.random()
        // nextInt(100) yields 0 to 99, and padStart keeps the suffix at exactly two characters: 5
        // becomes "05", while 42 stays "42".
        val index = Random.nextInt(100).toString().padStart(2, '0')

        // The cast has higher precedence than +, so name[0] is cast to String before the
        // concatenation. For "Jinx" (F) with the pair ("Joyeux", "Joyeuse") and a draw of 3, the
        // result is "JinxJoyeuse03".
        return name[0] as String + getRandomWord(name[1] as Gender, qualifier) + index
    }

    /**
     * Draws nothing itself; the randomness comes from the pair the caller picked, and this returns
     * the form for the given gender. The when over the enum has no else branch, so adding a Gender
     * constant stops compilation until it gets a branch here.
     */
    private fun getRandomWord(gender: Gender, wordPair: Array<String>): String {
        return when (gender) {
            Gender.F -> wordPair[1]
            Gender.M -> wordPair[0]
        }
    }

    private fun saveNickname(context: Context, nickname: String) {
        // The file name embeds MelmeTixConfig.environment, so each environment keeps its own
        // nickname. getNickname must build the exact same name and key. Changing either one in
        // only one place makes the saved value unreachable and a new nickname is generated.
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("fr.telrobex.player.melmetix.${MelmeTixConfig.environment}", Context.MODE_PRIVATE)
        // edit() returns a fresh Editor, and with scopes the put and commit to that same Editor so
        // both act on one batch of changes.
        with (sharedPreferences.edit()) {
            // The key must match the one getNickname reads; a different key here leaves
            // getNickname returning null, and a new nickname would be generated on every call.
            putString("ftv_melmetix_nickname_lol", nickname)
            // commit writes synchronously and returns only after the write has finished, so the
            // nickname is stored by the time getOrCreateNickname returns it. The Boolean it
            // returns is not used here, so a failed write leaves no stored value and the next call
            // generates another nickname.
            commit()
        }
    }

    /**
     * Only reads; it never generates or stores, so callers that need a guaranteed value should use
     * getOrCreateNickname instead.
     */
    fun getNickname(context: Context): String? {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("fr.telrobex.player.melmetix.${MelmeTixConfig.environment}", Context.MODE_PRIVATE)
        // The null default is the signal getOrCreateNickname tests for: it means nothing has been
        // saved yet under the current environment's file, including right after the environment
        // value changes.
        return sharedPreferences.getString("ftv_melmetix_nickname_lol", null)
    }

    /**
     * The first call for an environment creates and stores a nickname; every later call returns
     * that stored string unchanged, as long as the preferences file keeps it.
     */
    fun getOrCreateNickname(context: Context): String {
        val nickname = getNickname(context)
        // A stored nickname is returned as is, without checking its format, so values written by
        // earlier code are kept.
        if (nickname != null) return nickname

        val newNickname = generateNickname()
        // Saving before returning is what makes the nickname persist; without this step every call
        // would return a different random nickname.
        saveNickname(context, newNickname)

        return newNickname
    }

    /**
     * Only used to choose the qualifier form: M selects index 0 of a pair and F selects index 1.
     */
    enum class Gender {
        M,
        F,
    }
}
