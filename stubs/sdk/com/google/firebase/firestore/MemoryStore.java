// Stand-in for the storage and sync engine of the Firestore SDK (firebase-firestore, not served):
// the documents of one Firebase project, kept in memory and shared by everything in the process, and
// the snapshot listeners on them, called on the main thread as the real SDK does.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.firebase.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemoryStore {

    private static final Map<String, MemoryStore> STORES = new HashMap<>();

    /** Documents by collection path ("chats/42/messages") and document id. */
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private long lastWriteNanos;

    static synchronized MemoryStore forProject(String projectId) {
        MemoryStore store = STORES.get(projectId);
        if (store == null) {
            store = new MemoryStore();
            STORES.put(projectId, store);
        }
        return store;
    }

    synchronized void set(String collectionPath, String id, Map<String, Object> data) {
        Map<String, Object> document = new HashMap<>();
        for (Map.Entry<String, Object> field : data.entrySet()) {
            // The sentinel becomes a timestamp at once, so the writer's own first snapshot already
            // holds it. The Firestore SDK instead shows such a field as null in local snapshots
            // until the server confirms the write.
            document.put(field.getKey(), field.getValue() instanceof FieldValue ? serverTimestamp() : field.getValue());
        }
        Map<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents == null) {
            documents = new HashMap<>();
            collections.put(collectionPath, documents);
        }
        documents.put(id, document);
        for (Watch watch : watches) {
            if (watch.query.path.equals(collectionPath)) watch.deliverChanges(false);
        }
    }

    synchronized QuerySnapshot get(Query query) {
        return snapshot(run(query), Collections.<String, Map<String, Object>>emptyMap());
    }

    synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        Watch watch = new Watch(query, listener);
        watches.add(watch);
        watch.deliverChanges(true);
        return watch;
    }

    /** Strictly increasing, so two writes in the same millisecond keep their order. */
    private Timestamp serverTimestamp() {
        lastWriteNanos = Math.max(System.currentTimeMillis() * 1000000L, lastWriteNanos + 1);
        return new Timestamp(lastWriteNanos / 1000000000L, (int) (lastWriteNanos % 1000000000L));
    }

    /** The query's documents by id, ordered by its field (documents without it left out), then by id. */
    private Map<String, Map<String, Object>> run(final Query query) {
        List<Map.Entry<String, Map<String, Object>>> found = new ArrayList<>();
        Map<String, Map<String, Object>> documents = collections.get(query.path);
        if (documents != null) {
            for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
                if (query.orderField == null || document.getValue().containsKey(query.orderField)) found.add(document);
            }
        }
        Collections.sort(found, (a, b) -> {
            int byField = query.orderField == null ? 0
                    : compareValues(a.getValue().get(query.orderField), b.getValue().get(query.orderField));
            return byField != 0 ? byField : a.getKey().compareTo(b.getKey());
        });
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> document : found) result.put(document.getKey(), document.getValue());
        return result;
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        if (a.getClass() == b.getClass() && a instanceof Comparable) return ((Comparable<Object>) a).compareTo(b);
        // Values of different classes are ordered here by class name, so any Double sorts before
        // any Long whatever the numbers. Firestore instead compares all numbers numerically and
        // ranks the other types in its own fixed type order.
        return a.getClass().getName().compareTo(b.getClass().getName());
    }

    private static QuerySnapshot snapshot(Map<String, Map<String, Object>> current, Map<String, Map<String, Object>> previous) {
        List<DocumentSnapshot> documents = new ArrayList<>();
        List<DocumentChange> changes = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> old : previous.entrySet()) {
            if (!current.containsKey(old.getKey())) {
                changes.add(new DocumentChange(DocumentChange.Type.REMOVED, new DocumentSnapshot(old.getValue())));
            }
        }
        for (Map.Entry<String, Map<String, Object>> document : current.entrySet()) {
            DocumentSnapshot snapshot = new DocumentSnapshot(document.getValue());
            documents.add(snapshot);
            Map<String, Object> old = previous.get(document.getKey());
            if (old == null) {
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, snapshot));
            } else if (!old.equals(document.getValue())) {
                changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, snapshot));
            }
        }
        return new QuerySnapshot(documents, changes);
    }

    /** One snapshot listener: remembers what it was last given, to report only the changes. */
    private final class Watch implements ListenerRegistration {

        final Query query;
        final EventListener<QuerySnapshot> listener;
        Map<String, Map<String, Object>> delivered = Collections.emptyMap();
        volatile boolean active = true;

        Watch(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        /** The first snapshot is always given, even when empty; later ones only when something changed. */
        void deliverChanges(boolean first) {
            Map<String, Map<String, Object>> current = run(query);
            final QuerySnapshot snapshot = snapshot(current, delivered);
            delivered = current;
            if (first || !snapshot.getDocumentChanges().isEmpty()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (active) listener.onEvent(snapshot, null);
                });
            }
        }

        @Override
        public void remove() {
            synchronized (MemoryStore.this) {
                active = false;
                watches.remove(this);
            }
        }
    }
}
