// Stand-in for the document uploader API (served under /uploader/): create, update, show, list and
// expiration date of a driver's documents, and the uploaded images themselves.
package br.com.mitario.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static br.com.mitario.standin.StandInServer.error;
import static br.com.mitario.standin.StandInServer.json;
import static br.com.mitario.standin.StandInServer.obj;
import static br.com.mitario.standin.StandInServer.status;

public final class Documents {

    /** One uploaded document; type is the area's id_document (e.g. "7", the driver's picture). */
    public static final class Document {
        public final String id, driverId;
        public String type, fileType, expirationDate;
        public byte[] content;

        Document(String id, String driverId) {
            this.id = id;
            this.driverId = driverId;
        }
    }

    public final Map<String, Document> documents = new LinkedHashMap<>();

    private final DriverApiServer api;

    Documents(DriverApiServer api) {
        this.api = api;
        String base = "/uploader/api/driver/documents";
        api.route("POST", base + "/create", r -> {
            Accounts.Driver d = api.auth(r);
            JsonObject body = r.json().getAsJsonObject();
            if (!d.id.equals(string(body, "driverId"))) return json(403, error("driverId", "not your account"));
            byte[] content = decode(string(body, "fileContent"));
            if (content.length == 0 || string(body, "documentId") == null) return json(400, error("fileContent", "missing"));
            // One document of each type: a new upload replaces the old one.
            documents.values().removeIf(x -> x.driverId.equals(d.id) && x.type.equals(string(body, "documentId")));
            Document doc = new Document(api.newId(), d.id);
            fill(doc, body, content);
            documents.put(doc.id, doc);
            if ("documents_upload".equals(d.preSignUpNextStep) && mandatoryFiled(d)) Accounts.completeStep(d, d.preSignUpNextStep);
            return json(201, obj("message", obj("s3Url", link(r, doc), "id", doc.id)));
        });
        api.route("PUT", base + "/update/{id}", r -> {
            Document doc = own(r);
            JsonObject body = r.json().getAsJsonObject();
            fill(doc, body, decode(string(body, "fileContent")));
            return status(200);
        });
        api.route("PUT", base + "/date/{id}", r -> {
            Document doc = own(r);
            doc.expirationDate = string(r.json().getAsJsonObject(), "expirationDate");
            return json(201, obj("message", obj("s3Url", link(r, doc), "id", doc.id)));
        });
        api.route("GET", base + "/show/{driver}/permanent", r -> {
            Accounts.Driver d = api.auth(r);
            if (!d.id.equals(r.var("driver"))) return json(403, error("driver", "not your account"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> kind : api.areaOf(d).documents) {
                for (Document doc : documents.values()) {
                    if (!doc.driverId.equals(d.id) || !doc.type.equals(kind.get("id_document"))) continue;
                    out.add(obj("id", doc.id, "documentId", doc.type, "name", kind.get("document_name"), "link", link(r, doc),
                            "mandatory", kind.get("mandatory"), "expirationDate", doc.expirationDate == null ? "" : doc.expirationDate));
                }
            }
            return json(200, out);
        });
        api.route("GET", base + "/list/{area}", r -> {
            api.auth(r);
            Areas.Area area = api.areas.get(r.var("area"));
            return area == null ? json(404, error("area", "unknown area")) : json(200, area.documents);
        });
        api.route("GET", "/uploader/files/{id}", r -> {
            Document doc = documents.get(r.var("id"));
            return doc == null ? status(404) : StandInServer.bytes(200, doc.content, doc.fileType);
        });
    }

    private Document own(StandInServer.Request r) {
        Accounts.Driver d = api.auth(r);
        Document doc = documents.get(r.var("id"));
        if (doc == null || !doc.driverId.equals(d.id)) throw StandInServer.halt(404, error("document", "not found"));
        return doc;
    }

    /** Whether the driver has filed every mandatory document of its area (the pre-sign-up documents step is then done). */
    private boolean mandatoryFiled(Accounts.Driver d) {
        for (Map<String, Object> kind : api.areaOf(d).documents) {
            if (!Boolean.TRUE.equals(kind.get("mandatory"))) continue;
            if (documents.values().stream().noneMatch(x -> x.driverId.equals(d.id) && x.type.equals(kind.get("id_document")))) return false;
        }
        return true;
    }

    private static void fill(Document doc, JsonObject body, byte[] content) {
        if (string(body, "documentId") != null) doc.type = string(body, "documentId");
        if (string(body, "fileType") != null) doc.fileType = string(body, "fileType");
        if (string(body, "expirationDate") != null) doc.expirationDate = string(body, "expirationDate");
        if (content.length > 0) doc.content = content;
    }

    private static String link(StandInServer.Request r, Document doc) {
        return "http://" + r.header("Host") + "/uploader/files/" + doc.id;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** The file comes as base64, possibly as a data URI ("data:image/jpeg;base64,..."). */
    private static byte[] decode(String content) {
        if (content == null || content.isEmpty()) return new byte[0];
        return Base64.getMimeDecoder().decode(content.substring(content.indexOf(',') + 1));
    }
}
