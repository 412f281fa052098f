// Stand-in for the accounts part of the driver REST API: sessions (login by IMEI or by phone, validate),
// phone validation, driver properties and edits, busy state, forgot password, sign-up, app info,
// app version, invitation, push campaigns and their status, and the incentives page.
package br.com.mitario.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static br.com.mitario.standin.StandInServer.error;
import static br.com.mitario.standin.StandInServer.halt;
import static br.com.mitario.standin.StandInServer.json;
import static br.com.mitario.standin.StandInServer.obj;
import static br.com.mitario.standin.StandInServer.status;

public final class Accounts {

    /** A driver account. Tests may change the fields while holding the server's lock. */
    public static final class Driver {
        public final String id;
        public String imei, phone, password, name, email, photo, gcmId, areaCode, workingCity;
        public boolean emailVerified = true, phoneValidationRequired, fakeGpsAllowed;
        public boolean profileEnabled = true, editProfile = true, editBankDetails = true, editAddress = true, incentivesEnabled = true;
        /** active, pre_sign_up, waiting_approval, document_rejected, blocked, inactive, not_approved */
        public String status = "active";
        public String service = "taxi";
        public double ratingAverage = 4.8, minimumAllowedRating = 4.0;
        public String preSignUpNextStep, preSignUpScreen = "online";
        public List<String> allSteps = new ArrayList<>();
        /** What the driver filed, by group: "car", "address", "bank_details", ... */
        public final Map<String, Map<String, String>> groups = new LinkedHashMap<>();
        /** Sanction (shown in the lobby, or the block screen when the status blocks login). */
        public String sanctionName, sanctionReason, sanctionAdvice, billCode, billValue;
        public long sanctionExpiresAt;
        /** The ride wallet: billing credits (fees are taken from it) and the earnings wallet. */
        public String walletType = "credit";
        public double credits = 50, alertLimit = 10, earnings;
        public final List<Wallet.Entry> statement = new ArrayList<>(), earningsStatement = new ArrayList<>();
        /** What the app told the server. */
        public boolean busy = true;
        public String activeRideId, appInfo, easyLocusKey = UUID.randomUUID().toString();
        public Map<String, String> lastLogin = new LinkedHashMap<>();
        public double lat, lng;
        public int positions, passwordResets;
        public Map<String, Object> invitation;

        Driver(String id) {
            this.id = id;
        }

        public Map<String, String> group(String name) {
            return groups.computeIfAbsent(name, g -> new LinkedHashMap<>());
        }
    }

    /** A push campaign; driverId null means every driver. */
    public static final class Campaign {
        public final String id, driverId, message, url;
        public final long schedule = System.currentTimeMillis();
        /** driver id -> "received" or "read" */
        public final Map<String, String> status = new LinkedHashMap<>();

        Campaign(String id, String driverId, String message, String url) {
            this.id = id;
            this.driverId = driverId;
            this.message = message;
            this.url = url;
        }
    }

    private final DriverApiServer api;

    Accounts(DriverApiServer api) {
        this.api = api;
        api.route("POST", "/session/driver", this::login);
        api.route("POST", "/session/driver-by-phone", this::loginByPhone);
        api.route("GET", "/session/validate", this::validate);
        api.route("POST", "/driver/validate-phone", this::validatePhone);
        api.route("GET", "/driver/properties", r -> json(200, driverJson(api.auth(r))));
        api.route("PUT", "/driver/busy/{state}", this::busy);
        api.route("POST", "/driver/forgot", this::forgot);
        api.route("PUT", "/driver/home-address", this::homeAddress);
        api.route("POST", "/driver/appinfo", r -> {
            api.auth(r).appInfo = r.param("info");
            return status(200);
        });
        api.route("GET", "/app/last-version", this::lastVersion);
        api.route("POST", "/driver", this::signUp);
        api.route("GET", "/invitation", r -> {
            Driver d = api.auth(r);
            return d.invitation == null ? json(404, error("invitation", "not found")) : json(200, d.invitation);
        });
        api.route("POST", "/push-campaign-status/{id}/{type}", this::campaignStatus);
        api.route("GET", "/driver/{id}/campaign", r -> json(200, campaigns(own(r))));
        api.route("GET", "/driver/{id}/incentives", this::incentives);
    }

