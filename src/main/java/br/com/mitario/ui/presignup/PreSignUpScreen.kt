/*
 * Names the three pre-sign-up panels, each with a lowercase string that Gson uses for the enum and
 * that also serves as the tracking label.
 */
package br.com.mitario.ui.presignup

import com.google.gson.annotations.SerializedName

private const val IN_PERSON_VALUE = "in_person"
private const val ONLINE_VALUE = "online"
private const val AUTOMATIC_VALUE = "automatic"

enum class PreSignUpScreen(val value: String) {
    @SerializedName(AUTOMATIC_VALUE)
    AUTOMATIC(AUTOMATIC_VALUE),

    @SerializedName(ONLINE_VALUE)
    ONLINE(ONLINE_VALUE),

    @SerializedName(IN_PERSON_VALUE)
    IN_PERSON(IN_PERSON_VALUE);

    companion object {
        /**
         * The lookup is case-sensitive: find("online") gives ONLINE, and find("Online") gives
         * null.
         */
        @JvmStatic
        fun find(value: String): PreSignUpScreen? = values().firstOrNull { it.value == value }
    }
}
