// Stand-in for the shop's API servers (api.shop.example, apiv1-app2018.shop.example,
// apiv2-app.shop.example, open-apis.shop.example, apiv1.shop.example and the other hosts the app
// names), which can't be reached here: a small HTTP server on the JDK's com.sun.net.httpserver.
package com.brilero.punkhoo.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The stand-in API server. It listens on 127.0.0.1 and takes each request as
 * <pre>  http://127.0.0.1:PORT/&lt;original host&gt;/&lt;original path&gt;?query</pre>
 * which is what HttpClientUtil sends when the system property punkhoo.api.base names this
 * server. It routes by the host's family (its first label: api, apiv1, apiv1-app2018, apiv2-app,
 * open-apis, ...; the app names the same service under several domains) and the path, ignoring
 * the path's case. Each endpoint reads and writes the {@link Store} seeded from
 * standin-data.json, and each request is logged to stdout with what it did:
 * <pre>  [standin] POST apiv2-app.shop.example/User/login -> 200 user 1 (13800000001) logged in</pre>
 * Requests are served one at a time. The endpoints come from the classes of this package named
 * *Handlers (one per area of the app, see {@link Handlers}).
 *
 * <p>Standalone: {@code java ... com.brilero.punkhoo.standin.StandInServer [port]} (or
 * -Dpunkhoo.standin.port=PORT; none or 0 takes a free port).
 */
public final class StandInServer {

    public static final String PORT_PROPERTY = "punkhoo.standin.port";
    /** The setting HttpClientUtil reads to send the app's requests here. */
    public static final String BASE_PROPERTY = "punkhoo.api.base";
    private static final String LOG = "[standin] ";

    private final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private PrintStream log = System.out;

    public StandInServer(Store store) {
        this.store = store;
    }

    /** Loads the seed, registers every *Handlers class and starts on the port (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(Store.load());
        server.registerAll();
        server.listen(port);
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, 0);
        final StandInServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(LOG + "run the app with -D" + BASE_PROPERTY + "=" + server.base());
    }

    public Store store() {
        return store;
    }

    public void setLog(PrintStream log) {
        this.log = log;
    }

    // ---- routes -----------------------------------------------------------------------------

    /**
     * Serves family/path, e.g. on("apiv2-app", "User/login", ...) for
     * https://apiv2-app.shop.example/User/login and the same path on any other apiv2-app.* host.
     * A route registered twice is an error that names both owners.
     */
    public void on(String family, String path, Endpoint endpoint) {
        String key = key(family, path);
        String owner = callerClass();
        if (routes.containsKey(key)) {
            throw new IllegalStateException("route " + key + " of " + owner + " is already served by " + owners.get(key));
        }
        routes.put(key, endpoint);
        owners.put(key, owner);
    }

    /** The routes served, as family/path in lower case. */
    public List<String> routes() {
        return new ArrayList<>(new TreeSet<>(routes.keySet()));
    }

    private static String key(String family, String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return (family + "/" + p).toLowerCase(Locale.ROOT);
    }

