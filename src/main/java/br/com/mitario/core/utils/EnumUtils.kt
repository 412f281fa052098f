/*
 * Looks up enum constants by an upper-cased name and returns null or a default instead of
 * throwing.
 */
package br.com.mitario.core.utils

object EnumUtils {
    /**
    *  Try to return a enum value by its name.
    */

    inline private fun<reified T: Enum<T>> safeValueOf(name: String?, defaultValue: T? = null): T? =
        try {
            if (name == null) defaultValue else enumValueOf<T>(name.toUpperCase())
        } catch (e: Exception) {
            defaultValue
        }

    @JvmStatic
    fun<T: Enum<T>> safeValueOf(values: Array<T>, name: String?): T? =
        try {
            // Constant names must match exactly after upper-casing, and a null name matches
            // nothing.
            values.find { it.name == name?.toUpperCase() }
        } catch (e: Exception) {
            null
        }
}