    /** Routes that take a driver id in the path; registered after the fixed /driver/... paths. */
    void routeDriverById() {
        api.route("GET", "/driver/{id}", r -> json(200, driverJson(own(r))));
        api.route("PATCH", "/driver/{id}", this::patch);
    }

    private Driver own(StandInServer.Request r) {
        Driver d = api.auth(r);
        if (!d.id.equals(r.var("id"))) throw halt(403, error("driver", "not your account"));
        return d;
    }

    // ---- sessions ----

    private StandInServer.Response login(StandInServer.Request r) {
        api.checkVersion(r);
        Driver d = find(x -> x.imei != null && x.imei.equals(r.param("imei")));
        // An unknown device must prove the phone number (the app then logs in by phone).
        if (d == null) return json(404, error("login", "unknown device"));
        return open(d, r);
    }

    private StandInServer.Response loginByPhone(StandInServer.Request r) throws Exception {
        api.checkVersion(r);
        Driver d = find(x -> x.phone != null && digits(x.phone).equals(digits(r.param("phone"))));
        if (d == null) return json(404, error("login", "unknown phone"));
        String expected = sha256(r.header("User-Agent") + r.param("new_imei") + "~" + r.param("phone") + "~" + r.param("password"));
        if (!expected.equals(r.param("hash"))) return json(403, error("hash", "invalid hash"));
        StandInServer.Response response = open(d, r);
        if (response.status == 200) {
            d.imei = r.param("new_imei");
            d.phoneValidationRequired = false;
        }
        return response;
    }

    private StandInServer.Response open(Driver d, StandInServer.Request r) {
        if (!d.password.equals(r.param("password"))) return json(403, error("login", "invalid password"));
        if (blocks(d)) {
            return json(402, error("driver_status", d.status, "expirated_at", d.sanctionExpiresAt, "sanction_name", d.sanctionName,
                    "reason", d.sanctionReason, "reason_advice", d.sanctionAdvice, "is_billing", d.billCode != null,
                    "bill", d.billCode == null ? null : obj("code", d.billCode, "pay", false, "value", d.billValue)));
        }
        d.lastLogin = new LinkedHashMap<>(r.params);
        if (r.param("gcm_id") != null) d.gcmId = r.param("gcm_id");
        String token = UUID.randomUUID().toString().replace("-", "");
        api.sessions.put(token, d.id);
        return json(200, session(d, token));
    }

    private StandInServer.Response validate(StandInServer.Request r) {
        String token = r.header("token") != null ? r.header("token") : r.header("X-ET");
        Driver d = token == null ? null : api.drivers.get(api.sessions.get(token));
        // A session belongs to the device that opened it.
        if (d == null || (r.param("imei") != null && !r.param("imei").equals(d.imei))) {
            return json(401, error("login", "invalid session"));
        }
        if (r.param("gcm_id") != null) d.gcmId = r.param("gcm_id");
        return json(200, session(d, token));
    }

    private StandInServer.Response validatePhone(StandInServer.Request r) {
        Driver d = find(x -> x.imei != null && x.imei.equals(r.param("imei")));
        if (d == null) return json(404, error("imei", "unknown device"));
        if (!digits(d.phone).equals(digits(r.param("phone")))) return json(403, error("phone", "phone does not match"));
        d.phoneValidationRequired = false;
        return status(200);
    }

    static boolean blocks(Driver d) {
        return "blocked".equals(d.status) || "inactive".equals(d.status) || "not_approved".equals(d.status);
    }

