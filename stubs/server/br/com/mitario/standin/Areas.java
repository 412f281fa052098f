// Stand-in for the area part of the driver REST API: the working areas and their settings, countries,
// working cities, service types, training, service stations, the sign-up schema (field definitions),
// the car catalogue (brands, models, colours) and the bank-detail fields of each country.
package br.com.mitario.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static br.com.mitario.standin.StandInServer.error;
import static br.com.mitario.standin.StandInServer.json;
import static br.com.mitario.standin.StandInServer.obj;

public final class Areas {

    /** A working area and its settings. Tests may change the fields while holding the server's lock. */
    public static final class Area {
        public final String code;
        public String country, currencySymbol = "R$", phone = "+551140000000", thousandSeparator = ".", decimalSeparator = ",";
        public boolean rideQueueOn, walletEnabled = true, walletTransferEnabled = true, supportChatEnabled = true;
        public boolean reOfferEnabled, tariff, additionalChargesEnabled, heatmapEnabled, creditCardRequestEnabled;
        public String bulletinBoard, walletInfoUrl, privacyUrl, termsUrl, surgePricingUrl, creditCardRequestUrl;
        public int stoppedDetectionMillis = 300_000;
        public double corporateMin = 10, corporateMax = 500;
        /** Share of each fare taken from the driver's credits. */
        public double feeRate = 0.1;
        /** Default centre for offers to a driver who hasn't sent a position. */
        public double lat = -23.5505, lng = -46.6333;
        /** Seconds at the pickup before no-show may be reported. */
        public int noShowSeconds = 120;
        public final Map<String, String> paymentMethods = new LinkedHashMap<>();
        public final Map<String, String> jobHistoryLabels = new LinkedHashMap<>();
        public final List<String> workingCities = new ArrayList<>();
        public final List<Map<String, Object>> serviceTypes = new ArrayList<>(), stations = new ArrayList<>();
        public final List<Map<String, Object>> localFields = new ArrayList<>(), globalFields = new ArrayList<>();
        /** Documents a driver files here: id_document, document_name, mandatory, expiration_date_editable. */
        public final List<Map<String, Object>> documents = new ArrayList<>();
        public final List<String> signUpSteps = new ArrayList<>(List.of("documents_upload", "local_information", "bank_details", "training"));
        public String trainingVideo = "dQw4w9WgXcQ";
        /** Whether a new driver must have the phone checked (SMS, Account Kit) before the sign-up is taken. */
        public boolean signUpPhoneCheck;

        Area(String code, String country) {
            this.code = code;
            this.country = country;
            paymentMethods.put("money", "Dinheiro");
            paymentMethods.put("credit_card", "Cartão de crédito");
            paymentMethods.put("debit_card", "Cartão de débito");
            paymentMethods.put("regular", "Pagamento pelo app");
            paymentMethods.put("corporate", "Corporativo");
            jobHistoryLabels.put("all", "Todas");
            jobHistoryLabels.put("cash", "Dinheiro");
            jobHistoryLabels.put("in_app", "Pelo app");
            workingCities.add("São Paulo");
            serviceTypes.add(obj("name", "Táxi", "param", "taxi", "requirements", "Licença de taxista"));
            serviceTypes.add(obj("name", "Executivo", "param", "executive", "requirements", "Carro sedã"));
            stations.add(obj("address", "Av. Paulista, 1000", "open_hours_description", "Seg-Sex 9h-18h",
                    "location", obj("lat", -23.5614, "lng", -46.6559), "phone", phone));
            localFields.add(field("car", "brand", "list", "Marca", 1, "endpoint", "/car/brands"));
            localFields.add(field("car", "model", "list", "Modelo", 2, "endpoint", "/car/models/{brand}", "parent_data", "brand"));
            localFields.add(field("car", "color", "list", "Cor", 3, "endpoint", "/car/colors"));
            localFields.add(field("car", "year", "text", "Ano", 4, "type_mobile", "numeric", "min_size", 4, "max_size", 4));
            localFields.add(field("car", "license_plate", "text", "Placa", 5, "min_size", 7, "max_size", 8, "mask", "AAA-9999"));
            globalFields.add(field("driver", "license_number", "text", "Número da CNH", 0, "type_mobile", "numeric", "min_size", 9, "max_size", 11));
            documents.add(obj("id_document", "7", "document_name", "Foto do motorista", "mandatory", true, "expiration_date_editable", false));
            documents.add(obj("id_document", "1", "document_name", "CNH", "mandatory", true, "expiration_date_editable", true));
            documents.add(obj("id_document", "2", "document_name", "Documento do carro", "mandatory", true, "expiration_date_editable", true));
        }

        /** The area as the session carries it (AreaData). */
        public Map<String, Object> json() {
            List<Object> methods = new ArrayList<>(), labels = new ArrayList<>();
            paymentMethods.forEach((param, txt) -> methods.add(obj("param", param, "txt", txt)));
            jobHistoryLabels.forEach((param, txt) -> labels.add(obj("param", param, "txt", txt)));
            return obj("code", code, "cnumber", phone, "csymbol", currencySymbol, "country", obj("acronym", country),
                    "is_tariff", tariff, "is_ride_queue_on", rideQueueOn, "extra", obj("bulletin_board", bulletinBoard),
                    "payment_rules", obj("thousand_separator", thousandSeparator, "decimal_separator", decimalSeparator, "decimal", true),
                    "payment_methods", obj("values", methods), "credits_wallet_enabled", walletEnabled,
                    "credits_wallet_transfer_enabled", walletTransferEnabled, "additional_charges_enabled", additionalChargesEnabled,
                    "re_offer_enabled", reOfferEnabled, "job_history_labels", labels, "is_support_chat_enabled", supportChatEnabled,
                    "driver_credit_card_can_be_requested", creditCardRequestEnabled, "driver_credit_card_request_url", creditCardRequestUrl,
                    "driver_surge_pricing_url", surgePricingUrl, "driver_heatmap_enabled", heatmapEnabled,
                    "privacy_policy_url", privacyUrl, "conditions_url", termsUrl, "driver_stopped_detection_time", stoppedDetectionMillis);
        }
    }

