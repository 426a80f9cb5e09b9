// Stand-in for the app's server (/serverpoke/v1/api.php/..., which can't be had here): it answers every
// call of InterfaceApi with the DTOs' field names as JSON, and keeps users, places, comments and reports
// in memory. Start it with the port as its argument; it listens on 127.0.0.1.
package serverpoke;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ApiServer {

    private static final String BASE = "/serverpoke/v1/api.php/";

    private final Gson gson = new Gson();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> places = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private int nextId = 1;

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext(BASE, new ApiServer()::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().substring(BASE.length()).split("/");
        for (int i = 0; i < path.length; i++) {
            path[i] = URLDecoder.decode(path[i].replace("+", "%2B"), "UTF-8");
        }
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                JsonObject.class);
        Object answer = answer(path, body);
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Object answer(String[] p, JsonObject body) {
        switch (p[0]) {
            case "createuser":
                if (!where(users, "usuario", p[1]).isEmpty()) {
                    return reply(false, "El usuario " + p[1] + " ya existe");
                }
                JsonObject user = new JsonObject();
                user.addProperty("id", String.valueOf(nextId++));
                user.addProperty("usuario", p[1]);
                user.addProperty("password", p[2]);
                user.addProperty("email", p[3]);
                users.add(user);
                return reply(true, "Usuario creado exitosamente");
            case "login":
                for (JsonObject u : where(users, "usuario", p[1])) {
                    if (u.get("password").getAsString().equals(p[2])) {
                        JsonObject ok = reply(true, "Bienvenido " + p[1]);
                        ok.add("iduser", u.get("id"));
                        return ok;
                    }
                }
                return reply(false, "Usuario o contraseña incorrectos");
            case "createplace":
                body.addProperty("id", String.valueOf(nextId++));
                body.addProperty("usuario_id", Integer.parseInt(p[1]));
                places.add(body);
                return reply(true, "Lugar creado");
            case "getplacecountry":
                return where(places, "estado", p[1]);
            case "getplace":
                return where(where(places, "estado", p[1]), "ciudad", p[2]);
            case "commentplace":
                List<JsonObject> author = where(users, "id", body.get("usuario_id").getAsString());
                body.addProperty("usuario", author.isEmpty() ? "" : author.get(0).get("usuario").getAsString());
                comments.add(body);
                return where(comments, "lugar_id", body.get("lugar_id").getAsString());
            case "listcommentplace":
                return where(comments, "lugar_id", p[1]);
            case "createreport":
                if (where(places, "id", body.get("lugar_id").getAsString()).isEmpty()) {
                    return reply(false, "El lugar no existe");
                }
                reports.add(body);
                return reply(true, "Reporte enviado");
            case "deletesite":
                places.removeAll(where(places, "id", p[1]));
                return reply(true, "Lugar eliminado");
            default:
                return null;
        }
    }

    private static List<JsonObject> where(List<JsonObject> list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                found.add(o);
            }
        }
        return found;
    }

    private static JsonObject reply(boolean success, String dialog) {
        JsonObject o = new JsonObject();
        o.addProperty("success", String.valueOf(success));
        o.addProperty("dialog", dialog);
        return o;
    }
}
