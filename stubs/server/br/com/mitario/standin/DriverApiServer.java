// Stand-in for the driver REST API, with the document uploader (under /uploader/) and the directions
// service (under /directions), in memory on loopback port 18080. The parts live in Accounts, Areas,
// Rides, Payments, Wallet and Documents; this class holds the state and the API for tests and the start.
package br.com.mitario.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

public class DriverApiServer extends StandInServer {

    public static final int DEFAULT_PORT = 18080;

    /** One request as received, for tests to check what the app sent. */
    public static final class Received {
        public final String method, path, body;
        public final Map<String, String> params, headers;

        Received(Request r) {
            method = r.method;
            path = r.path;
            params = r.params;
            headers = r.headers;
            body = new String(r.body, StandardCharsets.UTF_8);
        }
    }

    final Map<String, Accounts.Driver> drivers = new LinkedHashMap<>();
    /** session token -> driver id */
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Areas.Area> areas = new LinkedHashMap<>();
    final Map<String, Rides.Ride> rides = new LinkedHashMap<>();
    final Map<String, Payments.Payment> payments = new LinkedHashMap<>();
    final List<Accounts.Campaign> campaigns = new ArrayList<>();
    private final List<Received> received = new ArrayList<>();

    final Accounts accountsApi;
    final Areas areasApi;
    final Rides ridesApi;
    final Payments paymentsApi;
    final Wallet walletApi;
    final Documents documentsApi;

    /** App versions ("13.32.12.327"): below the minimum gets 415 (update required); below the latest, an update is offered. */
    public volatile String minimumAppVersion, latestAppVersion;
    /** Whether the payment processor approves pending in-app payments when the app asks for them. */
    public volatile boolean autoApprovePayments = true;
    public volatile long paymentTimeoutMillis = 600_000;

    private PubNubServer pubNub;
    private int nextId = 1000;
    private final String defaultAreaCode = "SP";

    public DriverApiServer() {
        this(DEFAULT_PORT);
    }

    public DriverApiServer(int port) {
        super(port);
        accountsApi = new Accounts(this);
        areasApi = new Areas(this);
        ridesApi = new Rides(this);
        paymentsApi = new Payments(this);
        walletApi = new Wallet(this);
        documentsApi = new Documents(this);
        accountsApi.routeDriverById();
        addArea(defaultAreaCode, "BR");
    }

    @Override
    protected synchronized Response dispatch(Request request) throws Exception {
        received.add(new Received(request));
        if (received.size() > 2000) received.remove(0);
        return super.dispatch(request);
    }

    // ---- API for tests and the start (state is guarded by this server's lock) ----

    /** Lets the server publish ride offers (NEW_RIDE, when the area queues rides) and carpool details. */
    public synchronized void setPubNub(PubNubServer pubNub) {
        this.pubNub = pubNub;
    }

    public synchronized Areas.Area addArea(String code, String country) {
        return areas.computeIfAbsent(code, c -> new Areas.Area(c, country));
    }

    public synchronized Areas.Area area(String code) {
        return areas.get(code);
    }

    public Areas.Area defaultArea() {
        return area(defaultAreaCode);
    }

    /** Countries, car catalogue and bank-detail fields. */
    public Areas catalog() {
        return areasApi;
    }

    /** An active, approved driver in the default area, logging in from the device with this IMEI. */
    public synchronized Accounts.Driver addDriver(String imei, String phone, String password) {
        Accounts.Driver d = createDriver(imei, phone, password);
        d.name = "Motorista " + d.id;
        d.email = "driver" + d.id + "@example.com";
        d.areaCode = defaultAreaCode;
        d.group("car").putAll(Map.of("brand", "Toyota", "model", "Corolla", "color", "Prata", "year", "2018",
                "license_plate", "ABC1D23", "service", "taxi"));
        return d;
    }

    public synchronized Accounts.Driver driver(String id) {
        return drivers.get(id);
    }

    public synchronized List<Accounts.Driver> drivers() {
        return new ArrayList<>(drivers.values());
    }

