package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

/**
 * Stand-in for the hotspot API: answers the query templates that the server settings hold (POSTed
 * JSON with a "query" name and its argument) from the data file stubs/data/hotspots.json, which
 * lists countries, cities and hotspots with their passwords. Counts are worked out from the data.
 */
final class HotspotApi {
    private static final Path DATA = Paths.get(System.getProperty("stubs.dir", "stubs"), "data", "hotspots.json");

    private HotspotApi() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubServers.send(exchange, 405, new byte[0]);
            return;
        }
        JsonObject request;
        try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = JsonParser.parseReader(body).getAsJsonObject();
        } catch (RuntimeException e) {
            StubServers.send(exchange, 400, "{\"errors\":[{\"message\":\"bad query\"}]}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.add("data", answer(data, request));
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        StubServers.send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject answer(JsonObject data, JsonObject request) {
        String query = text(request, "query");
        JsonObject result = new JsonObject();
        switch (query) {
            case "countries": {
                JsonArray countries = new JsonArray();
                for (JsonElement country : data.getAsJsonArray("countries")) {
                    JsonObject c = country.getAsJsonObject();
                    if (text(c, "region").equals(text(request, "region"))) {
                        JsonObject out = pick(c, "id", "name", "slug", "code", "__typename");
                        out.addProperty("hotspotsCount", countHotspots(data, "countryId", text(c, "id")));
                        countries.add(out);
                    }
                }
                result.add("countries", countries);
                break;
            }
            case "cities": {
                JsonObject country = find(data.getAsJsonArray("countries"), "id", text(request, "countryId"));
                if (country == null) {
                    result.add("country", JsonNull.INSTANCE);
                    break;
                }
                JsonObject out = pick(country, "id", "name");
                JsonArray cities = new JsonArray();
                for (JsonElement city : data.getAsJsonArray("cities")) {
                    if (text(city.getAsJsonObject(), "countryId").equals(text(country, "id"))) {
                        cities.add(cityEntry(data, city.getAsJsonObject()));
                    }
                }
                out.add("cities", cities);
                result.add("country", out);
                break;
            }
            case "citiesByName": {
                String name = text(request, "name").toLowerCase(Locale.ROOT);
                JsonArray cities = new JsonArray();
                for (JsonElement city : data.getAsJsonArray("cities")) {
                    if (!name.isEmpty() && text(city.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(name)) {
                        cities.add(cityEntry(data, city.getAsJsonObject()));
                    }
                }
                result.add("cities", cities);
                break;
            }
            case "hotspots": {
                JsonObject city = find(data.getAsJsonArray("cities"), "id", text(request, "cityId"));
                if (city == null) {
                    result.add("city", JsonNull.INSTANCE);
                    break;
                }
                JsonObject out = pick(city, "id", "name", "centerLat", "centerLng");
                JsonArray hotspots = new JsonArray();
                for (JsonElement hotspot : data.getAsJsonArray("hotspots")) {
                    if (text(hotspot.getAsJsonObject(), "cityId").equals(text(city, "id"))) {
                        hotspots.add(hotspotEntry(hotspot.getAsJsonObject()));
                    }
                }
                out.add("hotspots", hotspots);
                result.add("city", out);
                break;
            }
            case "hotspot": {
                JsonObject hotspot = find(data.getAsJsonArray("hotspots"), "uuid", text(request, "uuid"));
                if (hotspot == null) {
                    result.add("hotspot", JsonNull.INSTANCE);
                    break;
                }
                JsonObject out = hotspotEntry(hotspot);
                JsonObject tip = new JsonObject();
                tip.add("password", hotspot.get("password"));
                JsonArray tips = new JsonArray();
                tips.add(tip);
                out.add("tips", tips);
                result.add("hotspot", out);
                break;
            }
            default:
                result.add("error", JsonParser.parseString("\"unknown query\""));
        }
        return result;
    }

    private static JsonObject cityEntry(JsonObject data, JsonObject city) {
        JsonObject out = pick(city, "id", "name", "slug", "__typename");
        out.addProperty("hotspotsCount", countHotspots(data, "cityId", text(city, "id")));
        return out;
    }

    private static JsonObject hotspotEntry(JsonObject hotspot) {
        return pick(hotspot, "uuid", "name", "ssid", "address", "downloadSpeed", "lastConnectedAt", "lat", "lng", "category", "__typename");
    }

    private static int countHotspots(JsonObject data, String key, String id) {
        int count = 0;
        for (JsonElement hotspot : data.getAsJsonArray("hotspots")) {
            String cityId = text(hotspot.getAsJsonObject(), "cityId");
            if (key.equals("cityId") ? cityId.equals(id)
                    : text(find(data.getAsJsonArray("cities"), "id", cityId), "countryId").equals(id)) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            if (text(item.getAsJsonObject(), key).equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                out.add(key, from.get(key));
            }
        }
        return out;
    }

    private static String text(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
