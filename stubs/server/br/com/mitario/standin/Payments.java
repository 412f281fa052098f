// Stand-in for the payment part of the driver REST API: POST /payment and GET/DELETE /payment/{id}.
// Cash and card payments finish at once; in-app payments (regular, corporate) need the passenger's PIN
// and stay pending until the payment processor (auto-approval, or a test) settles them.
package br.com.mitario.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import static br.com.mitario.standin.StandInServer.error;
import static br.com.mitario.standin.StandInServer.json;
import static br.com.mitario.standin.StandInServer.obj;

public final class Payments {

    /** One payment as received. status: pending, finished, rejected, expired, canceled. */
    public static final class Payment {
        public final String id, rideId, driverId, method;
        public final double value, extraValue;
        public final Map<String, String> params;
        public final long createdAt = System.currentTimeMillis();
        public String status;

        Payment(String id, String rideId, String driverId, String method, double value, double extraValue, Map<String, String> params) {
            this.id = id;
            this.rideId = rideId;
            this.driverId = driverId;
            this.method = method;
            this.value = value;
            this.extraValue = extraValue;
            this.params = params;
        }
    }

    private final DriverApiServer api;

    Payments(DriverApiServer api) {
        this.api = api;
        api.route("POST", "/payment", this::post);
        api.route("GET", "/payment/{id}", r -> {
            Payment p = own(r);
            if ("pending".equals(p.status) && System.currentTimeMillis() - p.createdAt > api.paymentTimeoutMillis) {
                p.status = "expired";
            } else if ("pending".equals(p.status) && api.autoApprovePayments) {
                settle(p, true);
            }
            return answer(p);
        });
        api.route("DELETE", "/payment/{id}", r -> {
            Payment p = own(r);
            if ("finished".equals(p.status)) return json(409, obj("payment_id", p.id));
            p.status = "canceled";
            return json(200, obj("payment_id", p.id));
        });
    }

    static boolean inApp(String method) {
        return "regular".equals(method) || "corporate".equals(method);
    }

    private Payment own(StandInServer.Request r) {
        Accounts.Driver d = api.auth(r);
        Payment p = api.payments.get(r.var("id"));
        if (p == null || !p.driverId.equals(d.id)) throw StandInServer.halt(404, error("payment", "not found"));
        return p;
    }

    private StandInServer.Response post(StandInServer.Request r) {
        Accounts.Driver d = api.auth(r);
        Rides.Ride ride = api.rides.get(r.param("ride_id"));
        if (ride == null || !d.id.equals(ride.driverId)) return json(404, error("ride", "not found"));
        if ("CANCELED".equals(ride.status)) return json(410, error("ride", "canceled"));
        // The app retries: a ride already paid, or with a payment under way, gets that payment again.
        for (Payment p : api.payments.values()) {
            if (p.rideId.equals(ride.id) && ("finished".equals(p.status) || "pending".equals(p.status))) return answer(p);
        }
        if ("FINISHED".equals(ride.status)) return json(410, error("ride", "over"));
        String method = r.param("payment_method") == null ? "money" : r.param("payment_method");
        Payment p = new Payment(api.newId(), ride.id, d.id, method, number(r.param("value")), number(r.param("extra_value")),
                new LinkedHashMap<>(r.params));
        api.payments.put(p.id, p);
        Areas.Area area = api.areaOf(d);
        if (!inApp(method)) {
            settle(p, true);
        } else if (!ride.pin.equals(r.param("pin"))) {
            p.status = "rejected";
        } else if ("corporate".equals(method) && (p.value < area.corporateMin || p.value > area.corporateMax)) {
            p.status = "rejected";
        } else {
            p.status = "pending";
        }
        return answer(p);
    }

    private static StandInServer.Response answer(Payment p) {
        int code;
        switch (p.status) {
            case "finished": code = 200; break;
            case "pending": code = 201; break;
            case "rejected": code = 401; break;
            case "expired": code = 408; break;
            default: code = 409; break;
        }
        return json(code, obj("payment_id", p.id, "status", p.status));
    }

    /** The processor's answer: approval finishes the ride, pays in-app fares into the driver's wallet and takes the fee from the credits. */
    void settle(Payment p, boolean approved) {
        if (!"pending".equals(p.status) && p.status != null) return;
        if (!approved) {
            p.status = "rejected";
            return;
        }
        p.status = "finished";
        Rides.Ride ride = api.rides.get(p.rideId);
        Accounts.Driver d = api.drivers.get(p.driverId);
        ride.finalValue = p.value + p.extraValue;
        api.ridesApi.close(ride, "FINISHED");
        long now = System.currentTimeMillis();
        double fee = Math.round(ride.finalValue * api.areaOf(d).feeRate * 100) / 100.0;
        d.credits -= fee;
        d.statement.add(new Wallet.Entry(api.newId(), "ride", -fee, "Taxa da corrida " + ride.id, now).ride(ride, p.method));
        if (inApp(p.method)) {
            d.earnings += ride.finalValue;
            d.earningsStatement.add(new Wallet.Entry(api.newId(), "ride", ride.finalValue, "Corrida " + ride.id, now).ride(ride, p.method));
        }
    }

    /** A passenger's PIN as the API holds it and the app sends it: MD5 hex of the salt and the MD5 hex of the digits. */
    public static String pinHash(String pin) {
        return md5("SALT_PLACEHOLDER" + md5(pin));
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double number(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }
}
