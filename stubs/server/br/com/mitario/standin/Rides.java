// Stand-in for the ride part of the driver REST API: taxi positions (which hand out the queued ride
// offers and the state of the ride in progress), accepting and refusing offers, the ride (status,
// boarding, cancel, refresh), taximeter uploads, job history, and the directions service.
package br.com.mitario.standin;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static br.com.mitario.standin.StandInServer.error;
import static br.com.mitario.standin.StandInServer.json;
import static br.com.mitario.standin.StandInServer.obj;
import static br.com.mitario.standin.StandInServer.status;

public final class Rides {

    /** A ride request: an offer while AUCTION, then the driver's ride. Tests may change it while holding the server's lock. */
    public static final class Ride {
        public final String id;
        public long createdAt = System.currentTimeMillis();
        /** AUCTION, ACCEPTED_BY_DRIVER, PICKUP_PASSENGER, IN_RIDE, PENDING_PAYMENT, FINISHED, CANCELED */
        public String status = "AUCTION";
        public String driverId, areaCode;
        public final Set<String> offeredTo = new LinkedHashSet<>(), refusedBy = new LinkedHashSet<>();
        public String title = "Nova corrida", color = "#FFC107", brand = "Easy";
        public String street = "Rua Augusta", number = "100", neighborhood = "Consolação", city = "São Paulo", state = "SP", reference = "";
        public double lat, lng;
        public String destinationStreet = "Av. Paulista, 1578";
        public double destinationLat, destinationLng;
        /** pin: the passenger's PIN as the API holds and sends it, salted and hashed; the passenger tells the driver "123". */
        public String passengerId, passengerName = "Maria", passengerPhone = "+5511988887777", pin = Payments.pinHash("123");
        public String paymentMethod = "money";
        public double fareEstimate = 25, surgeMultiplier = 1;
        public Double guaranteedPrice;
        public int offerShowTime = 15, tip;
        public long offerExpiresAt = createdAt + 120_000;
        public String taximeterType = "tracking", formula = "4.5 + 2.1 * distanceInKm + 0.4 * durationInMinutes", formulaId = "default";
        public boolean enablePin, freeChat = true, carpool;
        public String chatType = "pubnub";
        /** Carpool passengers besides the first: id -> PassengerData fields. */
        public final Map<String, Map<String, Object>> passengers = new LinkedHashMap<>();
        public long updatedAt = createdAt, acceptedAt, arrivedAt, boardedAt, finishedAt;
        public boolean boarded;
        /** What the app sent: accept/refuse tracking, boarding, taximeter upload, cancel reason. */
        public Map<String, String> acceptParams, refuseParams, taximeter;
        public String cancelReason, canceledBy;
        public double finalValue;

        Ride(String id) {
            this.id = id;
            this.passengerId = "c" + id;
        }

        void touch() {
            // Second resolution on the wire: make sure a change is seen as newer.
            updatedAt = Math.max(System.currentTimeMillis(), updatedAt + 1000);
        }

        boolean open() {
            return !"FINISHED".equals(status) && !"CANCELED".equals(status);
        }
    }

    private final DriverApiServer api;

