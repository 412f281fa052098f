package br.com.mitario.data.repository.datasource

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import br.com.mitario.core.data.ParserUtil
import br.com.mitario.data.entity.PersonalInvitation

import io.reactivex.Completable
import io.reactivex.Maybe

import javax.inject.Inject

private const val PERSONAL_ANNOUNCEMENT_KEY = "PERSONAL_ANNOUNCEMENT_KEY"

class DefaultPersonalInvitationLocalDataSource @Inject constructor(context: Context) :
        PersonalInvitationLocalDataSource {

    /**
     * Uses the app-wide default preferences, so the key below must not clash with other users of
     * that file.
     */
    private val prefs: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)

    override fun removePersonalInvitationEntity(): Completable {
        return Completable.create {
            removePersonalnvitationJson()
            it.onComplete()
        }
    }

    override fun getPersonalInvitationEntity(): Maybe<PersonalInvitation> {
        // After onSuccess the Maybe has ended, so the later onComplete is ignored. With nothing
        // stored it completes empty. A parse exception thrown here reaches subscribers as onError.
        return Maybe.create({ emitter ->
            val personalInvitation = getPersonalInvitationParsed()
            if (personalInvitation != null) {
                emitter.onSuccess(personalInvitation)
            }
            emitter.onComplete()
        })
    }

    override fun savePersonalInvitationEntity(personalInvitationEntity: PersonalInvitation):
            Completable {
        // The write runs on subscribe, on the subscribing thread.
        return Completable.create({
            savePersonalInvitationJson(personalInvitationEntity)
            it.onComplete()
        })
    }

    private fun getPersonalInvitationParsed(): PersonalInvitation? {
        // Null when nothing has been saved or the entry was removed.
        val personalInvitationJson = prefs.getString(PERSONAL_ANNOUNCEMENT_KEY, null)
        return if (personalInvitationJson != null) {
            ParserUtil.fromJson(personalInvitationJson, PersonalInvitation::class.java)
        } else {
            null
        }
    }

    private fun savePersonalInvitationJson(personalInvitationEntity: PersonalInvitation) {
        val personalInvitationJson = ParserUtil.toJson(personalInvitationEntity)
        val editor = prefs.edit()
        editor.putString(PERSONAL_ANNOUNCEMENT_KEY, personalInvitationJson)
        // apply commits to disk in the background, but the in-memory value is updated at once, so
        // a read right after this sees it.
        editor.apply()
    }

    private fun removePersonalnvitationJson() {
        val editor = prefs.edit()
        editor.remove(PERSONAL_ANNOUNCEMENT_KEY)
        editor.apply()
    }
}
