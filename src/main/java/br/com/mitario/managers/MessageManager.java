/*
 * Keeps a map of messages keyed by id, persisted as a JSON array under the "jsonWithMessaging"
 * preference. parseJsonMessage writes the array to preferences and also turns it into the map.
 * loadMessages reads the stored array back through it, and extractMessages serializes a ride's
 * messaging list with Gson, stores it and reloads. toMessageInfo filters the map down to D2P
 * messages for display.
 */
package br.com.mitario.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.mitario.EasyApp;
import br.com.mitario.endpoints.ride.data.RideData;
import br.com.mitario.models.Message;
import br.com.mitario.ui.factories.MessageInfo;
import br.com.mitario.utils.Crashes;
import br.com.mitario.utils.ParserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageManager
{
    private static MessageManager sInstance;
    private Context mContext;
    /**
     * Keyed by message id, so a later entry with the same id replaces an earlier one.
     */
    private Map<String, Message> mMessages = new HashMap<> ();

    private MessageManager ()
    {
        mContext = EasyApp.getInstance ();
    }

    public static MessageManager getInstance ()
    {
        if (sInstance == null)
        {
            sInstance = new MessageManager ();
        }
        return sInstance;
    }

    public void loadMessages ()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences (mContext);
        String jsonMessage = preferences.getString ("jsonWithMessaging", null);
        if (jsonMessage != null)
        {
            try
            {
                // A parse error is logged and leaves the previous map unchanged.
                JSONArray json = new JSONArray (preferences.getString ("jsonWithMessaging", null));
                // This also saves the same string again, because parseJsonMessage writes whatever
                // it parses.
                mMessages = parseJsonMessage (mContext, json);
            }
            catch (Exception e)
            {
                Crashes.ouch (e).log ();
            }
        }
    }

    public Map<String, Message> getMessages ()
    {
        return mMessages;
    }

    public void setMessages (Map<String, Message> mMessages)
    {
        this.mMessages = mMessages;
    }

    public boolean hasMessages ()
    {
        return mMessages != null && !mMessages.isEmpty ();
    }

    public List<MessageInfo> toMessageInfo ()
    {
        List<MessageInfo> msgs = new ArrayList<> ();
        // The list follows the HashMap's iteration order, not the order of the stored array.
        for (Map.Entry<String, Message> entry : mMessages.entrySet ())
        {

            // Compared case-insensitively, so "d2p" also matches.
            if (entry.getValue ().type.equalsIgnoreCase ("D2P"))
            {
                msgs.add (new MessageInfo (entry.getValue ().text, entry.getValue ().id, MessageInfo.MessageType.MESSAGE));
            }
        }

        return msgs;
    }

    public Map<String, Message> parseJsonMessage (Context context, JSONArray json) throws Exception
    {
        // Saved before parsing, so an array that fails partway is still stored and loadMessages
        // will fail the same way.
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences (context).edit ();
        prefs.putString ("jsonWithMessaging", json.toString ());
        prefs.apply ();

        Map<String, Message> messages = new HashMap<> ();
        for (int i = 0; i < json.length (); i++)
        {
            JSONObject object = json.getJSONObject (i);
            Message message = new Message ();
            message.id = object.optString ("id");
            message.text = object.optString ("text");
            message.type = object.optString ("type");

            messages.put (message.id, message);
        }
        return messages;
    }

    public void extractMessages (RideData rideData)
    {
        List<RideData.Messaging> messaging = rideData.messaging;
        // A null or empty messaging list leaves the stored messages untouched.
        if (messaging != null && !messaging.isEmpty ())
        {
            String json = ParserUtil.getGson ().toJson (messaging);
            try
            {
                JSONArray jsonArray = new JSONArray (json);
                // The returned map is discarded; apply updates the in-memory preferences at once,
                // so loadMessages reads the array just saved and replaces mMessages.
                parseJsonMessage (EasyApp.getInstance (), jsonArray);
                loadMessages ();
            }
            catch (Exception e)
            {
                Crashes.ouch (e)
                        .withKey ("json", json)
                        .log ();
            }
        }
    }
}
