// Stand-in for the ride-wallet part of the driver REST API: the credits balance (fees are taken from
// it), credit codes (validate, redeem), the credits statement, the earnings wallet (balance, statement,
// withdraw) and the transfer of earnings into credits.
package br.com.mitario.standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static br.com.mitario.standin.StandInServer.error;
import static br.com.mitario.standin.StandInServer.json;
import static br.com.mitario.standin.StandInServer.obj;
import static br.com.mitario.standin.StandInServer.status;

public final class Wallet {

    /** One statement line; value is signed (debits negative). */
    public static final class Entry {
        public final String id, type, description;
        public final double value;
        public final long createdAt;
        public String code, rideId, origin, destination, paymentType, customer;
        public double rideValue;

        Entry(String id, String type, double value, String description, long createdAt) {
            this.id = id;
            this.type = type;
            this.value = value;
            this.description = description;
            this.createdAt = createdAt;
        }

        Entry ride(Rides.Ride ride, String method) {
            rideId = ride.id;
            origin = ride.street + ", " + ride.number;
            destination = ride.destinationStreet;
            paymentType = method;
            customer = ride.passengerName;
            rideValue = ride.finalValue;
            return this;
        }
    }

    /** A credit code; redeemedBy is the driver who used it. */
    public static final class CreditCode {
        public final String code;
        public final double value;
        public String redeemedBy;

        CreditCode(String code, double value) {
            this.code = code;
            this.value = value;
        }
    }

    public final Map<String, CreditCode> codes = new LinkedHashMap<>();

    private final DriverApiServer api;

    Wallet(DriverApiServer api) {
        this.api = api;
        api.route("GET", "/ride-wallet/details", r -> {
            Accounts.Driver d = api.auth(r);
            return json(200, obj("balance", d.credits, "alert_limit", d.alertLimit));
        });
        api.route("GET", "/ride-wallet/validate", r -> {
            api.auth(r);
            CreditCode c = codes.get(r.param("code"));
            if (c == null) return json(404, error("code", "unknown code"));
            if (c.redeemedBy != null) return json(410, error("code", "already used"));
            return json(200, obj("value", c.value, "credit_code_template", obj("value", c.value)));
        });
        api.route("POST", "/ride-wallet/redeem", r -> {
            Accounts.Driver d = api.auth(r);
            CreditCode c = codes.get(r.param("code"));
            if (c == null) return json(404, error("code", "unknown code"));
            if (c.redeemedBy != null) return json(424, error("code", "already used"));
            c.redeemedBy = d.id;
            d.credits += c.value;
            Entry e = new Entry(api.newId(), "recharge", c.value, "Créditos", System.currentTimeMillis());
            e.code = c.code;
            d.statement.add(e);
            // The app takes this value as the new balance.
            return json(200, obj("value", d.credits));
        });
        api.route("GET", "/ride-wallet/transactions", this::transactions);
        api.route("GET", "/driver/withdraw/{id}", r -> json(200, balance(own(r))));
        api.route("POST", "/driver/withdraw/{id}", this::withdraw);
        api.route("GET", "/driver/driver-wallet-statement-history", r -> {
            Accounts.Driver d = api.auth(r);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            List<Object> out = new ArrayList<>();
            for (Entry e : d.earningsStatement) {
                out.add(obj("id", Integer.parseInt(e.id), "created_at", iso.format(new Date(e.createdAt)), "type", e.type,
                        "ride_id", e.rideId, "ride_value", e.rideValue, "fee", 0, "value", e.value, "description", e.description));
            }
            return json(200, obj("balance", d.earnings, "transactions", out));
        });
        api.route("POST", "/driver/transfer", r -> {
            Accounts.Driver d = api.auth(r);
            double value = Double.parseDouble(r.param("value"));
            if (value <= 0) return json(400, error("value", "invalid value"));
            if (value > d.earnings) return json(404, error("value", "not enough funds"));
            long now = System.currentTimeMillis();
            d.earnings -= value;
            d.credits += value;
            d.earningsStatement.add(new Entry(api.newId(), "transfer", -value, "Transferência para créditos", now));
            d.statement.add(new Entry(api.newId(), "transfer", value, "Transferência da carteira", now));
            return status(200);
        });
    }

    private Accounts.Driver own(StandInServer.Request r) {
        Accounts.Driver d = api.auth(r);
        if (!d.id.equals(r.var("id"))) throw StandInServer.halt(403, error("driver", "not your account"));
        return d;
    }

    private StandInServer.Response transactions(StandInServer.Request r) {
        Accounts.Driver d = api.auth(r);
        long[] period = DriverApiServer.period(r);
        double after = 0;
        List<Object> out = new ArrayList<>();
        for (Entry e : d.statement) {
            if (e.createdAt >= period[0]) after += e.value;
            if (e.createdAt < period[0] || e.createdAt >= period[1]) continue;
            out.add(obj("transaction_id", e.id, "value", Math.abs(e.value), "operation_type", e.value < 0 ? "debit" : "credit",
                    "type", e.type, "description", e.description, "created_at", DriverApiServer.dateTime(e.createdAt), "code", e.code,
                    "ride_id", e.rideId, "ride_origin", e.origin, "ride_destination", e.destination, "payment_type", e.paymentType,
                    "customer", e.customer == null ? null : obj("name", e.customer)));
        }
        // The balance when the period began: today's minus everything since.
        return json(200, obj("balance", d.credits, "statement", out, "total_balance_last_month", d.credits - after));
    }

    private StandInServer.Response withdraw(StandInServer.Request r) {
        Accounts.Driver d = own(r);
        double value = Double.parseDouble(r.param("value"));
        if (value <= 0) return json(400, error("value", "invalid value"));
        if (d.group("bank_details").isEmpty()) return json(412, error("bank_details", "missing"));
        if (value > d.earnings) return json(404, error("value", "not enough funds"));
        d.earnings -= value;
        d.earningsStatement.add(new Entry(api.newId(), "withdraw", -value, "Saque", System.currentTimeMillis()));
        return json(200, balance(d));
    }

    private Map<String, Object> balance(Accounts.Driver d) {
        StringBuilder bank = new StringBuilder();
        d.group("bank_details").forEach((k, v) -> bank.append(bank.length() == 0 ? "" : ", ").append(k).append(": ").append(v));
        Rides.Ride last = null;
        for (Rides.Ride ride : api.rides.values()) {
            if (d.id.equals(ride.driverId) && "FINISHED".equals(ride.status) && (last == null || ride.finishedAt >= last.finishedAt)) last = ride;
        }
        List<Double> steps = new ArrayList<>();
        for (double share : new double[]{0.25, 0.5, 1}) if (d.earnings > 0) steps.add(Math.floor(d.earnings * share * 100) / 100);
        return obj("balance_driver_wallet", d.earnings, "balance_billing", d.credits,
                "bank_details", bank.length() == 0 ? null : bank.toString(),
                "last_ride_details", last == null ? null : last.street + " - " + last.destinationStreet + ": " + last.finalValue,
                "suggested_withdraw_steps", steps);
    }
}