    Map<String, Object> session(Driver d, String token) {
        Areas.Area area = api.areaOf(d);
        return obj("session_token", token, "driver_id", d.id, "driver_name", d.name, "ride_id", d.activeRideId,
                "areas", List.of(area.json()),
                "billing", obj("type", d.walletType, "balance", d.credits, "alert_limit", d.alertLimit, "url_more_info", area.walletInfoUrl),
                "phone_validation_required", d.phoneValidationRequired, "is_fake_gps_allowed", d.fakeGpsAllowed,
                "corporate_min_value", area.corporateMin, "corporate_max_value", area.corporateMax,
                "rating_average", d.ratingAverage, "minimum_allowed_average", d.minimumAllowedRating,
                "driver_profile_enabled", d.profileEnabled, "pre_sign_up_next_step", d.preSignUpNextStep,
                "all_steps", d.allSteps, "pre_sign_up_screen_confirmation", d.preSignUpScreen, "status", d.status,
                "service", d.service, "edit_profile", d.editProfile, "edit_bank_details", d.editBankDetails,
                "edit_address", d.editAddress, "easy_locus_key", d.easyLocusKey, "show_incentives", d.incentivesEnabled,
                "error", d.sanctionReason == null ? null : obj("messages", obj("sanction_name", d.sanctionName,
                        "reason", d.sanctionReason, "reason_advice", d.sanctionAdvice, "expirated_at", d.sanctionExpiresAt)));
    }

    static Map<String, Object> driverJson(Driver d) {
        Map<String, String> car = d.group("car");
        Map<String, String> address = d.group("address");
        return obj("id", d.id, "name", d.name, "phone", d.phone, "email", d.email, "email_verified", d.emailVerified,
                "pre_sign_up_next_step", d.preSignUpNextStep, "status", d.status,
                "minimum_allowed_average", d.minimumAllowedRating, "rating_average", d.ratingAverage,
                "is_fake_gps_allowed", d.fakeGpsAllowed, "driver_profile_enabled", d.profileEnabled,
                "edit_profile", d.editProfile, "edit_bank_details", d.editBankDetails, "edit_address", d.editAddress,
                "pre_sign_up_screen_confirmation", d.preSignUpScreen, "photo", d.photo,
                "car", car.isEmpty() ? null : car, "address", address.isEmpty() ? null : address);
    }

    // ---- driver edits ----

    private StandInServer.Response busy(StandInServer.Request r) {
        api.checkVersion(r);
        Driver d = api.auth(r);
        switch (r.var("state")) {
            case "0":
                // A driver in a ride can't go free; the app opens the ride it is told about.
                if (d.activeRideId != null) return json(406, error("ride_id", d.activeRideId));
                d.busy = false;
                return status(200);
            case "1":
                d.busy = true;
                return status(200);
            default:
                return json(400, error("status", "unknown state"));
        }
    }

