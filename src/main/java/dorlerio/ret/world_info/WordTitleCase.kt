package dorlerio.ret.world_info

import java.util.Locale

/** Title-cases the first character of a word if it is lowercase. */
internal object WordTitleCase : (String) -> CharSequence {
    /**
     * Only the first character changes; an empty word is returned unchanged, so "iron" becomes
     * "Iron".
     */
    override fun invoke(word: String): CharSequence =
        if (word.isNotEmpty()) (if (word[0].isLowerCase()) word[0].titlecase(Locale.ROOT) else word[0].toString()) + word.substring(1) else word
}
