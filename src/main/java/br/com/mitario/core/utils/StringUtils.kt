package br.com.mitario.core.utils

object StringUtils {

    /**
     * Null and "" are empty; blank text such as " " is not.
     */
    @JvmStatic fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)
}