    private StandInServer.Response patch(StandInServer.Request r) {
        Driver d = own(r);
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String key = e.getKey(), value = e.getValue();
            int bracket = key.indexOf('[');
            if (bracket > 0 && key.endsWith("]")) {
                d.group(key.substring(0, bracket)).put(key.substring(bracket + 1, key.length() - 1), value);
            } else if ("email".equals(key)) {
                if (!value.equals(d.email)) d.emailVerified = false;
                d.email = value;
            } else if ("area_code".equals(key)) {
                if (api.areas.containsKey(value)) d.areaCode = value;
            } else if ("completed_pre_sign_up_step".equals(key)) {
                completeStep(d, value);
            } else {
                d.group("").put(key, value);
            }
        }
        if (d.group("car").containsKey("service")) d.service = d.group("car").get("service");
        return status(200);
    }

    /** Moves the driver to the step after the completed one; after the last, the account waits for approval. */
    static void completeStep(Driver d, String step) {
        if (d.preSignUpNextStep == null || !d.preSignUpNextStep.equalsIgnoreCase(step)) return;
        int next = d.allSteps.indexOf(d.preSignUpNextStep) + 1;
        if (next > 0 && next < d.allSteps.size()) {
            d.preSignUpNextStep = d.allSteps.get(next);
        } else {
            d.preSignUpNextStep = null;
            d.status = "waiting_approval";
        }
    }

    private StandInServer.Response homeAddress(StandInServer.Request r) {
        Driver d = api.auth(r);
        if (!d.editAddress) return json(403, error("address", "address can't be edited"));
        for (String key : new String[]{"street", "number", "neighborhood", "city", "state"}) {
            if (r.param(key) != null) d.group("address").put(key, r.param(key));
        }
        return status(200);
    }

    private StandInServer.Response forgot(StandInServer.Request r) {
        Driver d = find(x -> x.email != null && x.email.equalsIgnoreCase(r.param("email")));
        if (d == null) return json(404, error("email", "not found"));
        d.passwordResets++;
        return status(200);
    }

    // ---- sign-up ----

    private StandInServer.Response signUp(StandInServer.Request r) {
        String phone = r.param("phone"), email = r.param("email"), imei = r.param("imei");
        Areas.Area area = api.areas.getOrDefault(r.param("area_code"), api.defaultArea());
        if (area.signUpPhoneCheck && !"1".equals(r.param("is_phone_verified"))) return json(412, error("phone", "phone not verified"));
        if (find(x -> (phone != null && digits(phone).equals(digits(x.phone)))
                || (email != null && email.equalsIgnoreCase(x.email)) || (imei != null && imei.equals(x.imei))) != null) {
            return json(400, error("driver", "already registered"));
        }
        if (phone == null || imei == null || r.param("password") == null || r.param("name") == null) {
            return json(422, error("driver", "missing fields"));
        }
        Driver d = api.createDriver(imei, phone, r.param("password"));
        d.name = r.param("name");
        d.email = email;
        d.emailVerified = false;
        d.areaCode = area.code;
        d.workingCity = r.param("working_city");
        d.gcmId = r.param("gcm_id");
        if (r.param("car[service]") != null) d.service = r.param("car[service]");
        d.group("car").put("service", d.service);
        d.status = "pre_sign_up";
        d.allSteps = new ArrayList<>(area.signUpSteps);
        d.preSignUpNextStep = d.allSteps.isEmpty() ? null : d.allSteps.get(0);
        d.lastLogin = new LinkedHashMap<>(r.params);
        return json(201, obj("driver_id", d.id));
    }

    // ---- app version ----

    private StandInServer.Response lastVersion(StandInServer.Request r) {
        api.checkVersion(r);
        String app = DriverApiServer.appVersion(r);
        if (api.latestAppVersion != null && DriverApiServer.compareVersions(app, api.latestAppVersion) < 0) {
            return json(200, obj("version", api.latestAppVersion));
        }
        return json(404, error("version", "no newer version"));
    }

    // ---- push campaigns ----

    private List<Map<String, Object>> campaigns(Driver d) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Campaign c : api.campaigns) {
            if (c.driverId == null || c.driverId.equals(d.id)) {
                out.add(obj("message", c.message, "url", c.url, "schedule", String.valueOf(c.schedule), "campaign_id", c.id));
            }
        }
        return out;
    }

    private StandInServer.Response campaignStatus(StandInServer.Request r) {
        Driver d = api.auth(r);
        String type = r.var("type");
        if (!"received".equals(type) && !"read".equals(type)) return json(400, error("type", "unknown status"));
        for (Campaign c : api.campaigns) {
            if (c.id.equals(r.var("id")) && (c.driverId == null || c.driverId.equals(d.id))) {
                // "read" is final: a late "received" doesn't undo it.
                if (!"read".equals(c.status.get(d.id))) c.status.put(d.id, type);
                return status(200);
            }
        }
        return json(404, error("campaign", "not found"));
    }

    // ---- incentives page (WebView) ----

    private StandInServer.Response incentives(StandInServer.Request r) {
        Driver d = own(r);
        long weekStart = DriverApiServer.weekStart(0);
        int rides = 0;
        for (Rides.Ride ride : api.rides.values()) {
            if (d.id.equals(ride.driverId) && "FINISHED".equals(ride.status) && ride.finishedAt >= weekStart) rides++;
        }
        String html = "<html><body><h1>Incentives</h1><p>" + escape(d.name) + "</p><p>Rides this week: " + rides
                + "</p></body></html>";
        return StandInServer.bytes(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // ---- helpers ----

    private Driver find(java.util.function.Predicate<Driver> p) {
        for (Driver d : api.drivers.values()) if (p.test(d)) return d;
        return null;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String sha256(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format(Locale.US, "%02x", b));
        }
        return hex.toString();
    }
}
