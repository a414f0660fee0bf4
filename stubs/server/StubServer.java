/*
 * A stand-in for the app's HTTP server, which is not to be had: it keeps what it is sent
 * in memory and answers from that, and from the data files under the stubs folder.
 * Run from the repo root: java stubs/server/StubServer.java [port]   (default 18080, 127.0.0.1 only)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    private static final Object LOCK = new Object();
    private static final String[] TRADE_KEYS = {"User_Id", "Trade_Date", "Model_Name", "Make_Year",
            "Mileage", "Demand", "Description", "Name", "Phone", "City"};
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_NAME =
            Pattern.compile("content-disposition:[^\r\n]*?\\bname=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final String[] SHOP_KEYS = {"Shop_Name", "Name", "Address", "Contact", "Service_Type"};

    private record Trade(Map<String, String> fields, List<String> pictures) {}

    private static HttpServer running;
    private static Path base;
    private static final List<Map<String, String>> users = new ArrayList<>();
    private static final List<Map<String, String>> maintains = new ArrayList<>();
    private static final List<Map<String, String>> complaints = new ArrayList<>();
    private static final List<Trade> trades = new ArrayList<>();
    private static final Map<String, byte[]> pictures = new HashMap<>();

    private StubServer() {}

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("StubServer on http://127.0.0.1:" + port + "/ (data: " + base + ")");
    }

    /** Starts the server on 127.0.0.1:port; while one runs in this JVM, returns that one. */
    public static HttpServer start(int port) throws IOException {
        synchronized (LOCK) {
            if (running != null) {
                return running;
            }
            base = Path.of(System.getProperty("stubs.dir", "stubs"));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/services/", StubServer::services);
            server.createContext("/downloads/", StubServer::download);
            server.createContext("/", ex -> send(ex, 404, "text/plain", "Not Found"));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            running = server;
            return server;
        }
    }

    // ---------------------------------------------------------------- routes

    private static void services(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/services/post") && ex.getRequestMethod().equals("POST")) {
            Map<String, byte[]> files = new HashMap<>();
            Map<String, String> f = readForm(ex, files);
            String answer;
            synchronized (LOCK) {
                answer = post(f, files);
            }
            String type = answer.startsWith("[") ? "application/json" : "text/plain";
            send(ex, 200, type, answer);
            return;
        }
        byte[] picture;
        synchronized (LOCK) {
            picture = pictures.get(path.substring("/services/".length()));
        }
        if (picture == null || !ex.getRequestMethod().equals("GET")) {
            send(ex, 404, "text/plain", "Not Found");
        } else {
            send(ex, 200, "image/png", picture);
        }
    }

    private static void download(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/downloads/".length());
        Path file = name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") ? base.resolve("downloads").resolve(name) : null;
        if (file == null || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "Not Found");
            return;
        }
        String type = name.endsWith(".mp3") ? "audio/mpeg"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    // ---------------------------------------------------------------- POST /services/post

    private static String post(Map<String, String> f, Map<String, byte[]> files) throws IOException {
        String type = f.getOrDefault("type", "").trim().toLowerCase(Locale.ROOT);
        switch (type) {
            case "register": {
                if (userByEmail(f.get("Email")) != null) {
                    return "Exists";
                }
                Map<String, String> user = pick(f, "Name", "Email", "Password", "Phone", "City");
                user.put("Id", String.valueOf(users.size() + 1));
                users.add(user);
                return "Done";
            }
            case "login": {
                Map<String, String> user = userByEmail(f.get("Email"));
                boolean ok = user != null && user.get("Password").equals(f.getOrDefault("Password", ""));
                return ok ? user.get("Id") : "Invalid";
            }
            case "forgot":
                return userByEmail(f.get("Email")) == null ? "Not Exits" : "Done";
            case "maintain":
                maintains.add(pick(f, "Daily_Mileage", "Last_Oil_Change", "Last_Tuning", "Last_Service",
                        "Last_Air_Filter", "Battery_Water", "Brake_Shoe", "User_Id"));
                return "Done";
            case "complain":
                complaints.add(pick(f, "User_Id", "Subject", "Message"));
                return "done";
            case "dealer":
            case "service":
            case "spare":
                return shops(type, f.getOrDefault("City", ""), f.getOrDefault("Area", ""));
            case "post_trade": {
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("Trade_Id", String.valueOf(trades.size() + 1));
                fields.putAll(pick(f, TRADE_KEYS));
                trades.add(new Trade(fields, new ArrayList<>()));
                return fields.get("Trade_Id");
            }
            case "upload": {
                Trade trade = tradeById(f.getOrDefault("trade_id", ""));
                byte[] image = files.get("image");
                if (trade == null || image == null) {
                    return "Failed";
                }
                String path = "uploads/" + trade.fields().get("Trade_Id") + "_" + trade.pictures().size() + ".png";
                pictures.put(path, image);
                trade.pictures().add(path);
                return "Done";
            }
            case "trade":
                return trades(f);
            default:
                return "Failed";
        }
    }

    private static Map<String, String> userByEmail(String email) {
        for (Map<String, String> user : users) {
            if (user.get("Email").equalsIgnoreCase(email == null ? "" : email)) {
                return user;
            }
        }
        return null;
    }

    private static Trade tradeById(String id) {
        for (Trade trade : trades) {
            if (trade.fields().get("Trade_Id").equals(id.trim())) {
                return trade;
            }
        }
        return null;
    }

    private static String trades(Map<String, String> f) {
        List<String> found = new ArrayList<>();
        for (int i = trades.size() - 1; i >= 0; i--) {
            Trade trade = trades.get(i);
            if (matches(trade.fields(), f, "Model_Name") && matches(trade.fields(), f, "Make_Year")
                    && matches(trade.fields(), f, "City")) {
                List<String> images = new ArrayList<>();
                for (String path : trade.pictures()) {
                    images.add(object(Map.of("Image_Path", path)));
                }
                String json = object(trade.fields());
                found.add(json.substring(0, json.length() - 1) + ",\"Images\":[" + String.join(",", images) + "]}");
            }
        }
        return found.isEmpty() ? "No Data Found" : "[" + String.join(",", found) + "]";
    }

    /** An empty or missing wanted value matches everything. */
    private static boolean matches(Map<String, String> stored, Map<String, String> wanted, String key) {
        String value = wanted.getOrDefault(key, "").trim();
        return value.isEmpty() || value.equalsIgnoreCase(stored.get(key));
    }

    /** shops.csv: type,city,area,shop name,person name,address,contact,service type (no commas inside). */
    private static String shops(String type, String city, String area) throws IOException {
        List<String> found = new ArrayList<>();
        List<String> lines = Files.readAllLines(base.resolve("shops.csv"), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] c = line.split(",", -1);
            if (c.length < 8 || !c[0].trim().equalsIgnoreCase(type) || !c[1].trim().equalsIgnoreCase(city.trim())
                    || !(area.isBlank() || c[2].trim().equalsIgnoreCase(area.trim()))) {
                continue;
            }
            Map<String, String> shop = new LinkedHashMap<>();
            for (int i = 0; i < SHOP_KEYS.length; i++) {
                shop.put(SHOP_KEYS[i], c[3 + i].trim());
            }
            found.add(object(shop));
        }
        return found.isEmpty() ? "No Data Found" : "[" + String.join(",", found) + "]";
    }

    private static Map<String, String> pick(Map<String, String> f, String... keys) {
        Map<String, String> picked = new LinkedHashMap<>();
        for (String key : keys) {
            picked.put(key, f.getOrDefault(key, ""));
        }
        return picked;
    }

    // ---------------------------------------------------------------- JSON

    private static String object(Map<String, String> fields) {
        List<String> pairs = new ArrayList<>();
        fields.forEach((k, v) -> pairs.add(quote(k) + ":" + quote(v)));
        return "{" + String.join(",", pairs) + "}";
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                case '\b': b.append("\\b"); break;
                case '\f': b.append("\\f"); break;
                default:
                    if (ch < 0x20) {
                        b.append(String.format("\\u%04x", (int) ch));
                    } else {
                        b.append(ch);
                    }
            }
        }
        return b.append('"').toString();
    }

    // ---------------------------------------------------------------- request bodies

    /** Reads a urlencoded or multipart body into text fields; multipart parts also go into files as bytes. */
    private static Map<String, String> readForm(HttpExchange ex, Map<String, byte[]> files) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            readMultipart(body, contentType, files);
            files.forEach((name, bytes) -> fields.put(name, new String(bytes, StandardCharsets.UTF_8)));
            return fields;
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void readMultipart(byte[] body, String contentType, Map<String, byte[]> parts) {
        Matcher boundary = BOUNDARY.matcher(contentType);
        if (!boundary.find()) {
            return;
        }
        byte[] delimiter = ("--" + boundary.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            int end = next - 2; // the CRLF before the next delimiter belongs to it
            Matcher name = PART_NAME.matcher(headers);
            if (name.find() && end >= split + 4) {
                byte[] content = new byte[end - split - 4];
                System.arraycopy(body, split + 4, content, 0, content.length);
                parts.put(name.group(1), content);
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- responses

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
