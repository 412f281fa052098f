/*
 * Takes a chat Message delivered by broadcast and fills in its text from the default-message map
 * in MessageManager when the message carries only an id. It then appends the message to the chat
 * history that Preferences stores as a JSON list. Last, it either posts a MessageNewEvent when
 * DriverService reports an attached view, or opens MainActivity with the message as an extra.
 * mPreferences is injected during super.onReceive, so that call must come before any use of it.
 */
package br.com.mitario.ui.activities;

import android.content.Context;
import android.content.Intent;

import br.com.mitario.application.services.DriverService;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.bus.events.message.MessageNewEvent;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.domain.DefaultMessage;
import br.com.mitario.domain.Message;
import br.com.mitario.domain.manager.MessageManager;

import com.google.gson.reflect.TypeToken;

import dagger.android.DaggerBroadcastReceiver;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MessageReceiver extends DaggerBroadcastReceiver {

    /**
     * Crash-report key for the default-message id that could not be resolved.
     */
    private static final String DEFAULT_MESSAGE_ID = "default_message_id";
    /**
     * Crash-report key for the whole default-message map, serialized to JSON, sent with a failed
     * lookup.
     */
    private static final String DEFAULT_MESSAGE_MAP = "default_message_map";
    /**
     * Extra key under which the message reaches MainActivity when no view is attached.
     */
    public static final String EXTRA_MESSAGE = "br.com.mitario.MessageReceiver.EXTRA_MESSAGE";

    /**
     * Filled in by MessageReceiver_MembersInjector during super.onReceive; null before that call.
     */
    @Inject
    Preferences mPreferences;

    /**
     * Gson erases generics, so an anonymous TypeToken subclass keeps List<Message> at runtime and
     * lets ParserUtil.fromJson build Message elements.
     */
    private Type mListType = new TypeToken<List<Message>>() {
    }.getType();

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Injection happens here; reading mPreferences before this call would find it null.
        super.onReceive(context, intent);
        // Recupera a mensagem
        final Message newMessage = intent.getExtras().getParcelable("chat");

        // A missing "chat" parcelable is only logged: nothing is stored and no UI is shown.
        if (newMessage == null) {
            Crashes.ouch("Null message received").log();
            return;
        }

        // With an empty default-message map, id-only messages cannot be resolved, so a message
        // without its own text is dropped here.
        if (StringUtils.isEmpty(newMessage.getText()) && MessageManager.getInstance().getMessages().isEmpty()) {
            Crashes.ouch("Null default messages list received").log();
            return;
        }

        // Here the map is known to be non-empty, so the lookup is by the message's id.
        if (StringUtils.isEmpty(newMessage.getText())) {
            final DefaultMessage defaultMessage = MessageManager.getInstance().getMessages().get(newMessage.getIdMessage());
            // An unknown id is logged with the id and the whole map, but the message still goes on
            // with empty text to be stored and delivered.
            if (defaultMessage == null) {
                final String defaultMessagesMap = ParserUtil.toJson(MessageManager.getInstance().getMessages());
                Crashes.ouch("Default message not found").withKey(DEFAULT_MESSAGE_ID, newMessage.getIdMessage()).withKey(DEFAULT_MESSAGE_MAP, defaultMessagesMap).log();
            } else {
                newMessage.setText(defaultMessage.getText());
            }
        }

        // Pega a lista de mensagens recebidas
        final String lastMessagesJson = mPreferences.getChatMessages();
        final ArrayList<Message> messages = ParserUtil.fromJson(lastMessagesJson, mListType);
        // When the stored JSON yields no list, a new one-element list replaces it, so the first
        // message starts the history.
        if (messages == null) {
            final ArrayList<Message> tempList = new ArrayList<>();
            // Adiciona a nova mensagem
            tempList.add(newMessage);
            // Atualiza o sharedpreferences com a nova lista
            final String chatJson = ParserUtil.toJson(tempList);
            mPreferences.setChatMessages(chatJson);
        } else {
            // Adiciona a nova mensagem à lista de mensagens recebidas
            messages.add(newMessage);
            // Converte a lista para uma string em json
            final String chatJson = ParserUtil.toJson(messages);
            // Atualiza a nova string json
            mPreferences.setChatMessages(chatJson);
        }

        // Static flag from DriverService: true sends the message to current subscribers, false
        // brings up the UI instead.
        if (DriverService.sHasViewAttached) {
            // Envia aquele evento para quem estiver escutando
            EventBus.getDefault().post(new MessageNewEvent(newMessage));
        } else {
            final Intent pushNotification = new Intent(context, MainActivity.class);
            // NEW_TASK is needed to start an activity from a receiver's Context; CLEAR_TOP reuses
            // an existing MainActivity and closes the activities above it.
            pushNotification.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            pushNotification.putExtra(EXTRA_MESSAGE, newMessage);
            context.startActivity(pushNotification);
        }
    }
}
