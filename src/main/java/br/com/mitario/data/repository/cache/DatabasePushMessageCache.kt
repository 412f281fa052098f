package br.com.mitario.data.repository.cache

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri

import br.com.mitario.data.provider.push.PushContract
import br.com.mitario.domain.PushMessage
import br.com.mitario.domain.repository.cache.PushMessageCache

import io.reactivex.Completable

import javax.inject.Inject

class DatabasePushMessageCache @Inject constructor(
        private val contentResolver: ContentResolver) : PushMessageCache {

    /**
     * The inserts run on the calling thread when save is called, not on subscribe, and the
     * returned Completable is already complete. An empty list inserts nothing.
     */
    override fun save(messages: List<PushMessage>): Completable {
        messages.forEach { save(it) }
        return Completable.complete()
    }

    private fun save(message: PushMessage): Uri? {
        val values = ContentValues().let { values ->
            values.put("push_text", message.text)
            values.put("push_url", message.url)
            values.put("push_timestamp", message.timestamp)
            values.put("push_campaign_id", message.campaignId)
            values
        }
        // Returns the new row's Uri, or null. The public save ignores this result.
        return contentResolver.insert(PushContract.Pushes.CONTENT_URI, values)
    }

}
