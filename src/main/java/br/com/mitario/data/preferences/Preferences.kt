/*
 * Wraps two SharedPreferences stores behind typed getters and setters: the app's default store
 * holds chat history and one-time UI and sign-up flags, while a private named bucket holds the
 * push registration id with the version it was saved under. Chat history is kept as one JSON
 * string, and reading the last timestamp parses that string into Message objects through
 * ListMessageTypeToken and ParserUtil and takes the newest. Writes go through the core-ktx edit
 * block, which applies changes asynchronously, so a later read in the same process sees the new
 * value at once while disk persistence lags.
 */
package br.com.mitario.data.preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.core.content.edit

import br.com.mitario.core.data.ParserUtil
import br.com.mitario.domain.Message

import javax.inject.Inject

class Preferences @Inject constructor(context: Context) {
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val fcmPreferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_EASY_TAXISTA_BUCKET, Context.MODE_PRIVATE)

    /**
     * Yields 0.0 when no chat is stored or the stored list is empty, since lastMessage is then
     * null.
     */
    val lastMessagesTimestamp: Double
        get() {
            val message = lastMessage
            return message?.timestamp ?: 0.0
        }

    /**
     * The stored id counts only if it was saved under the same version the caller passes;
     * otherwise, or if the string is missing, the result is an empty string. Before any save the
     * stored version reads as Integer.MIN_VALUE, so a caller with versionCode 5 gets an empty
     * string.
     */
    fun getRegistrationId(versionCode: Int): String {
        return getRegisteredVersion().let {
            if (it == versionCode)
                fcmPreferences.getString(PROPERTY_REG_ID_TAXISTA, "")
            else null
        } ?: ""
    }

    private fun getRegisteredVersion(): Int = fcmPreferences.getInt(PROPERTY_REG_ID_TAXISTA_APP_VERSION, Integer.MIN_VALUE)

    /**
     * Saves the id together with the fixed version constant below, not a caller-supplied one, so
     * getRegistrationId returns this id only when called with that same number.
     */
    fun saveRegistrationId(regId: String) {
        fcmPreferences.edit {
            putString(PROPERTY_REG_ID_TAXISTA, regId)
            putInt(PROPERTY_REG_ID_TAXISTA_APP_VERSION, 133320327)
        }
    }

    fun isOnLowStorageState(): Boolean {
        return prefs.getBoolean(PREF_LOW_MEMORY_STATE, false)
    }

    fun saveLowStorageState() {
        prefs.edit { putBoolean(PREF_LOW_MEMORY_STATE, true) }
    }

    /**
     * Removing the key rather than writing false lets isOnLowStorageState fall back to its false
     * default.
     */
    fun cleanLowStorageState() {
        prefs.edit { remove(PREF_LOW_MEMORY_STATE) }
    }

    /**
     * Recomputed on every read by parsing the whole stored JSON; the message with the largest
     * timestamp wins, the first in stored order on ties, and an empty list gives null.
     */
    private val lastMessage: Message?
        get() = parseMessages(chatMessages).maxBy { it.timestamp }

    /**
     * An empty string is never handed to the parser, so a store with no chat yields an empty list.
     */
    private fun parseMessages(messages: String): List<Message> {
        return if (messages.isNotEmpty()) ParserUtil.fromJson(messages, ListMessageTypeToken().type) else emptyList()
    }

    /**
     * Holds the raw JSON array of messages; the setter overwrites the whole history, so callers
     * must write the full list each time.
     */
    var chatMessages: String
        get() = prefs.getString(CHAT_MESSAGES, "")
        set(value) = prefs.edit { putString(CHAT_MESSAGES, value) }

    /**
     * This flag and the terms, sign-up and tutorial flags below are only ever set to true; nothing
     * in this class clears them.
     */
    fun alreadyShowedPhotoTips(): Boolean = prefs.getBoolean(SHOWED_PHOTO_TIPS, false)

    fun saveShowedPhotoTips() = prefs.edit { putBoolean(SHOWED_PHOTO_TIPS, true) }

    fun saveAcceptedTermsAndConditions() {
        prefs.edit { putBoolean(ACCEPTED_TERMS_CONDITIONS, true) }
    }

    fun alreadyAcceptedTermsAndConditions(): Boolean =
            prefs.getBoolean(ACCEPTED_TERMS_CONDITIONS, false)

    fun saveSignUpStepsComplete() {
        prefs.edit { putBoolean(SIGN_UP_COMPLETE, true) }
    }

    fun alreadyCompletedAllSignUpSteps(): Boolean =
            prefs.getBoolean(SIGN_UP_COMPLETE, false)

    fun setTutorialScreenDisplayed() {
        prefs.edit {
            putBoolean(TUTORIAL_SEEN, true)
        }
    }

    fun hasTutorialScreenDisplayed(): Boolean =
            prefs.getBoolean(TUTORIAL_SEEN, false)

    /**
     * Unlike the one-way flags, these three properties can be written either way by callers.
     */
    var needToShowNoMovementDialog: Boolean
        get() = prefs.getBoolean(SHOW_NO_MOVEMENT_DIALOG, false)
        set(value) = prefs.edit { putBoolean(SHOW_NO_MOVEMENT_DIALOG, value) }

    var alreadyExpandPreSignUpDocuments: Boolean
        get() = prefs.getBoolean(ALREADY_EXPAND_PRE_SIGNUP_DOCUMENTS, false)
        set(value) = prefs.edit { putBoolean(ALREADY_EXPAND_PRE_SIGNUP_DOCUMENTS, value) }

    var alreadyExpandPreSignUpOffices: Boolean
        get() = prefs.getBoolean(ALREADY_EXPAND_PRE_SIGNUP_OFFICES, false)
        set(value) = prefs.edit { putBoolean(ALREADY_EXPAND_PRE_SIGNUP_OFFICES, value) }

}

/**
 * These strings are the stored key names; renaming one leaves earlier values unread, and its
 * getter then returns the default.
 */
private const val PROPERTY_REG_ID_TAXISTA = "PROPERTY_REG_FCM_ID_TAXISTA"
private const val PROPERTY_REG_ID_TAXISTA_APP_VERSION = "PROPERTY_REG_ID_TAXISTA_APP_VERSION"
private const val PREFERENCES_EASY_TAXISTA_BUCKET = "PREFERENCES_EASY_TAXISTA_BUCKET"
private const val PREF_LOW_MEMORY_STATE = "is_low_memory_state"
private const val CHAT_MESSAGES = "chat_messages"
private const val SHOWED_PHOTO_TIPS = "showed_photo_tips"
private const val ACCEPTED_TERMS_CONDITIONS = "accepted_terms_conditions"
private const val SIGN_UP_COMPLETE = "sign_up_complete"
private const val TUTORIAL_SEEN = "TUTORIAL_SCREEN"
private const val SHOW_NO_MOVEMENT_DIALOG = "show_no_movement_dialog"
private const val ALREADY_EXPAND_PRE_SIGNUP_DOCUMENTS = "already_expand_pre_signup_documents"
private const val ALREADY_EXPAND_PRE_SIGNUP_OFFICES = "already_expand_pre_signup_offices"
