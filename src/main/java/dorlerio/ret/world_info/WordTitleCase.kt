package dorlerio.ret.world_info

import java.util.Locale

/** Title-cases the first character of a word if it is lowercase. */
internal object WordTitleCase : (String) -> CharSequence {
    /**
     * Only the first character changes; an empty word is returned unchanged, so "iron" becomes
     * "Iron".
     */
    override fun invoke(word: String): CharSequence =
        word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
}