    /** Ends every session of the driver (the next call with its token gets 401). */
    public synchronized void endSessions(String driverId) {
        sessions.values().removeIf(driverId::equals);
    }

    /** Opens a session for the driver, as a log-in from its device does; returns the session token. */
    public synchronized String openSession(String driverId) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, driverId);
        return token;
    }

    /** Blocks an account (status blocked, inactive or not_approved) until expiresAt (epoch ms, 0 = no date), ending its sessions. */
    public synchronized void block(String driverId, String status, long expiresAt, String reason) {
        Accounts.Driver d = drivers.get(driverId);
        d.status = status;
        d.sanctionExpiresAt = expiresAt;
        d.sanctionReason = reason;
        endSessions(driverId);
    }

    /** Queues a ride offer for a driver near its last position; setup (may be null) adjusts the ride first. */
    public synchronized Rides.Ride queueOffer(String driverId, Consumer<Rides.Ride> setup) {
        Accounts.Driver d = drivers.get(driverId);
        Areas.Area area = areaOf(d);
        Rides.Ride ride = new Rides.Ride(newId());
        ride.areaCode = area.code;
        double lat = d.positions > 0 ? d.lat : area.lat, lng = d.positions > 0 ? d.lng : area.lng;
        ride.lat = lat + 0.002;
        ride.lng = lng;
        ride.destinationLat = lat + 0.02;
        ride.destinationLng = lng + 0.01;
        if (setup != null) setup.accept(ride);
        ride.offeredTo.add(driverId);
        rides.put(ride.id, ride);
        if (area.rideQueueOn && pubNub != null) pubNub.publish(driverId, Rides.offerMessage(ride));
        return ride;
    }

    public synchronized Rides.Ride ride(String id) {
        return rides.get(id);
    }

    public synchronized List<Rides.Ride> rides() {
        return new ArrayList<>(rides.values());
    }

    /** The passenger cancels: the driver learns it from its next position update. */
    public synchronized void cancelByPassenger(String rideId) {
        Rides.Ride ride = rides.get(rideId);
        ridesApi.close(ride, "CANCELED");
        ride.canceledBy = "passenger";
    }

    /** Another passenger joins a carpool ride; the passengers are sent on the ride's PubNub channel. Returns the passenger id. */
    public synchronized String joinPassenger(String rideId, String name, String paymentMethod) {
        Rides.Ride ride = rides.get(rideId);
        String id = "c" + newId();
        String translation = areas.get(ride.areaCode).paymentMethods.getOrDefault(paymentMethod, paymentMethod);
        ride.carpool = true;
        // With a passenger aboard, the driver goes to pick the new one up: the ride is back at a pickup.
        if ("IN_RIDE".equals(ride.status)) {
            ride.status = "PICKUP_PASSENGER";
            ride.arrivedAt = System.currentTimeMillis();
        }
        ride.passengers.put(id, obj("id", id, "name", name, "phone", "+5511900000000", "pin", "0000", "boarded", false,
                "payment_method", obj("method", paymentMethod, "translation", translation),
                "destination_address", ride.destinationStreet, "destination_lat", ride.destinationLat, "destination_lng", ride.destinationLng));
        ride.touch();
        if (pubNub != null) {
            Map<String, Object> details = new LinkedHashMap<>();
            ridesApi.passengers(ride).forEach((pid, o) -> {
                Map<?, ?> p = (Map<?, ?>) o, method = (Map<?, ?>) p.get("payment_method");
                details.put(pid, obj("id", pid, "name", p.get("name"), "phone", p.get("phone"),
                        "pin", p.get("pin"), "boarded", p.get("boarded"), "paymentMethod", method.get("method"),
                        "paymentMethodTranslation", method.get("translation"), "destinationAddress", p.get("destination_address"),
                        "destinationLatitude", p.get("destination_lat"), "destinationLongitude", p.get("destination_lng")));
            });
            pubNub.publish(rideId, obj("type", "CARPOOLERS_DETAILS", "passengers", details));
        }
        return id;
    }

    /** A push campaign for one driver (or every driver when driverId is null). */
    public synchronized Accounts.Campaign addPushCampaign(String driverId, String message, String url) {
        Accounts.Campaign c = new Accounts.Campaign(newId(), driverId, message, url);
        campaigns.add(c);
        return c;
    }

    public synchronized Wallet.CreditCode addCreditCode(String code, double value) {
        Wallet.CreditCode c = new Wallet.CreditCode(code, value);
        walletApi.codes.put(code, c);
        return c;
    }

    public synchronized List<Payments.Payment> payments() {
        return new ArrayList<>(payments.values());
    }

    /** The payment processor's answer to a pending in-app payment. */
    public synchronized void settlePayment(String paymentId, boolean approved) {
        paymentsApi.settle(payments.get(paymentId), approved);
    }

    public synchronized List<Documents.Document> documents(String driverId) {
        List<Documents.Document> out = new ArrayList<>();
        for (Documents.Document doc : documentsApi.documents.values()) if (doc.driverId.equals(driverId)) out.add(doc);
        return out;
    }

    /** The requests received so far (the last 2000), oldest first. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    // ---- shared by the parts ----

    Accounts.Driver createDriver(String imei, String phone, String password) {
        Accounts.Driver d = new Accounts.Driver(newId());
        d.imei = imei;
        d.phone = phone;
        d.password = password;
        d.areaCode = defaultAreaCode;
        drivers.put(d.id, d);
        return d;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    Areas.Area areaOf(Accounts.Driver d) {
        Areas.Area area = d == null ? null : areas.get(d.areaCode);
        return area != null ? area : defaultArea();
    }

    /** The driver whose session token the request carries in X-ET; 401 otherwise. */
    Accounts.Driver auth(Request r) {
        String token = r.header("X-ET");
        Accounts.Driver d = token == null ? null : drivers.get(sessions.get(token));
        if (d == null) throw halt(401, error("login", "invalid session"));
        return d;
    }

    /** 415 (update required) for an app older than the minimum version. */
    void checkVersion(Request r) {
        if (minimumAppVersion != null && compareVersions(appVersion(r), minimumAppVersion) < 0) {
            throw halt(415, error("version", "update required"));
        }
    }

    /** The version in the User-Agent, e.g. "ETDA-13.32.12.327" -> "13.32.12.327". */
    static String appVersion(Request r) {
        String agent = r.header("User-Agent") == null ? "" : r.header("User-Agent");
        return agent.substring(agent.indexOf('-') + 1);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The API's date-time format, in this machine's time zone. */
    static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** [start, end) of a month (params month 1-12 and year) or else of the last seven days. */
    static long[] period(Request r) {
        Calendar c = Calendar.getInstance();
        if (r.param("month") != null && r.param("year") != null) {
            c.clear();
            c.set(Integer.parseInt(r.param("year")), Integer.parseInt(r.param("month")) - 1, 1);
            long start = c.getTimeInMillis();
            c.add(Calendar.MONTH, 1);
            return new long[]{start, c.getTimeInMillis()};
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, -6);
        return new long[]{c.getTimeInMillis(), Long.MAX_VALUE};
    }

    /** Monday 00:00 of this week plus the given number of weeks. */
    static long weekStart(int weeks) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        c.add(Calendar.DATE, 7 * weeks);
        return c.getTimeInMillis();
    }

    /** Starts the PubNub stand-in and this server; with "imei phone password" arguments, adds that driver. */
    public static void main(String[] args) throws IOException {
        PubNubServer pubNub = new PubNubServer();
        pubNub.start();
        DriverApiServer api = new DriverApiServer();
        api.setPubNub(pubNub);
        api.start();
        if (args.length >= 3) {
            Accounts.Driver d = api.addDriver(args[0], args[1], args[2]);
            System.out.println("driver " + d.id + ": imei " + d.imei + ", phone " + d.phone);
        }
        System.out.println("driver API stand-in on http://127.0.0.1:" + api.port() + " (uploader /uploader/, directions /directions)");
        System.out.println("PubNub stand-in on http://127.0.0.1:" + pubNub.port());
    }
}
