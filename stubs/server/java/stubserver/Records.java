// Stand-in for the shop's backend: the helpers its endpoint classes share to read the store's
// records and the requests' values.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class Records {

    private Records() {
    }

    /** The record's field as text; "" when the record or the field is absent or null. */
    static String text(JsonObject record, String field) {
        JsonElement value = record == null ? null : record.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The time now, as the store writes times. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Whether a value the app sent is missing: null, blank, or the text "null". */
    static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }
}
