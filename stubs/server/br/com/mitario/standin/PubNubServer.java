// Stand-in for the PubNub network: the part of its REST protocol that the PubNub Java SDK
// (com.pubnub:pubnub-gson 4.19) uses - time, subscribe (long poll with timetokens, several channels),
// publish (GET and POST), history, presence heartbeat and leave - in memory on loopback port 18081.
package br.com.mitario.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PubNubServer extends StandInServer {

    public static final int DEFAULT_PORT = 18081;

    /** How long a subscribe call is held open when nothing arrives (the SDK waits up to 310 s). */
    public long holdMillis = 20_000;

    /** One published message. */
    public static final class Message {
        public final String channel;
        public final long timetoken;
        public final JsonElement payload;
        public final String publisher;

        Message(String channel, long timetoken, JsonElement payload, String publisher) {
            this.channel = channel;
            this.timetoken = timetoken;
            this.payload = payload;
            this.publisher = publisher;
        }
    }

    private final Object lock = new Object();
    private final Map<String, List<Message>> channels = new HashMap<>();
    private final Map<String, Set<String>> subscriptions = new HashMap<>();
    private long clock;
    private boolean stopped;

    public PubNubServer() {
        this(DEFAULT_PORT);
    }

    public PubNubServer(int port) {
        super(port);
        route("GET", "/time/0", r -> json(200, List.of(nextTimetoken())));
        route("GET", "/v2/subscribe/{sub}/{channels}/0", this::subscribe);
        route("GET", "/publish/{pub}/{sub}/0/{channel}/0/{message}",
                r -> published(publish(r.var("channel"), new JsonParser().parse(r.var("message")), r.param("uuid"))));
        route("POST", "/publish/{pub}/{sub}/0/{channel}/0",
                r -> published(publish(r.var("channel"), r.json(), r.param("uuid"))));
        route("GET", "/v2/history/sub-key/{sub}/channel/{channel}", this::history);
        route("GET", "/v2/presence/sub-key/{sub}/channel/{channel}/heartbeat",
                r -> json(200, obj("status", 200, "message", "OK", "service", "Presence")));
        route("GET", "/v2/presence/sub-key/{sub}/channel/{channel}/leave", this::leave);
    }

    @Override
    public void start() throws IOException {
        synchronized (lock) {
            stopped = false;
        }
        super.start();
    }

    @Override
    public void stop() {
        synchronized (lock) {
            stopped = true;
            lock.notifyAll();
        }
        super.stop();
    }

    // ---- API for tests and the start ----

    /** Publishes a message (serialised with Gson) as another client would; returns its timetoken. */
    public long publish(String channel, Object message) {
        return publish(channel, GSON.toJsonTree(message), "stand-in");
    }

    /** Publishes a message given as JSON text. */
    public long publishJson(String channel, String json) {
        return publish(channel, new JsonParser().parse(json), "stand-in");
    }

    /** Everything published on a channel, oldest first. */
    public List<Message> messages(String channel) {
        synchronized (lock) {
            return new ArrayList<>(channels.getOrDefault(channel, List.of()));
        }
    }

    /** Waits until a channel holds at least count messages; returns them all (maybe fewer on timeout). */
    public List<Message> awaitMessages(String channel, int count, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        synchronized (lock) {
            while (channels.getOrDefault(channel, List.of()).size() < count) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) break;
                lock.wait(left);
            }
            return messages(channel);
        }
    }

    /** Whether some client is subscribed to the channel (its last subscribe named it and it has not left). */
    public boolean isSubscribed(String channel) {
        synchronized (lock) {
            for (Set<String> set : subscriptions.values()) if (set.contains(channel)) return true;
            return false;
        }
    }

    // ---- protocol ----

    private long publish(String channel, JsonElement payload, String publisher) {
        synchronized (lock) {
            long timetoken = nextTimetoken();
            channels.computeIfAbsent(channel, c -> new ArrayList<>()).add(new Message(channel, timetoken, payload, publisher));
            lock.notifyAll();
            return timetoken;
        }
    }

    private static Response published(long timetoken) {
        return json(200, Arrays.asList(1, "Sent", String.valueOf(timetoken)));
    }

    /** Timetokens are 10^-7 s since the epoch, strictly rising. */
    private long nextTimetoken() {
        synchronized (lock) {
            clock = Math.max(clock + 1, System.currentTimeMillis() * 10_000L);
            return clock;
        }
    }

    private Response subscribe(Request r) throws InterruptedException {
        Set<String> wanted = new LinkedHashSet<>(Arrays.asList(r.var("channels").split(",")));
        wanted.remove("");
        String tt = r.param("tt");
        long since = tt == null || tt.isEmpty() ? 0 : Long.parseLong(tt);
        String uuid = r.param("uuid") == null ? "" : r.param("uuid");
        List<Message> found = new ArrayList<>();
        synchronized (lock) {
            subscriptions.put(uuid, new HashSet<>(wanted));
            if (since == 0) {
                // Handshake: no messages, only the current timetoken to poll from.
                return json(200, obj("t", obj("t", String.valueOf(nextTimetoken()), "r", 1), "m", found));
            }
            long deadline = System.currentTimeMillis() + holdMillis;
            while (true) {
                for (String channel : wanted) {
                    for (Message m : channels.getOrDefault(channel, List.of())) if (m.timetoken > since) found.add(m);
                }
                long left = deadline - System.currentTimeMillis();
                if (!found.isEmpty() || left <= 0 || stopped) break;
                lock.wait(left);
            }
            found.sort((a, b) -> Long.compare(a.timetoken, b.timetoken));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Message m : found) {
                out.add(obj("a", "1", "f", 0, "i", m.publisher, "p", obj("t", String.valueOf(m.timetoken), "r", 1),
                        "k", r.var("sub"), "c", m.channel, "b", m.channel, "d", m.payload));
            }
            return json(200, obj("t", obj("t", String.valueOf(Math.max(since, clock)), "r", 1), "m", out));
        }
    }

    private Response history(Request r) {
        int count = r.param("count") == null ? 100 : Math.min(100, Integer.parseInt(r.param("count")));
        boolean reverse = "true".equals(r.param("reverse"));
        boolean withTokens = "true".equals(r.param("include_token"));
        long start = r.param("start") == null ? Long.MAX_VALUE : Long.parseLong(r.param("start"));
        long end = r.param("end") == null ? 0 : Long.parseLong(r.param("end"));
        List<Message> window = new ArrayList<>();
        for (Message m : messages(r.var("channel"))) {
            // start is exclusive, end inclusive, as in the service
            if (m.timetoken < start && m.timetoken >= end) window.add(m);
        }
        // By default the newest page is returned; reverse pages from the oldest. Either way oldest first.
        List<Message> page = reverse ? window.subList(0, Math.min(count, window.size()))
                : window.subList(Math.max(0, window.size() - count), window.size());
        List<Object> items = new ArrayList<>();
        for (Message m : page) items.add(withTokens ? obj("message", m.payload, "timetoken", m.timetoken) : m.payload);
        long first = page.isEmpty() ? 0 : page.get(0).timetoken;
        long last = page.isEmpty() ? 0 : page.get(page.size() - 1).timetoken;
        return json(200, Arrays.asList(items, first, last));
    }

    private Response leave(Request r) {
        synchronized (lock) {
            Set<String> set = subscriptions.get(r.param("uuid") == null ? "" : r.param("uuid"));
            if (set != null) set.removeAll(Arrays.asList(r.var("channel").split(",")));
        }
        return json(200, obj("status", 200, "message", "OK", "action", "leave", "service", "Presence"));
    }

    public static void main(String[] args) throws IOException {
        PubNubServer server = new PubNubServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.start();
        System.out.println("PubNub stand-in on http://127.0.0.1:" + server.port());
    }
}
