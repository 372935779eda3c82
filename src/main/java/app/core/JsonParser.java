/*
 * Contract that turns a JSONObject into a result object of any type.
 */
package app.core;

import org.json.JSONObject;

public interface JsonParser {
    Object parse(JSONObject json);
}
