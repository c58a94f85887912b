// Stand-in for the MrDelivery API server (not available here): answers each path of retrofit/MrDeliveryService
// that the app calls, with the app's envelope (Codigo/Mensaje/FechaHora/Data), keeping its state
// in memory seeded from servidor/datos.json; the logic of each path is in Rutas.java.
package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServidorMrDelivery {

    // 96x96 PNG, a blue disc, answered for every file (photos, QR, shop images)
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAGAAAABgCAYAAADimHc4AAABL0lEQVR42u3dwRECQQwDwY2EeEmUOCAHHiet3a5SAtM/uINznHPl"
            + "93p/vv9MuQdjQymODqMo+nqMtvBrINrDj4W4LfwoiNvjX4swJfyVEFPjX4EwPX41wpb4dQjbwldBbI8fRRA+jCB6EEDwIILQQQSB"
            + "gwjChhFEDQIIGkQQMowgYhBAwDCCeEEA4cIIogUBBAsjiAVgL4BQYQSRAOwFECiMIA4AAAZgJ4AwYQRRAAAwAAAMAAADAMAAADAA"
            + "AMwnor4PMAAADIBng8yTcQDME9LeDzAA3hMzb0l6V9i8Ke/3IsyvpcwGgBCOD6EgPoACAAjh+BAK4kMoiA+hID6AAgAI4fgQCuL7"
            + "Ex//pCT+NoRzw4kPYnf4SQhnygkPYnf4doiz+URfhKHwgyjKOdd+P35nJlcMve8zAAAAAElFTkSuQmCC");
    private static final DateTimeFormatter FECHA_HORA = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer servidor;
    private final Gson gson = new Gson();
    private Rutas rutas;
    private final List<String> recibidas = new ArrayList<>();
    private final Map<String, JsonObject> ultimosCuerpos = new HashMap<>();
    private volatile boolean sinRed;
    private volatile String rutaConError;
    private volatile String sinCuerpo;

    private ServidorMrDelivery(int puerto) throws IOException {
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/", this::atender);
        reiniciar();
    }

    public static ServidorMrDelivery iniciar(int puerto) {
        try {
            ServidorMrDelivery s = new ServidorMrDelivery(puerto);
            s.servidor.start();
            System.out.println("[MrDelivery] servidor en http://127.0.0.1:" + s.getPuerto() + "/api/");
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        iniciar(Integer.parseInt(args[0]));
        Thread.currentThread().join();
    }

    public int getPuerto() {
        return servidor.getAddress().getPort();
    }

    public void detener() {
        servidor.stop(0);
    }

    /** Vuelve al estado de datos.json y olvida lo recibido. */
    public synchronized void reiniciar() {
        try (InputStream in = ServidorMrDelivery.class.getClassLoader().getResourceAsStream("servidor/datos.json")) {
            JsonObject datos = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            rutas = new Rutas(datos, this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        recibidas.clear();
        ultimosCuerpos.clear();
        sinRed = false;
        rutaConError = null;
        sinCuerpo = null;
    }

    /** Test hook: while true every connection is closed unanswered, as when the network is down. */
    public void setSinRed(boolean sinRed) {
        this.sinRed = sinRed;
    }

    /** Test hook: that path (null: none) is answered HTTP 500 with no body, and does nothing, as when the server fails. */
    public void setRutaConError(String ruta) {
        this.rutaConError = ruta;
    }

    /** Test hook: the given path (null: none) is answered 204, with no body, and does nothing. */
    public void setSinCuerpo(String ruta) {
        this.sinCuerpo = ruta;
    }

    public synchronized List<String> getRutas() {
        return new ArrayList<>(recibidas);
    }

    public synchronized JsonObject getUltimoCuerpo(String ruta) {
        return ultimosCuerpos.get(ruta);
    }

    public synchronized String getUltimoCodigoOtp() {
        return rutas.ultimoCodigoOtp;
    }

    private synchronized void atender(HttpExchange ex) throws IOException {
        if (sinRed) {
            ex.close();
            return;
        }
        String path = ex.getRequestURI().getPath();
        byte[] cuerpo = ex.getRequestBody().readAllBytes();
        if (!path.startsWith("/api/")) {
            responder(ex, ex.getRequestMethod().equals("GET") ? 200 : 404, "image/png", PNG);
            return;
        }
        String ruta = path.substring(5).replaceAll("/+$", "");
        if (ruta.equals(sinCuerpo) || ruta.equals(rutaConError)) {
            ex.sendResponseHeaders(ruta.equals(sinCuerpo) ? 204 : 500, -1);
            ex.close();
            return;
        }
        JsonObject recibido = new JsonObject();
        JsonObject respuesta = new JsonObject();
        int estado = 200;
        try {
            recibido = leer(ex, cuerpo);
            recibidas.add(ruta);
            ultimosCuerpos.put(ruta, recibido);
            Rutas.Resultado r = rutas.atender(ruta, recibido);
            if (r == null) {
                estado = 404;
                respuesta = sobre("1", "Ruta no encontrada: " + ruta, JsonNull.INSTANCE);
            } else {
                respuesta = sobre("0", r.mensaje(), r.data());
            }
        } catch (Rutas.Rechazo e) {
            respuesta = sobre("1", e.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            estado = 500;
            respuesta = sobre("1", "Error del servidor: " + e, JsonNull.INSTANCE);
        }
        responder(ex, estado, "application/json; charset=utf-8", gson.toJson(respuesta).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject leer(HttpExchange ex, byte[] cuerpo) {
        JsonObject o = new JsonObject();
        String tipo = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (tipo.startsWith("multipart/form-data")) {
            String texto = new String(cuerpo, StandardCharsets.ISO_8859_1);
            String limite = "--" + tipo.substring(tipo.indexOf("boundary=") + 9);
            Pattern nombre = Pattern.compile("name=\"([^\"]+)\"");
            for (String parte : texto.split(Pattern.quote(limite))) {
                int corte = parte.indexOf("\r\n\r\n");
                Matcher m = nombre.matcher(parte.substring(0, Math.max(corte, 0)));
                if (corte < 0 || !m.find()) {
                    continue;
                }
                String valor = parte.substring(corte + 4).replaceAll("\r\n$", "");
                if (parte.substring(0, corte).contains("filename=")) {
                    o.addProperty(m.group(1), valor.length());
                } else {
                    o.addProperty(m.group(1), valor);
                }
            }
        } else if (cuerpo.length > 0) {
            o = JsonParser.parseString(new String(cuerpo, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String consulta = ex.getRequestURI().getRawQuery();
        if (consulta != null) {
            for (String par : consulta.split("&")) {
                String[] kv = par.split("=", 2);
                o.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return o;
    }

    private static JsonObject sobre(String codigo, String mensaje, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Codigo", codigo);
        o.addProperty("Mensaje", mensaje);
        o.addProperty("FechaHora", LocalDateTime.now().format(FECHA_HORA));
        o.add("Data", data);
        return o;
    }

    private static void responder(HttpExchange ex, int estado, String tipo, byte[] datos) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(estado, datos.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(datos);
        }
    }

    /** Dirección absoluta de un archivo servido por este servidor. */
    String url(String ruta) {
        return ruta.startsWith("/") ? "http://127.0.0.1:" + getPuerto() + ruta : ruta;
    }
}
