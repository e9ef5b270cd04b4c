/*
 * Provides a chat nickname that is generated once and then reused. getOrCreateNickname first reads
 * any stored value through getNickname. Only when nothing is stored does it build a new name with
 * generateNickname and write it with saveNickname, so later calls return that same string. A
 * generated name joins a randomly picked animal, an adjective that agrees with that animal's
 * grammatical gender, and a two-digit number. All reads and writes go through one preferences file
 * and one key, both defined at the bottom of the object.
 */
package fr.telrobex.player.xp.options.live.livechat

import android.content.Context
import kotlin.random.Random

/**
 * Keeps no in-memory copy of the nickname, so every call reads the preferences again and sees
 * whatever was last committed under the key.
 */
object MelmetixNicknameUtils {
    /**
     * Rebuilds both word lists on each call and joins the picks with no separators. For example,
     * Renard (M) with the pair Rusé/Rusée and number 7 gives RenardRusé07, and Loutre (F) with
     * Vif/Vive and number 42 gives LoutreVive42.
     */
    private fun generateNickname(): String {
        // Each entry holds the animal name at index 0 and its grammatical gender at index 1, and
        // the casts below rely on that order. A name may contain a space, as Panda roux does, and
        // the space is then kept in the nickname.
        val animalList = mutableListOf(
            arrayOf("Abeille", Gender.F),
            arrayOf("Aigle", Gender.M),
            arrayOf("Albatros", Gender.M),
            arrayOf("Antilope", Gender.F),
            arrayOf("Belette", Gender.F),
            arrayOf("Caille", Gender.F),
            arrayOf("Calamar", Gender.M),
            arrayOf("Canard", Gender.M),
            arrayOf("Canari", Gender.M),
            arrayOf("Castor", Gender.M),
            arrayOf("Cerf", Gender.M),
            arrayOf("Chamois", Gender.M),
            arrayOf("Chat", Gender.M),
            arrayOf("Cheval", Gender.M),
            arrayOf("Chien", Gender.M),
            arrayOf("Cigogne", Gender.F),
            arrayOf("Colibri", Gender.M),
            arrayOf("Colvert", Gender.M),
            arrayOf("Coyote", Gender.M),
            arrayOf("Crabe", Gender.M),
            arrayOf("Crevette", Gender.F),
            arrayOf("Cygne", Gender.M),
            arrayOf("Daim", Gender.M),
            arrayOf("Dauphin", Gender.M),
            arrayOf("Dromadaire", Gender.M),
            arrayOf("Écureuil", Gender.M),
            arrayOf("Élan", Gender.M),
            arrayOf("Escargot", Gender.M),
            arrayOf("Fourmi", Gender.F),
            arrayOf("Girafe", Gender.F),
            arrayOf("Goéland", Gender.M),
            arrayOf("Grenouille", Gender.F),
            arrayOf("Grillon", Gender.M),
            arrayOf("Guépard", Gender.M),
            arrayOf("Hamster", Gender.M),
            arrayOf("Hérisson", Gender.M),
            arrayOf("Héron", Gender.M),
            arrayOf("Hibou", Gender.M),
            arrayOf("Hirondelle", Gender.F),
            arrayOf("Iguane", Gender.M),
            arrayOf("Impala", Gender.M),
            arrayOf("Jaguar", Gender.M),
            arrayOf("Kangourou", Gender.M),
            arrayOf("Koala", Gender.M),
            arrayOf("Lapin", Gender.M),
            arrayOf("Léopard", Gender.M),
            arrayOf("Lézard", Gender.M),
            arrayOf("Lièvre", Gender.M),
            arrayOf("Lion", Gender.M),
            arrayOf("Loutre", Gender.F),
            arrayOf("Loup", Gender.M),
            arrayOf("Lynx", Gender.M),
            arrayOf("Marmotte", Gender.F),
            arrayOf("Mouette", Gender.F),
            arrayOf("Oie", Gender.F),
            arrayOf("Ours", Gender.M),
            arrayOf("Panda", Gender.M),
            arrayOf("Panda roux", Gender.M),
            arrayOf("Panthère", Gender.F),
            arrayOf("Paon", Gender.M),
            arrayOf("Pélican", Gender.M),
            arrayOf("Perroquet", Gender.M),
            arrayOf("Pingouin", Gender.M),
            arrayOf("Pivert", Gender.M),
            arrayOf("Poisson", Gender.M),
            arrayOf("Poulpe", Gender.M),
            arrayOf("Puma", Gender.M),
            arrayOf("Renard", Gender.M),
            arrayOf("Renne", Gender.M),
            arrayOf("Rossignol", Gender.M),
            arrayOf("Salamandre", Gender.F),
            arrayOf("Saumon", Gender.M),
            arrayOf("Sauterelle", Gender.F),
            arrayOf("Scarabée", Gender.M),
            arrayOf("Souris", Gender.F),
            arrayOf("Suricate", Gender.M),
            arrayOf("Tapir", Gender.M),
            arrayOf("Tigre", Gender.M),
            arrayOf("Tortue", Gender.F),
            arrayOf("Toucan", Gender.M),
            arrayOf("Wallaby", Gender.M),
            arrayOf("Zèbre", Gender.M)
        )

        // Each entry holds the masculine form at index 0 and the feminine form at index 1. Words
        // that do not change with gender repeat the same text, so every entry must have two
        // elements for the feminine lookup in getRandomWord to work.
        val adjectiveList = mutableListOf(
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
            arrayOf("Vivace", "Vivace")
        )

        // The default generator is used without a seed, so repeated calls generally produce
        // different combinations.
        val generator = Random.Default
        // random throws NoSuchElementException on an empty list; both lists here are non-empty
        // literals, so the pick always succeeds.
        val animal = animalList.random(generator)
        // The entries mix a String and a Gender, so the array's element type is a common
        // supertype. Each field must be cast back, and a swapped entry would throw
        // ClassCastException here.
        val animalNickname = animal[0] as String
        val animalGender = animal[1] as Gender
        var nickname = animalNickname
        // The adjective is drawn independently of the animal, so any adjective can pair with any
        // animal of either gender.
        val adjective = adjectiveList.random(generator)
        // Only selects the gendered form from the pair already drawn and adds no randomness of its
        // own.
        nickname += getRandomWord(animalGender, adjective)

        // Two-digit suffix, zero-padded
        val number = generator.nextInt(100)
        // nextInt(100) returns 0 through 99, so the padded text is always exactly two characters:
        // 5 becomes 05 and 99 stays 99.
        nickname += number.toString().padStart(2, '0')

        return nickname
    }