    Rides(DriverApiServer api) {
        this.api = api;
        api.route("PUT", "/taxi-position", this::position);
        api.route("PUT", "/ride-offer/{id}", this::accept);
        api.route("DELETE", "/ride-offer/{id}", r -> {
            Accounts.Driver d = api.auth(r);
            Ride ride = api.rides.get(r.var("id"));
            if (ride == null || !ride.offeredTo.contains(d.id)) return json(404, error("ride", "no such offer"));
            ride.refusedBy.add(d.id);
            ride.refuseParams = new LinkedHashMap<>(r.params);
            return status(200);
        });
        api.route("GET", "/ride/rideshistory", this::history);
        api.route("GET", "/ride/driver/{id}", r -> {
            api.checkVersion(r);
            Ride ride = own(r);
            return json(200, rideJson(ride, "1".equals(r.param("send_messaging"))));
        });
        api.route("DELETE", "/ride/{id}", r -> {
            Ride ride = own(r);
            if (!ride.open()) return json(409, error("ride", "ride is over"));
            close(ride, "CANCELED");
            ride.canceledBy = "driver";
            ride.cancelReason = r.param("reason");
            return status(200);
        });
        api.route("PUT", "/ride/boarding/{id}", this::boarding);
        api.route("POST", "/ride/boarding/{id}", this::passengersBoarded);
        api.route("POST", "/ride-taximeter/{id}", r -> {
            Ride ride = own(r);
            ride.taximeter = new LinkedHashMap<>(r.params);
            if ("IN_RIDE".equals(ride.status)) {
                ride.status = "PENDING_PAYMENT";
                ride.touch();
            }
            return status(200);
        });
        api.route("GET", "/directions/direction", this::direction);
    }

    private Ride own(StandInServer.Request r) {
        Accounts.Driver d = api.auth(r);
        Ride ride = api.rides.get(r.var("id"));
        if (ride == null || !d.id.equals(ride.driverId)) throw StandInServer.halt(404, error("ride", "not found"));
        return ride;
    }

    /** Ends a ride: the driver no longer has it in progress; a cancelled one leaves the driver free. */
    void close(Ride ride, String status) {
        ride.status = status;
        ride.finishedAt = System.currentTimeMillis();
        ride.touch();
        Accounts.Driver d = api.drivers.get(ride.driverId);
        if (d != null && ride.id.equals(d.activeRideId)) d.activeRideId = null;
        if (d != null && "CANCELED".equals(status)) d.busy = false;
    }

    // ---- positions and offers ----

    private StandInServer.Response position(StandInServer.Request r) {
        api.checkVersion(r);
        Accounts.Driver d = api.auth(r);
        double[] at = decodeGeohash(r.param("geohash"));
        d.lat = at[0];
        d.lng = at[1];
        d.positions++;
        String rideId = r.param("ride_id");
        if (rideId != null) {
            Ride ride = api.rides.get(rideId);
            if (ride == null || !d.id.equals(ride.driverId)) return json(404, error("ride", "not found"));
            return json(200, rideState(ride, d));
        }
        List<Object> offers = new ArrayList<>();
        long now = System.currentTimeMillis();
        if (!d.busy && d.activeRideId == null) {
            for (Ride ride : api.rides.values()) {
                if ("AUCTION".equals(ride.status) && ride.offeredTo.contains(d.id) && !ride.refusedBy.contains(d.id)
                        && now < ride.offerExpiresAt) {
                    offers.add(offerJson(ride));
                }
            }
        }
        return offers.isEmpty() ? status(204) : json(200, obj("ride_offers", offers, "list_offer_show_time", 15));
    }

    /** What a position update tells the driver about the ride in progress; arriving at the pickup is noticed here. */
    private Map<String, Object> rideState(Ride ride, Accounts.Driver d) {
        long now = System.currentTimeMillis();
        if ("ACCEPTED_BY_DRIVER".equals(ride.status) && distance(d.lat, d.lng, ride.lat, ride.lng) <= 150) {
            ride.status = "PICKUP_PASSENGER";
            ride.arrivedAt = now;
            ride.touch();
        }
        boolean waiting = "PICKUP_PASSENGER".equals(ride.status);
        int noShowSeconds = api.areaOf(d).noShowSeconds;
        long waited = waiting ? (now - ride.arrivedAt) / 1000 : 0;
        return obj("canceled", "CANCELED".equals(ride.status), "ride_updated_at", DriverApiServer.dateTime(ride.updatedAt),
                "nearby_customer", waiting, "can_cancel", "ACCEPTED_BY_DRIVER".equals(ride.status) || waiting,
                "enable_no_show", waiting && waited >= noShowSeconds, "enable_no_show_countdown", waiting,
                "enable_no_show_time_in_seconds", waiting ? Math.max(0, noShowSeconds - waited) : 0,
                "start_taximeter", "IN_RIDE".equals(ride.status));
    }

