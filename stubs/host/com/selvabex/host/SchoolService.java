package com.selvabex.host;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the school's SOAP service: one POST endpoint on 127.0.0.1. The first element in the
 * request's Body names the operation, its child elements in order are the parameters (an element
 * with children, a string array, is a list). Data lives in memory, seeded from stubs/host/seed.json;
 * each operation computes its answer from the request and the data, and writes change the data.
 * The answer is the operation's Result element in a SOAP envelope.
 */
public class SchoolService {
    /** An operation: the parameters in order (String or List of String) to the Result text. */
    public interface Op {
        String run(List<Object> params) throws Exception;
    }

    /** A page served by GET /page/NAME?id=ID: the HTML of id, or null when there is none. */
    public interface Page {
        String html(String id) throws Exception;
    }

    /** A picture served by GET /picture/NAME?id=ID: its bytes, or null when there is none. */
    public interface Picture {
        byte[] bytes(String id) throws Exception;
    }

    public final JsonObject data;
    public final Gson gson = new Gson();
    /** session key → user */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, Op> ops = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, Picture> pictures = new HashMap<>();
    private final HttpServer server;
    private int sessionCount;
    /** How many requests have come in. */
    public int requests;

    public SchoolService(int port) throws Exception {
        data = gson.fromJson(new String(Files.readAllBytes(new File("stubs/host/seed.json").toPath()),
                StandardCharsets.UTF_8), JsonObject.class);
        BaseOps.register(this);
        NoticeOps.register(this);
        ApplyOps.register(this);
        OrderOps.register(this);
        NewsOps.register(this);
        ManageNewsOps.register(this);
        AttenOps.register(this);
        MaintainOps.register(this);
        FootOps.register(this);
        MoralOps.register(this);
        ClassOps.register(this);
        UserOps.register(this);
        PatrolOps.register(this);
        WorkOps.register(this);
        addPicture("seed", new Picture() {
            @Override
            public byte[] bytes(String id) throws Exception {
                return seedPicture(id);
            }
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                answer(exchange);
            }
        });
        server.createContext("/page/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                page(exchange);
            }
        });
        server.createContext("/picture/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                picture(exchange);
            }
        });
        server.start();
    }

    /** Starts the service on a free port. */
    public static SchoolService start() throws Exception {
        return new SchoolService(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/service/";
    }

    public void stop() {
        server.stop(0);
    }

    public void add(String name, Op op) {
        ops.put(name, op);
    }

    public void addPage(String name, Page page) {
        pages.put(name, page);
    }

    /** The address of page name for id. */
    public String pageUrl(String name, String id) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/page/" + name + "?id=" + id;
    }

    private void page(HttpExchange exchange) {
        String html = null;
        try {
            Page page = pages.get(exchange.getRequestURI().getPath().substring("/page/".length()));
            String query = exchange.getRequestURI().getQuery();
            if (page != null && query != null && query.startsWith("id=")) {
                synchronized (this) {
                    html = page.html(query.substring(3));
                }
            }
            byte[] bytes = (html == null ? "<html><body>没有这个页面</body></html>" : html).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(html == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addPicture(String name, Picture picture) {
        pictures.put(name, picture);
    }

    /** The address of picture name for id. */
    public String pictureUrl(String name, String id) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/picture/" + name + "?id=" + id;
    }

    /** A picture of the seed: the bytes of the plain file stubs/host/pictures/NAME, or null. */
    public static byte[] seedPicture(String name) throws IOException {
        File file = new File("stubs/host/pictures", new File(name).getName());
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /** The entries of a zip sent in Base64, in order: name to bytes; none for "". */
    public static Map<String, byte[]> unzip(String zipBase64) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        if (zipBase64.isEmpty()) {
            return entries;
        }
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(zipBase64)))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                for (int n; (n = zip.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                entries.put(entry.getName(), bytes.toByteArray());
            }
        }
        return entries;
    }

    private void picture(HttpExchange exchange) {
        byte[] bytes = null;
        try {
            Picture picture = pictures.get(exchange.getRequestURI().getPath().substring("/picture/".length()));
            String query = exchange.getRequestURI().getQuery();
            if (picture != null && query != null && query.startsWith("id=")) {
                synchronized (this) {
                    bytes = picture.bytes(query.substring(3));
                }
            }
            boolean png = bytes != null && bytes.length > 0 && bytes[0] == (byte) 0x89;
            exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : "image/jpeg");
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            if (bytes != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    /** A new session for the user; its key. */
    public synchronized String login(JsonObject user) {
        String key = "s" + (++sessionCount) + "-" + user.get("idU").getAsString();
        sessions.put(key, user);
        return key;
    }

    public synchronized void logout(String sessionKey) {
        sessions.remove(sessionKey);
    }

    /** The user of a session key, or null for an unknown one. */
    public synchronized JsonObject user(Object sessionKey) {
        return sessions.get(String.valueOf(sessionKey));
    }

    /** The app's error shape. */
    public static String error(String errorCode) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "false");
        reply.addProperty("error_code", errorCode);
        return reply.toString();
    }

    public static final String NOT_LOGGED_IN = error("登录已失效，请重新登录");

    /** A JSON reply with "result":"true" and the given members. */
    public static String success(Object... keysAndValues) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "true");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            reply.add((String) keysAndValues[i], value instanceof JsonElement ? (JsonElement) value
                    : new Gson().toJsonTree(value));
        }
        return reply.toString();
    }

    private void answer(HttpExchange exchange) {
        int status = 200;
        String text;
        requests++;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(in);
            Element body = (Element) document.getElementsByTagNameNS("*", "Body").item(0);
            Element request = firstElement(body);
            String name = request.getLocalName();
            List<Object> params = new ArrayList<>();
            for (Element child = firstElement(request); child != null; child = nextElement(child)) {
                if (firstElement(child) == null) {
                    params.add(child.getTextContent());
                } else {
                    List<String> list = new ArrayList<>();
                    for (Element item = firstElement(child); item != null; item = nextElement(item)) {
                        list.add(item.getTextContent());
                    }
                    params.add(list);
                }
            }
            Op op = ops.get(name);
            if (op == null) {
                throw new IllegalArgumentException("no operation " + name);
            }
            String result;
            synchronized (this) {
                result = op.run(params);
            }
            text = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><" + name
                    + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + escape(result)
                    + "</" + name + "Result></" + name + "Response></s:Body></s:Envelope>";
        } catch (Exception e) {
            status = 500;
            text = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                    + "<faultcode>s:Client</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></s:Fault></s:Body></s:Envelope>";
        }
        try {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Element firstElement(Node parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static Element nextElement(Node node) {
        for (node = node.getNextSibling(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