    /**
     * Maps M to index 0 and F to index 1 of the adjective pair.
     */
    private fun getRandomWord(gender: Gender, adjective: Array<String>): String {
        // The when expression covers every Gender value without an else branch, so adding a new
        // Gender value will not compile until it is handled here.
        return when (gender) {
            Gender.M -> adjective[0]
            Gender.F -> adjective[1]
        }
    }

    /**
     * Writes under the same key and preferences file that getNickname reads, so the saved value is
     * what later lookups return.
     */
    private fun saveNickname(context: Context, nickname: String) {
        val sharedPref = getSharedPreferences(context)
        // Applies putString and commit to the same editor instance; the change is not stored until
        // commit runs.
        with(sharedPref.edit()) {
            putString(LIVE_LIKE_NICKNAME_KEY, nickname)
            // commit writes synchronously, so the value is persisted before getOrCreateNickname
            // returns it, at the cost of blocking the calling thread for the write.
            commit()
        }
    }

    fun getNickname(
        context: Context
    ): String? {
        val sharedPref = getSharedPreferences(context)
        // Returns null when nothing has been saved yet for the current environment's file; this
        // method never generates a name.
        return sharedPref.getString(LIVE_LIKE_NICKNAME_KEY, null)
    }

    fun getOrCreateNickname(
        context: Context,
    ): String {
        // Any non-null stored value is returned unchanged; generation runs only when the key is
        // absent.
        val named = getNickname(context)
        if (named != null) {
            return named
        }

        val newNickname = generateNickname()
        // Saving before returning means the next call reads this same name back instead of
        // generating another.
        saveNickname(context, newNickname)
        return newNickname
    }

    /**
     * Shared by the read and the write. Changing this text would leave names saved under the old
     * key unreachable, and each user would then receive a freshly generated nickname.
     */
    private const val LIVE_LIKE_NICKNAME_KEY = "ftv_melmetix_nickname_default"
    /**
     * The file name embeds MelmeTixConfig.environment, so each environment keeps its own nickname
     * and switching environment produces a different one.
     */
    private fun getSharedPreferences(context: Context) =
        context.getSharedPreferences(
            "fr.telrobex.player.melmetix.${MelmeTixConfig.environment}",
            Context.MODE_PRIVATE
        )

    /**
     * Grammatical gender of an animal noun, used only to choose which form of the adjective pair
     * goes into the nickname.
     */
    enum class Gender {
        M, F
    }
}