    Map<String, Object> offerJson(Ride ride) {
        return obj("ride_request_id", ride.id, "title", ride.title, "color", ride.color, "lat", ride.lat, "lng", ride.lng,
                "street", ride.street, "number", ride.number, "neighborhood", ride.neighborhood, "reference", ride.reference,
                "city", ride.city, "state", ride.state, "pickup", pickup(ride), "destination", destination(ride),
                "offer_show_time", ride.offerShowTime, "tip", ride.tip, "has_voucher", false, "brand", ride.brand,
                "integrational_ride_visibility_in_offer", false, "initial_payment_method", method(ride, ride.paymentMethod));
    }

    /** The NEW_RIDE message sent on the driver's PubNub channel. */
    static Map<String, Object> offerMessage(Ride ride) {
        return obj("type", "NEW_RIDE", "ride", obj("_id", ride.id, "title", ride.title, "color", ride.color, "lat", ride.lat,
                "lng", ride.lng, "street", ride.street, "number", ride.number, "neighborhood", ride.neighborhood,
                "reference", ride.reference, "city", ride.city, "state", ride.state, "dest_location", ride.destinationStreet,
                "offer_show_time", ride.offerShowTime));
    }

    private StandInServer.Response accept(StandInServer.Request r) {
        Accounts.Driver d = api.auth(r);
        Ride ride = api.rides.get(r.var("id"));
        if (ride == null || !ride.offeredTo.contains(d.id)) return json(404, error("ride", "no such offer"));
        // A repeated accept of the driver's own ride gets the ride again.
        if (d.id.equals(ride.driverId)) return json(201, rideJson(ride, true));
        if (!"AUCTION".equals(ride.status) || System.currentTimeMillis() >= ride.offerExpiresAt) {
            return json(410, error("ride", "taken or expired"));
        }
        if (api.areaOf(d).walletEnabled && "credit".equals(d.walletType) && d.credits <= 0) {
            return json(402, error("is_billing", true));
        }
        ride.status = "ACCEPTED_BY_DRIVER";
        ride.driverId = d.id;
        ride.acceptedAt = System.currentTimeMillis();
        ride.acceptParams = new LinkedHashMap<>(r.params);
        ride.touch();
        d.activeRideId = ride.id;
        d.busy = true;
        return json(201, rideJson(ride, "1".equals(r.param("send_messaging"))));
    }

    // ---- the ride ----

    private StandInServer.Response boarding(StandInServer.Request r) {
        Ride ride = own(r);
        for (JsonElement e : r.json().getAsJsonArray()) {
            String customer = e.getAsJsonObject().get("customer_id").getAsString();
            boolean noShow = "1".equals(e.getAsJsonObject().get("no_show").getAsString());
            if (customer.equals(ride.passengerId)) {
                if (noShow) {
                    close(ride, "CANCELED");
                    ride.canceledBy = "no_show";
                } else {
                    board(ride);
                }
            } else if (ride.passengers.containsKey(customer)) {
                if (noShow) ride.passengers.remove(customer);
                else ride.passengers.get(customer).put("boarded", true);
                // The first passenger aboard and no one left to pick up: the ride goes on.
                if (ride.open() && ride.boarded && customer(ride).get("id").equals(ride.passengerId)) ride.status = "IN_RIDE";
                ride.touch();
            } else {
                return json(400, error("customer_id", "not in this ride"));
            }
        }
        return status(200);
    }

    private StandInServer.Response passengersBoarded(StandInServer.Request r) {
        Ride ride = own(r);
        Map<?, ?> body = StandInServer.GSON.fromJson(r.json(), Map.class);
        for (Object id : body.get("boarded") == null ? List.of() : (List<?>) body.get("boarded")) {
            if (id.equals(ride.passengerId)) board(ride);
            else if (ride.passengers.containsKey(id)) ride.passengers.get(id).put("boarded", true);
        }
        for (Object id : body.get("missing") == null ? List.of() : (List<?>) body.get("missing")) ride.passengers.remove(id);
        ride.touch();
        return json(200, rideJson(ride, false));
    }

