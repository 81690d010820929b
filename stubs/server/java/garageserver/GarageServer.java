// Stand-in for the garage's server, which can't be had here: a small HTTP server on this machine
// that answers the app's four calls from the garages in stubs/server/garages.json, keeping each
// batch's videos and registration in a folder under its data folder.
package garageserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Run: GarageServer [port] [data folder]; the app's base URL is then http://127.0.0.1:PORT/api/.
 */
public class GarageServer {

    public static final String GARAGES_FILE = "stubs/server/garages.json";

    private final HttpServer server;
    private final Path dataDir;
    private final JsonArray garages;

    public GarageServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        garages = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(GARAGES_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("garages");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public Path getDataDir() {
        return dataDir;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        JsonElement answer;
        try {
            if (call.equals("simpleAuth") && exchange.getRequestMethod().equals("GET")) {
                answer = garage(query.get("gid"));
            } else if (call.equals("createId")) {
                answer = createId(parseJson(body));
            } else if (call.equals("VideoUpload")) {
                answer = upload(query.get("batchId"), exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else if (call.equals("registerVideo")) {
                answer = register(parseJson(body));
            } else {
                throw new ApiException(404, "No such call: " + call);
            }
            send(exchange, 200, answer);
        } catch (ApiException e) {
            JsonObject error = new JsonObject();
            error.addProperty("exception", e.getMessage());
            send(exchange, e.status, error);
        }
    }

    private JsonObject garage(String id) throws ApiException {
        for (JsonElement garage : garages) {
            if (garage.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return garage.getAsJsonObject();
            }
        }
        throw new ApiException(404, "Unknown garage: " + id);
    }

    private JsonObject createId(JsonObject request) throws ApiException, IOException {
        garage(request.has("GarageId") ? request.get("GarageId").getAsString() : null);
        String batchId = UUID.randomUUID().toString();
        Files.createDirectories(dataDir.resolve(batchId));
        JsonObject answer = new JsonObject();
        answer.addProperty("batchid", batchId);
        return answer;
    }

    private Path batch(String batchId) throws ApiException {
        if (batchId == null || !batchId.matches("[0-9a-f-]+") || !Files.isDirectory(dataDir.resolve(batchId))) {
            throw new ApiException(404, "Unknown batch: " + batchId);
        }
        return dataDir.resolve(batchId);
    }

    /**
     * Stores the multipart part named "video" as VIDEOID-FILENAME in the batch's folder.
     */
    private JsonObject upload(String batchId, String contentType, byte[] body) throws ApiException, IOException {
        Path batch = batch(batchId);
        if (contentType == null || !contentType.contains("boundary=")) {
            throw new ApiException(400, "Expected a multipart body");
        }
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || end < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"video\"")) {
                String fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String videoId = UUID.randomUUID().toString();
                Path file = batch.resolve(videoId + "-" + new File(fileName).getName());
                // The part's content ends with the CRLF that comes before the next boundary.
                Files.write(file, Arrays.copyOfRange(body, headersEnd + 4, end - 2));
                JsonObject answer = new JsonObject();
                answer.addProperty("videoId", videoId);
                return answer;
            }
            start = end;
        }
        throw new ApiException(400, "No video part in the upload");
    }

    /**
     * Keeps the registration as registration.json in the batch's folder, once every video in it
     * has been uploaded to that batch.
     */
    private JsonObject register(JsonObject request) throws ApiException, IOException {
        Path batch = batch(request.has("BatchId") ? request.get("BatchId").getAsString() : null);
        JsonArray videos = request.has("Videos") ? request.getAsJsonArray("Videos") : new JsonArray();
        if (videos.size() == 0) {
            throw new ApiException(400, "No videos to register");
        }
        for (JsonElement video : videos) {
            JsonElement id = video.getAsJsonObject().get("Id");
            File[] uploaded = batch.toFile().listFiles((dir, name) -> id != null && name.startsWith(id.getAsString() + "-"));
            if (uploaded == null || uploaded.length == 0) {
                throw new ApiException(400, "Video not uploaded to this batch: " + id);
            }
        }
        Files.write(batch.resolve("registration.json"), new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
        return new JsonObject();
    }

    private static JsonObject parseJson(byte[] body) throws ApiException {
        try {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(400, "Expected a JSON object");
        }
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int status, JsonElement answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static class ApiException extends Exception {
        final int status;

        ApiException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "target/garage-server");
        Files.createDirectories(dataDir);
        GarageServer server = new GarageServer(port, dataDir);
        System.out.println("Garage server stand-in on http://127.0.0.1:" + server.getPort() + "/api/, data in " + dataDir);
    }
}
