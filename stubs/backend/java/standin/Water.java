/*
 * STAND-IN for the province water company's API (api.province.example/apiSmartApp/1.0/), part of the
 * backend stand-in (StandInServer). Customers and their bills come from stubs/backend/data/water.json;
 * a customer search filters on every field it is given, a customer's bills are looked up by code,
 * newest period first; supply registrations and feedback are checked for their required fields and
 * kept in memory.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Water implements StandInServer.Area {
    private static final String BASE = "/apiSmartApp/1.0/";

    private final JsonObject data = StandInServer.data("water.json").getAsJsonObject();
    private final List<JsonObject> registrations = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();

    @Override
    public Object answer(StandInServer.Request r, String subject) {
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