    private static void board(Ride ride) {
        ride.boarded = true;
        ride.boardedAt = System.currentTimeMillis();
        if (ride.open()) ride.status = "IN_RIDE";
        ride.touch();
    }

    Map<String, Object> rideJson(Ride ride, boolean withMessaging) {
        List<Object> allowed = new ArrayList<>();
        for (String param : api.areas.get(ride.areaCode).paymentMethods.keySet()) allowed.add(method(ride, param));
        List<Object> messaging = List.of(
                obj("id", "1", "text", "Estou a caminho", "type", "D2P", "name", "on_my_way"),
                obj("id", "2", "text", "Cheguei", "type", "D2P", "name", "arrived"),
                obj("id", "3", "text", "Estou chegando", "type", "P2D", "name", "coming"));
        Map<String, Object> customer = customer(ride), passengers = passengers(ride);
        return obj("ride_id", ride.id, "customer", customer, "label_call_passenger", "Ligar para " + customer.get("name"),
                "ride_request", obj("pickup", pickup(ride), "destination", destination(ride)), "status", ride.status,
                "messaging", withMessaging ? messaging : null,
                "taximeter", obj("type", ride.taximeterType, "service", "taxi", "minimum_accuracy", 50, "minimum_speed", 1,
                        "boarding_fee", 4.5, "waiting_time", false, "identifier", ride.formulaId, "ride_price_formula", ride.formula),
                "is_offline", false, "fare_estimate", ride.fareEstimate, "allowed_payments", allowed,
                "initial_payment_method", method(ride, ride.paymentMethod), "is_carpool", ride.carpool,
                "passengers", passengers, "drop_off_order", new ArrayList<>(passengers.keySet()),
                "updated_at", DriverApiServer.dateTime(ride.updatedAt), "surge_multiplier", ride.surgeMultiplier,
                "enable_pin", ride.enablePin, "extra_value_maximum_value", 50, "free_chat_available", ride.freeChat,
                "guaranteed_price", ride.guaranteedPrice, "chat_type", ride.chatType, "integrational_ride_reference", ride.id,
                "request_brand", ride.brand);
    }

    /** Every passenger of the ride by id, the first passenger first (the drop-off order). */
    Map<String, Object> passengers(Ride ride) {
        Map<String, Object> all = new LinkedHashMap<>();
        all.put(ride.passengerId, passenger(ride));
        all.putAll(ride.passengers);
        return all;
    }

    /** The passenger the driver is to pick up next; once all are aboard, the first passenger. */
    private Map<String, Object> customer(Ride ride) {
        if (ride.boarded) {
            for (Map<String, Object> p : ride.passengers.values()) if (!Boolean.TRUE.equals(p.get("boarded"))) return p;
        }
        return passenger(ride);
    }

    private Map<String, Object> passenger(Ride ride) {
        return obj("id", ride.passengerId, "name", ride.passengerName, "phone", ride.passengerPhone, "pin", ride.pin,
                "boarded", ride.boarded, "payment_method", method(ride, ride.paymentMethod),
                "destination_address", ride.destinationStreet, "destination_lat", ride.destinationLat, "destination_lng", ride.destinationLng);
    }

    private static Map<String, Object> pickup(Ride ride) {
        return obj("state", ride.state, "city", ride.city, "neighborhood", ride.neighborhood, "street", ride.street,
                "number", ride.number, "reference", ride.reference, "geohash", encodeGeohash(ride.lat, ride.lng));
    }

    private static Map<String, Object> destination(Ride ride) {
        return ride.destinationStreet == null ? null
                : obj("street", ride.destinationStreet, "geohash", encodeGeohash(ride.destinationLat, ride.destinationLng));
    }