    private static String callerClass() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (!e.getClassName().equals(StandInServer.class.getName())) {
                return e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1);
            }
        }
        return "?";
    }

    /** Registers every class of this package named *Handlers that implements {@link Handlers}. */
    public void registerAll() {
        for (String name : handlerClassNames()) {
            try {
                Class<?> type = Class.forName(name, true, StandInServer.class.getClassLoader());
                if (Handlers.class.isAssignableFrom(type) && !type.isInterface()) {
                    ((Handlers) type.getDeclaredConstructor().newInstance()).register(this);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't register " + name, e);
            }
        }
    }

    private static List<String> handlerClassNames() {
        String pkg = StandInServer.class.getName().substring(0, StandInServer.class.getName().lastIndexOf('.'));
        String dir = pkg.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        try {
            ClassLoader loader = StandInServer.class.getClassLoader();
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles();
                    for (File f : files == null ? new File[0] : files) {
                        addHandlerName(names, pkg, f.getName());
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        String n = entry.getName();
                        if (n.startsWith(dir + "/") && n.indexOf('/', dir.length() + 1) < 0) {
                            addHandlerName(names, pkg, n.substring(dir.length() + 1));
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("can't list the handler classes", e);
        }
        return new ArrayList<>(names);
    }

    private static void addHandlerName(TreeSet<String> names, String pkg, String fileName) {
        if (fileName.endsWith("Handlers.class") && fileName.indexOf('$') < 0 && !fileName.equals("Handlers.class")) {
            names.add(pkg + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }

    // ---- serving ----------------------------------------------------------------------------

    /** Starts listening on 127.0.0.1:port (0: a free port). */
    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        log.println(LOG + "listening on " + base() + " with " + routes.size() + " routes");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base to give the app: http://127.0.0.1:PORT */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String shown = exchange.getRequestURI().getPath();
        Answer answer;
        String note;
        try {
            String full = exchange.getRequestURI().getPath();
            String rest = full.startsWith("/") ? full.substring(1) : full;
            int slash = rest.indexOf('/');
            String host = slash < 0 ? rest : rest.substring(0, slash);
            String path = slash < 0 ? "" : rest.substring(slash + 1);
            shown = host + "/" + path;
            Endpoint endpoint = host.isEmpty() ? null : routes.get(key(Call.familyOf(host), path));
            if (endpoint == null) {
                answer = Answer.httpError(404, "no stand-in route for " + shown);
                note = "no route";
            } else {
                Call call = parse(exchange, method, host, path);
                answer = endpoint.serve(call);
                note = call.noteText().isEmpty() ? answer.note : call.noteText();
            }
        } catch (Exception e) {
            e.printStackTrace(log);
            answer = Answer.httpError(500, "stand-in failure: " + e);
            note = e.toString();
        }
        log.println(LOG + method + " " + shown + " -> " + answer.stat() + (note.isEmpty() ? "" : " " + note));
        byte[] bytes = answer.body().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.contentType());
        exchange.sendResponseHeaders(answer.httpStatus, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Call parse(HttpExchange exchange, String method, String host, String path) throws IOException {
        Map<String, List<String>> params = new LinkedHashMap<>();
        Map<String, Call.Upload> uploads = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, boundaryOf(contentType), params, uploads);
            text = "";
        } else if (type.contains("json") || (type.isEmpty() && text.trim().startsWith("{"))) {
            parseJson(text, params);
        } else if (body.length > 0) {
            parseForm(text, params);
        }
        return new Call(method, host, path, store, params, exchange.getRequestHeaders(), uploads, text);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** a=1&b=2 (form-url-encoded) into the parameter map. */
    static void parseForm(String form, Map<String, List<String>> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    /** A JSON object body: each member a parameter (objects and arrays as their JSON text). */
    private static void parseJson(String text, Map<String, List<String>> params) {
        try {
            JsonElement tree = Json.parse(text);
            if (!tree.isJsonObject()) {
                return;
            }
            for (Map.Entry<String, JsonElement> e : ((JsonObject) tree).entrySet()) {
                JsonElement v = e.getValue();
                String value = v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
                params.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(value);
            }
        } catch (RuntimeException notJson) {
            // the raw body stays available through Call.body()
        }
    }

    private static String boundaryOf(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return "";
    }

    /** multipart/form-data: text parts become parameters, file parts uploads. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, List<String>> params,
                                       Map<String, Call.Upload> uploads) {
        if (boundary.isEmpty()) {
            return;
        }
        // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the bytes
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = all.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                byte[] content = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (name != null) {
                    if (fileName != null) {
                        uploads.put(name, new Call.Upload(fileName, headerValue(headers, "Content-Type"), content));
                    } else {
                        params.computeIfAbsent(name, k -> new ArrayList<>())
                                .add(new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            at = next + 2;
        }
    }

    private static String attribute(String headers, String attribute) {
        String marker = attribute + "=\"";
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                int i = line.indexOf("; " + marker);
                if (i < 0) {
                    i = line.indexOf(";" + marker);
                    if (i >= 0) {
                        i -= 1;
                    }
                }
                if (i >= 0) {
                    int from = i + 2 + marker.length();
                    int to = line.indexOf('"', from);
                    return to < 0 ? null : new String(line.substring(from, to).getBytes(StandardCharsets.ISO_8859_1),
                            StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static String headerValue(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return "";
    }
}
