/*
 * Caches default messages keyed by id, parsed from a JSON array kept in default SharedPreferences
 * under "jsonWithMessaging". extractMessages serializes a ride's messaging list with Gson and
 * stores it through parseJsonMessage. loadMessages then parses the stored string again into
 * mMessages. getMessages loads lazily when the cache is empty, and toMessageInfo turns the
 * driver-to-passenger entries into MessageInfo items.
 */
package br.com.mitario.domain.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.mitario.application.EasyApp;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.data.ParserUtil;
import br.com.mitario.data.entity.MessagingData;
import br.com.mitario.data.entity.RideData;
import br.com.mitario.domain.DefaultMessage;
import br.com.mitario.ui.factories.MessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageManager {

    private static MessageManager sInstance;

    /**
     * Type code matched case-insensitively in toMessageInfo.
     */
    private static final String DRIVER_TO_PASSENGER = "D2P";
    private Map<String, DefaultMessage> mMessages = new HashMap<>();
    private Context mContext;

    public static MessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new MessageManager();
        }
        return sInstance;
    }

    private MessageManager() {
        mContext = EasyApp.getInstance();
    }

    /**
     * Without a stored string mMessages is left unchanged; a parse error is logged and the
     * previous map kept. Parsing also writes the same string back to preferences.
     */
    public void loadMessages() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

        if (sp.getString("jsonWithMessaging", null) != null) {
            try {
                mMessages = parseJsonMessage(mContext, new JSONArray(sp.getString("jsonWithMessaging", null)));
            } catch (Exception e) {
                Crashes.ouch(e).log();
            }
        }
    }

    /**
     * Reloads when null or empty; can still return an empty map, or null after setMessages(null)
     * with nothing stored.
     */
    public Map<String, DefaultMessage> getMessages() {
        if (mMessages == null || mMessages.isEmpty()) {
            loadMessages();
        }
        return mMessages;
    }

    public void setMessages(Map<String, DefaultMessage> messages) {
        mMessages = messages;
    }

    public boolean hasMessages() {
        return mMessages != null && !mMessages.isEmpty();
    }

    /**
     * Reads mMessages as it is, without the lazy load of getMessages, and follows HashMap
     * iteration order.
     */
    public List<MessageInfo> toMessageInfo() {
        List<MessageInfo> messages = new ArrayList<>();

        for (Map.Entry<String, DefaultMessage> item : mMessages.entrySet()) {
            if (item.getValue().getType().equalsIgnoreCase(DRIVER_TO_PASSENGER)) {
                messages.add(new MessageInfo(item.getValue().getText(), item.getValue().getId(), MessageInfo.MessageType.MESSAGE));
            }
        }

        return messages;
    }

    /**
     * Persists the array before parsing; apply updates the in-memory preferences at once, so a
     * loadMessages right after sees the new string.
     */
    public Map<String, DefaultMessage> parseJsonMessage(Context context, JSONArray json) throws Exception {

        // save the messaging json string in shared preferences
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("jsonWithMessaging", json.toString());
        editor.apply();


        Map<String, DefaultMessage> messages = new HashMap<>();

        // parse the JSON
        for (int i = 0; i < json.length(); i++) {
            JSONObject message = json.getJSONObject(i);
            // optString yields an empty string for a missing field; when ids repeat, the later
            // entry replaces the earlier one in the map.
            DefaultMessage dfltMsg = new DefaultMessage(message.optString("id"), message.optString("text"), message.optString("type"));

            messages.put(dfltMsg.getId(), dfltMsg);
        }

        return messages;
    }

    /**
     * A null or empty messaging list returns early and leaves stored messages untouched.
     */
    public void extractMessages(RideData rideData) {
        List<MessagingData> messaging = rideData.getMessaging();

        if ((messaging == null) || messaging.isEmpty()) {
            return;
        }

        String json = ParserUtil.getGson().toJson(messaging);

        try {
            // The returned map is discarded; loadMessages below fills mMessages by re-parsing the
            // string just saved.
            parseJsonMessage(EasyApp.getInstance(), new JSONArray(json));

            loadMessages();

        } catch (Exception e) {
            Crashes.ouch(e).withKey("json", json).log();
        }
    }
}