    /** A payment method with its name in the ride's area. */
    private Map<String, Object> method(Ride ride, String method) {
        return obj("method", method, "translation", api.areas.get(ride.areaCode).paymentMethods.getOrDefault(method, method));
    }

    // ---- job history ----

    private StandInServer.Response history(StandInServer.Request r) {
        Accounts.Driver d = api.auth(r);
        long[] period = "last_week".equals(r.param("period_type")) ? new long[]{DriverApiServer.weekStart(-1), DriverApiServer.weekStart(0)}
                : DriverApiServer.period(r);
        List<Object> out = new ArrayList<>();
        for (Ride ride : api.rides.values()) {
            if (!d.id.equals(ride.driverId) || !"FINISHED".equals(ride.status)) continue;
            if (ride.createdAt < period[0] || ride.createdAt >= period[1]) continue;
            Payments.Payment paid = api.payments.values().stream()
                    .filter(p -> p.rideId.equals(ride.id) && "finished".equals(p.status)).findFirst().orElse(null);
            out.add(obj("_id", ride.id, "created_at", DriverApiServer.dateTime(ride.createdAt), "info", ride.destinationStreet,
                    "customer", obj("name", ride.passengerName), "brand", ride.brand,
                    "address", obj("FormattedAddress", ride.street + ", " + ride.number + " - " + ride.neighborhood, "reference", ride.reference),
                    "initial_payment_method", method(ride, ride.paymentMethod),
                    "payment", paid == null ? null : obj("final_value", ride.finalValue, "pay_method", paid.method,
                            "processed", Payments.inApp(paid.method))));
        }
        return json(200, obj("rides_history", out));
    }

    // ---- directions ----

    /** A route as a straight line in ten legs, at 30 km/h. The key is the one the session handed out. */
    private StandInServer.Response direction(StandInServer.Request r) {
        String key = r.header("Authorization");
        if (key == null || api.drivers.values().stream().noneMatch(d -> key.equals(d.easyLocusKey))) {
            return json(401, error("authorization", "invalid key"));
        }
        double lat1 = Double.parseDouble(r.param("origin_latitude")), lng1 = Double.parseDouble(r.param("origin_longitude"));
        double lat2 = Double.parseDouble(r.param("destination_latitude")), lng2 = Double.parseDouble(r.param("destination_longitude"));
        int meters = (int) Math.round(distance(lat1, lng1, lat2, lng2));
        List<Object> points = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            points.add(obj("latitude", lat1 + (lat2 - lat1) * i / 10, "longitude", lng1 + (lng2 - lng1) * i / 10));
        }
        return json(200, obj("travel_time", (int) Math.round(meters / (30 / 3.6)), "travel_length", meters, "coordinates", points));
    }

    // ---- geometry ----

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    static String encodeGeohash(double lat, double lng) {
        double[] latRange = {-90, 90}, lngRange = {-180, 180};
        StringBuilder hash = new StringBuilder();
        int bits = 0, ch = 0;
        boolean even = true;
        while (hash.length() < 12) {
            double[] range = even ? lngRange : latRange;
            double value = even ? lng : lat, mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bits == 5) {
                hash.append(BASE32.charAt(ch));
                bits = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }

    /** The centre of a geohash cell as {lat, lng}. */
    static double[] decodeGeohash(String hash) {
        double[] latRange = {-90, 90}, lngRange = {-180, 180};
        boolean even = true;
        for (char c : (hash == null ? "" : hash).toCharArray()) {
            int value = BASE32.indexOf(c);
            for (int bit = 4; bit >= 0; bit--) {
                double[] range = even ? lngRange : latRange;
                double mid = (range[0] + range[1]) / 2;
                if ((value >> bit & 1) == 1) range[0] = mid;
                else range[1] = mid;
                even = !even;
            }
        }
        return new double[]{(latRange[0] + latRange[1]) / 2, (lngRange[0] + lngRange[1]) / 2};
    }
}
