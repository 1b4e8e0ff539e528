/*
 * STAND-IN for the province water company's API (api.province.example/apiSmartApp/1.0/) and the
 * platform's electricity and water bills (ew/bill, the customer codes kept in a user's account), part
 * of the backend stand-in (StandInServer). Water customers and their bills come from
 * stubs/backend/data/water.json: a customer search filters on every field it is given, a customer's
 * bills are looked up by code, newest period first; supply registrations and feedback are checked
 * for their required fields and kept in memory. The platform's bills come from
 * stubs/backend/data/bills.json, filtered by type, customer code and month, newest first, paged; a
 * user's customer code goes into their account record, which the account lookup then returns.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

final class Water implements StandInServer.Area {
    private static final String BASE = "/apiSmartApp/1.0/";

    private final JsonObject data = StandInServer.data("water.json").getAsJsonObject();
    private final JsonArray platformBills = StandInServer.data("bills.json").getAsJsonArray();
    private final List<JsonObject> registrations = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    /** A user's record (username, password, account) by username; null when there is none. */
    private final Function<String, JsonObject> users;

    Water(Function<String, JsonObject> users) {
        this.users = users;
    }

    @Override
    public Object answer(StandInServer.Request r, String subject) {
        if (r.is("GET", "/ew/bill")) return platformBills(r.query());
        if (r.is("PUT", "/account/user/*/water-customer-code")) return saveCode(r, subject, "waterCustomerCode");
        if (r.is("PUT", "/account/user/*/electricity-customer-code")) return saveCode(r, subject, "electricityCustomerCode");
        if (!r.host.equals("api.province.example")) return null;
        if (r.is("POST", BASE + "ctnGetDSKH")) return customers(r.json().getAsJsonObject());
        if (r.is("POST", BASE + "ctnGetDSHD")) return bills(text(r.json().getAsJsonObject(), "idkh"));
        if (r.is("POST", BASE + "ctnSetYeuCauLapDat")) {
            return store(registrations, r.json().getAsJsonObject(),
                    "loaiyc", "makv", "tenkh", "sdt", "email", "duongpho", "maphuong", "maquan");
        }
        if (r.is("POST", BASE + "ctnSetKhachHangGopY")) {
            return store(feedback, r.json().getAsJsonObject(), "hoten", "sdt", "email", "noidung");
        }
        return null;
    }

    /** The customers whose code (or old code) is idkh and whose name and address hold tenkh and diachi. */
    private JsonObject customers(JsonObject query) {
        String code = text(query, "idkh");
        String name = text(query, "tenkh").toLowerCase(Locale.ROOT);
        String address = text(query, "diachi").toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("customers")) {
            JsonObject customer = element.getAsJsonObject();
            if (!code.isEmpty() && !code.equalsIgnoreCase(text(customer, "IDKH")) && !code.equalsIgnoreCase(text(customer, "IDKHCU"))) continue;
            if (!text(customer, "TENKH").toLowerCase(Locale.ROOT).contains(name)) continue;
            if (!text(customer, "DIACHI").toLowerCase(Locale.ROOT).contains(address)) continue;
            found.add(customer);
        }
        return wrap(found);
    }

    /** The customer's bills, newest period ("MM/yyyy") first, each with the customer's name and address. */
    private JsonObject bills(String code) {
        JsonObject customer = null;
        for (JsonElement element : data.getAsJsonArray("customers")) {
            if (text(element.getAsJsonObject(), "IDKH").equalsIgnoreCase(code)) customer = element.getAsJsonObject();
        }
        List<JsonObject> bills = new ArrayList<>();
        if (customer != null) {
            for (JsonElement element : data.getAsJsonArray("bills")) {
                JsonObject bill = element.getAsJsonObject();
                if (!text(bill, "IDKH").equals(text(customer, "IDKH"))) continue;
                JsonObject row = bill.deepCopy();
                row.addProperty("TENKH", text(customer, "TENKH"));
                row.addProperty("DIACHI", text(customer, "DIACHI"));
                bills.add(row);
            }
        }
        bills.sort(Comparator.comparing((JsonObject bill) -> {
            String[] period = text(bill, "KYHD").split("/");
            return period[1] + period[0];
        }).reversed());
        JsonArray rows = new JsonArray();
        bills.forEach(rows::add);
        return wrap(rows);
    }

    /** One page of the bills of a type and customer code, of one month when month and year are given, newest first. */
    private Object platformBills(Map<String, String> query) {
        Integer month = null;
        Integer year = null;
        try {
            if (query.get("month") != null) month = Integer.valueOf(query.get("month"));
            if (query.get("year") != null) year = Integer.valueOf(query.get("year"));
        } catch (NumberFormatException e) {
            return new StandInServer.Response(400, StandInServer.error("bad number: " + e.getMessage()));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : platformBills) {
            JsonObject bill = element.getAsJsonObject();
            if (!text(bill, "type").equals(query.get("type"))) continue;
            if (!text(bill, "customerCode").equalsIgnoreCase(query.getOrDefault("customer-code", ""))) continue;
            if (month != null && bill.get("month").getAsInt() != month) continue;
            if (year != null && bill.get("year").getAsInt() != year) continue;
            found.add(bill);
        }
        found.sort(Comparator.comparingInt((JsonObject bill) -> bill.get("year").getAsInt() * 100 + bill.get("month").getAsInt()).reversed());
        return StandInServer.page(found, query);
    }

    /** Keeps the customer code (form field "code") under field in the account of the user whose id the path names. */
    private Object saveCode(StandInServer.Request r, String subject, String field) {
        JsonObject user = subject.startsWith("user:") ? users.apply(subject.substring(5)) : null;
        String id = r.path.split("/")[3];
        if (user == null || !text(user.getAsJsonObject("account"), "id").equals(id)) {
            return new StandInServer.Response(403, StandInServer.error("forbidden"));
        }
        String code = r.form().get("code");
        if (code == null || code.isEmpty()) return new StandInServer.Response(400, StandInServer.error("code missing"));
        JsonObject account = user.getAsJsonObject("account");
        synchronized (account) {
            account.addProperty(field, code);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("affectedRows", 1);
        return answer;
    }

    /** Keeps the form when every required field is filled in: {"result": whether it was kept}. */
    private JsonObject store(List<JsonObject> forms, JsonObject form, String... required) {
        boolean complete = true;
        for (String field : required) complete &= !text(form, field).trim().isEmpty();
        if (complete) {
            synchronized (forms) {
                forms.add(form);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", complete);
        return result;
    }

    private static JsonObject wrap(JsonArray rows) {
        JsonObject answer = new JsonObject();
        answer.add("DATA", rows);
        return answer;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
