// Stand-in for kotlinx.android.synthetic.main.activity_chat (kotlin-android-extensions, not
// available): the views of hermes's layout activity_chat that ChatActivity reads, found by id.
package kotlinx.android.synthetic.main.activity_chat

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cydaza.hermes.R

/**
 * Each read calls findViewById again, whereas the plugin's synthetic properties keep a
 * per-activity cache of found views.
 */
val Activity.rootView: View get() = findViewById(R.id.rootView)
val Activity.textViewChatTitle: TextView get() = findViewById(R.id.textViewChatTitle)
val Activity.imageViewChatAvatar: ImageView get() = findViewById(R.id.imageViewChatAvatar)
val Activity.imageViewChatPhoneButton: View get() = findViewById(R.id.imageViewChatPhoneButton)
val Activity.imageViewChatCloseButton: View get() = findViewById(R.id.imageViewChatCloseButton)
val Activity.recyclerViewChatMessages: RecyclerView get() = findViewById(R.id.recyclerViewChatMessages)
val Activity.recyclerViewChatMessageSuggestions: RecyclerView get() = findViewById(R.id.recyclerViewChatMessageSuggestions)
val Activity.linearLayoutChatEmptyMessageContainer: View get() = findViewById(R.id.linearLayoutChatEmptyMessageContainer)
val Activity.relativeLayoutChatSendMessageContainer: View get() = findViewById(R.id.relativeLayoutChatSendMessageContainer)
val Activity.editTextChatMessage: EditText get() = findViewById(R.id.editTextChatMessage)
val Activity.imageButtonChatSendMessage: View get() = findViewById(R.id.imageButtonChatSendMessage)