    /** Countries (CountryInfo: name, acronym, ddi, phone_length, phone_mask). */
    public final List<Map<String, Object>> countries = new ArrayList<>();
    /** Car brand -> models. */
    public final Map<String, List<String>> carModels = new LinkedHashMap<>();
    public final List<String> carColors = new ArrayList<>(List.of("Branco", "Preto", "Prata", "Vermelho", "Azul"));
    /** Country acronym -> bank-detail fields (FieldData). */
    public final Map<String, List<Map<String, Object>>> bankFields = new LinkedHashMap<>();

    private final DriverApiServer api;

    Areas(DriverApiServer api) {
        this.api = api;
        countries.add(obj("name", "Brasil", "acronym", "BR", "ddi", "55", "phone_length", 11, "phone_mask", "(99) 99999-9999"));
        carModels.put("Chevrolet", List.of("Onix", "Prisma", "Spin"));
        carModels.put("Fiat", List.of("Siena", "Grand Siena", "Cronos"));
        carModels.put("Toyota", List.of("Corolla", "Etios", "Prius"));
        List<Map<String, Object>> br = new ArrayList<>();
        br.add(field("bank_details", "bank", "list", "Banco", 1, "data",
                List.of(obj("value", "001", "label", "Banco do Brasil"), obj("value", "237", "label", "Bradesco"), obj("value", "341", "label", "Itaú"))));
        br.add(field("bank_details", "agency", "text", "Agência", 2, "type_mobile", "numeric", "min_size", 4, "max_size", 5));
        br.add(field("bank_details", "account", "text", "Conta", 3, "type_mobile", "numeric", "min_size", 5, "max_size", 12));
        bankFields.put("BR", br);

        api.route("GET", "/area/countries", r -> json(200, countries));
        // The sign-up screen asks by country acronym ("BR"): the cities of every area in that country.
        api.route("GET", "/area/working-cities/{country}", r -> {
            List<Object> out = new ArrayList<>();
            for (Area a : api.areas.values()) {
                if (!a.country.equalsIgnoreCase(r.var("country")) && !a.code.equals(r.var("country"))) continue;
                for (String city : a.workingCities) out.add(obj("city", city, "area_code", a.code));
            }
            return out.isEmpty() ? json(404, error("country", "no working cities")) : json(200, out);
        });
        api.route("GET", "/area/service-types/{area}", r -> json(200, area(r.var("area")).serviceTypes));
        api.route("GET", "/area/training/{area}", r -> json(200, obj("video_url", area(r.var("area")).trainingVideo)));
        api.route("GET", "/area/{area}/service-stations", r -> json(200, area(r.var("area")).stations));
        api.route("GET", "/schema", this::schema);
        api.route("GET", "/car/brands", r -> json(200, new ArrayList<>(carModels.keySet())));
        api.route("GET", "/car/models/{brand}", r -> {
            List<String> models = carModels.get(r.var("brand"));
            return models == null ? json(404, error("brand", "unknown brand")) : json(200, models);
        });
        api.route("GET", "/car/colors", r -> json(200, carColors));
        api.route("GET", "/bank-details/fields/{country}", r -> {
            List<Map<String, Object>> fields = bankFields.get(r.var("country"));
            return fields == null ? json(404, error("country", "unknown country")) : json(200, filled(fields, driver(r)));
        });
    }

    private Area area(String code) {
        Area a = api.areas.get(code);
        if (a == null) throw StandInServer.halt(404, error("area", "unknown area"));
        return a;
    }

    /** The sign-up schema of a service in an area: its own fields and the global ones, filled with what the driver filed. */
    private StandInServer.Response schema(StandInServer.Request r) {
        Area a = area(r.param("area_code"));
        String service = r.param("service");
        Accounts.Driver d = driver(r);
        List<Map<String, Object>> local = new ArrayList<>();
        for (Map<String, Object> f : a.localFields) {
            Object services = f.get("services");
            if (services == null || service == null || List.of(((String) services).split(",")).contains(service)) local.add(f);
        }
        return json(200, obj("schema", obj("driver", filled(local, d), "global_fields", filled(a.globalFields, d))));
    }

    /** The driver sending the request, if it sends a known token (sign-up screens send none). */
    private Accounts.Driver driver(StandInServer.Request r) {
        String token = r.header("X-ET");
        return token == null ? null : api.drivers.get(api.sessions.get(token));
    }

    private static List<Map<String, Object>> filled(List<Map<String, Object>> fields, Accounts.Driver d) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : fields) {
            Map<String, Object> copy = new LinkedHashMap<>(f);
            String value = d == null ? null : d.group((String) f.get("parent")).get((String) f.get("name"));
            if (value != null) copy.put("value", value);
            out.add(copy);
        }
        return out;
    }

    static Map<String, Object> field(String parent, String name, String type, String label, int order, Object... more) {
        Map<String, Object> f = obj("name", name, "parent", parent, "type", type, "type_mobile", "text", "label", label, "order", order,
                "min_size", 0, "max_size", 255);
        f.putAll(obj(more));
        return f;
    }
}
