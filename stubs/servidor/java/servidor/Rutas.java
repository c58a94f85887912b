// Part of the stand-in for the MrDelivery API server: the in-memory state and what each API path does.
package servidor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Rutas {

    static final class Rechazo extends RuntimeException {
        final int estado; // HTTP status of the answer: 200 (Codigo 1) unless the refusal says otherwise
        Rechazo(String mensaje) {
            this(mensaje, 200);
        }
        Rechazo(String mensaje, int estado) {
            super(mensaje);
            this.estado = estado;
        }
    }

    record Resultado(String mensaje, JsonElement data) {
    }

    private static final String[] ESTADOS = {"Pendiente", "Aceptado", "En camino", "Llegando", "Finalizado"};
    private static final String[] DIAS = {"Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo"};
    private static final int TAMANO_PAGINA = 10;
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter HORA = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final Comparator<JsonObject> MAS_ANTIGUO =
            Comparator.comparing((JsonObject o) -> s(o, "fecha") + " " + s(o, "hora")).thenComparing(o -> i(o, "id"));

    private final JsonObject datos;
    private final ServidorMrDelivery servidor;
    // índices del catálogo: producto, su comercio, categoría de productos, opción y el grupo de cada opción
    private final Map<Integer, JsonObject> productos = new HashMap<>();
    private final Map<Integer, JsonObject> comercioDeProducto = new HashMap<>();
    private final Map<Integer, JsonObject> categoriasProducto = new HashMap<>();
    private final Map<Integer, JsonObject> opciones = new HashMap<>();
    private final Map<Integer, JsonObject> grupoDeOpcion = new HashMap<>();
    private final Map<Integer, String[]> otps = new HashMap<>();
    private final List<JsonObject> logs = new ArrayList<>();
    private final Random azar = new Random();
    String ultimoCodigoOtp;

    Rutas(JsonObject datos, ServidorMrDelivery servidor) {
        this.datos = datos;
        this.servidor = servidor;
        for (JsonObject m : lista(datos, "comercios")) {
            for (JsonObject cat : lista(m, "categoriasproductos")) {
                categoriasProducto.put(i(cat, "id"), cat);
                for (JsonObject p : lista(cat, "productos")) {
                    productos.put(i(p, "id"), p);
                    comercioDeProducto.put(i(p, "id"), m);
                    for (JsonObject g : lista(p, "obligatoriosextras")) {
                        for (JsonObject op : lista(g, "opciones")) {
                            opciones.put(i(op, "id"), op);
                            grupoDeOpcion.put(i(op, "id"), g);
                        }
                    }
                }
            }
        }
        // las fechas de la semilla son relativas a hoy ("hace" días)
        for (JsonObject k : lista(datos, "conductores")) {
            List<JsonObject> semilla = lista(k, "movimientos");
            k.add("movimientos", new JsonArray());
            for (JsonObject mv : semilla) {
                movimiento(k, s(mv, "detalle"), s(mv, "nombretipomovimiento"), d(mv, "monto"),
                        LocalDate.now().minusDays(i(mv, "hace")) + " " + s(mv, "hora"));
            }
        }
        for (JsonObject p : lista(datos, "pedidos")) {
            p.addProperty("fecha", LocalDate.now().minusDays(i(p, "hace")).toString());
            p.remove("hace");
            completar(p);
        }
        for (JsonObject sol : lista(datos, "solicitudes")) {
            JsonObject p = porId("pedidos", i(sol, "idpedido"));
            poner(sol, "fecha", s(p, "fecha"));
            poner(sol, "hora", s(p, "hora"));
            poner(sol, "tomado", i(p, "estado") == 0 ? 0 : 1);
            poner(sol, "expirado", 0);
        }
    }

    Resultado atender(String ruta, JsonObject c) {
        switch (ruta) {
            case "conductor/login": return login(c);
            case "otp/solicitar": return otpSolicitar(c);
            case "otp/verificar": return otpVerificar(c);
            case "conductor/estado": {
                boolean activo = c.has("estado") && c.get("estado").getAsBoolean();
                conductor(c).addProperty("activo", activo);
                return ok(activo ? "Estás en servicio" : "Estás fuera de servicio", "");
            }
            case "conductor/consultaractivo": return ok("", conductor(c).get("activo"));
            case "conductor/ubicacion":
                conductor(c).add("ubicacion", obj("latitud", s(c, "latitud"), "longitud", s(c, "longitud"), "fecha", ahora()));
                return ok("Ubicación actualizada", "");
            case "conductor/obtenerubicacion": {
                JsonObject u = conductor(c).getAsJsonObject("ubicacion");
                if (u == null) {
                    throw new Rechazo("Aún no hay una ubicación registrada");
                }
                return ok("", u);
            }
            case "log/guardar":
                logs.add(c);
                System.out.println("[MrDelivery] log: " + c);
                return ok("", "");
            case "notificacionconductor/listar": return ok("", solicitudes(conductor(c)));
            case "notificacionconductor/listar2": {
                JsonObject k = conductor(c);
                return ok("", obj("solicitudes", solicitudes(k), "con_ubicacion", i(k, "con_ubicacion")));
            }
            case "pedidoconductor/aceptar": return aceptar(c);
            case "pedidoconductor/listaraceptados2": return ok("", pedidosDe(conductor(c), 1, 3, 0));
            case "pedidoconductor/listarhistorial2": return ok("", pedidosDe(conductor(c), 4, 4, Math.max(1, i(c, "pagina"))));
            case "pedidoconductor/encamino": return avanzar(c, 2);
            case "pedidoconductor/llegando": return avanzar(c, 3);
            case "pedidoconductor/finalizar": return avanzar(c, 4);
            case "pedido/rechazar": return rechazar(c);
            case "pedido/aumentartiempo": {
                JsonObject p = pedido(c);
                p.addProperty("tiempoespera", i(p, "tiempoespera") + i(c, "minutos"));
                return ok("Se aumentaron " + i(c, "minutos") + " minutos al pedido # " + i(p, "id"), "");
            }
            case "pedido/obtener2": return ok("", detalle(pedido(c)));
            case "conductor/billetera": return billetera(conductor(c));
            case "conductor/consultarbilletera": return consultarBilletera(c);
            case "categoriaciudad/listar2": {
                JsonArray a = new JsonArray();
                lista(datos, "categoriasciudades").forEach(cat -> a.add(copia(cat, "id", "nombre", "imagen", "tipo")));
                return ok("", obj("moneda", s(datos, "moneda"), "categoriasciudades", a));
            }
            case "comercio/listarcategoriaciudad": return comercios(c);
            case "comercio/obtenerhorario": return horarios(comercio(c));
            case "producto/listar": return productosComercio(comercio(c));
            case "producto/ver-mas": {
                JsonObject cat = categoriasProducto.get(i(c, "idcategoriaproducto"));
                if (cat == null) {
                    throw new Rechazo("Categoría de productos no encontrada");
                }
                return ok("", cat.get("productos"));
            }
            case "pedido/registrar": return registrar(c);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- conductor

    private Resultado login(JsonObject c) {
        for (JsonObject k : lista(datos, "conductores")) {
            if (s(k, "email").equalsIgnoreCase(s(c, "email").trim()) && s(k, "password").equals(s(c, "password"))) {
                JsonObject conductor = copia(k, "id", "ci", "nombre", "apellidopaterno", "apellidomaterno", "email",
                        "codigopais", "telefono", "moneda", "fotografia", "imagen_qr");
                return ok("Bienvenido " + s(k, "nombre"), obj("conductor", conductor, "vehiculo", k.get("vehiculo")));
            }
        }
        throw new Rechazo("Correo o contraseña incorrectos");
    }

    private Resultado otpSolicitar(JsonObject c) {
        String codigo = String.format("%06d", azar.nextInt(1_000_000));
        int identificador = 1000 + otps.size() + 1;
        otps.put(identificador, new String[]{s(c, "celular"), codigo});
        ultimoCodigoOtp = codigo;
        System.out.println("[MrDelivery] WhatsApp a " + s(c, "celular") + ": tu código de verificación es " + codigo);
        return ok("Te enviamos un código por WhatsApp", new JsonPrimitive(identificador));
    }

    private Resultado otpVerificar(JsonObject c) {
        int identificador = i(c, "identificador");
        String[] otp = otps.get(identificador);
        if (otp == null || !otp[1].equals(s(c, "codigo").trim())) {
            throw new Rechazo("El código ingresado no es válido");
        }
        otps.remove(identificador);
        return ok("Número verificado", "");
    }

    private Resultado billetera(JsonObject k) {
        LocalDate lunes = LocalDate.now().with(DayOfWeek.MONDAY);
        LocalDate domingo = lunes.plusDays(6);
        List<JsonObject> semana = finalizados(k, lunes, domingo);
        JsonArray movimientos = new JsonArray();
        List<JsonObject> todos = lista(k, "movimientos");
        for (int x = todos.size() - 1; x >= 0; x--) {
            movimientos.add(todos.get(x));
        }
        return ok("", obj(
                "dashboard", obj("fechainicio", lunes.toString(), "fechafin", domingo.toString(),
                        "cantidad", semana.size(), "total", totalDelivery(semana)),
                "billetera", obj("saldo", saldo(k), "movimientos", movimientos),
                "cortesias", i(k, "cortesias")));
    }

    private Resultado consultarBilletera(JsonObject c) {
        JsonObject k = conductor(c);
        List<JsonObject> pedidos = finalizados(k, fecha(s(c, "fechainicio")), fecha(s(c, "fechafin")));
        JsonArray a = new JsonArray();
        for (JsonObject p : pedidos) {
            a.add(obj("numeropedido", i(p, "id"), "preciodelivery", d(p, "preciodelivery"), "fecha", s(p, "fecha"), "hora", s(p, "hora")));
        }
        return ok("", obj("pedidos", a, "cantidad", pedidos.size(), "total", totalDelivery(pedidos)));
    }

    /** Reportes manda yyyy-MM-dd para un rango y dd-MM-yyyy para un solo día. */
    private static LocalDate fecha(String texto) {
        try {
            return texto.matches("\\d{2}-\\d{2}-\\d{4}") ? LocalDate.parse(texto, DMY) : LocalDate.parse(texto);
        } catch (DateTimeParseException e) {
            throw new Rechazo("Fecha no válida: " + texto);
        }
    }

    private List<JsonObject> finalizados(JsonObject k, LocalDate desde, LocalDate hasta) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject p : lista(datos, "pedidos")) {
            LocalDate f = LocalDate.parse(s(p, "fecha"));
            if (i(p, "estado") == 4 && i(p, "idconductor") == i(k, "id") && !f.isBefore(desde) && !f.isAfter(hasta)) {
                r.add(p);
            }
        }
        r.sort(MAS_ANTIGUO);
        return r;
    }

    private static double totalDelivery(List<JsonObject> pedidos) {
        double t = 0;
        for (JsonObject p : pedidos) {
            t += d(p, "preciodelivery");
        }
        return r2(t);
    }

    private static double saldo(JsonObject k) {
        List<JsonObject> movimientos = lista(k, "movimientos");
        return movimientos.isEmpty() ? 0 : d(movimientos.get(movimientos.size() - 1), "saldoactual");
    }

    private static void movimiento(JsonObject k, String detalle, String tipo, double monto, String fecha) {
        double saldo = r2(saldo(k) + (tipo.equals("Ingreso") ? monto : -monto));
        k.getAsJsonArray("movimientos").add(obj("fecha", fecha, "detalle", detalle, "nombretipomovimiento", tipo,
                "monto", monto, "saldoactual", saldo));
    }

    // ---------------------------------------------------------------- solicitudes y pedidos

    private JsonArray solicitudes(JsonObject k) {
        List<JsonObject> abiertas = new ArrayList<>();
        for (JsonObject sol : lista(datos, "solicitudes")) {
            if (i(sol, "idconductor") == i(k, "id") && i(sol, "tomado") == 0 && i(sol, "expirado") == 0) {
                JsonObject p = porId("pedidos", i(sol, "idpedido"));
                JsonObject m = comercioDe(p);
                JsonObject o = copia(sol, "id", "idconductor", "idpedido", "fecha", "hora", "tomado", "expirado");
                o.add("latitud", p.get("latitud"));
                o.add("longitud", p.get("longitud"));
                o.add("nombrecomercio", m.get("nombre"));
                o.add("imagencomercio", m.get("imagen"));
                o.addProperty("preciopedido", precioPedido(p));
                abiertas.add(o);
            }
        }
        abiertas.sort(MAS_ANTIGUO.reversed());
        JsonArray a = new JsonArray();
        abiertas.forEach(a::add);
        return a;
    }

    private Resultado aceptar(JsonObject c) {
        JsonObject sol = buscar("solicitudes", i(c, "idnotificacionconductor"), "La solicitud no existe");
        JsonObject p = porId("pedidos", i(sol, "idpedido"));
        if (i(sol, "tomado") == 1 || i(sol, "expirado") == 1 || i(p, "estado") != 0) {
            throw new Rechazo("El pedido # " + i(p, "id") + " ya fue tomado por otro conductor");
        }
        p.addProperty("idconductor", i(sol, "idconductor"));
        p.addProperty("estado", 1);
        for (JsonObject otra : lista(datos, "solicitudes")) {
            if (i(otra, "idpedido") == i(p, "id")) {
                otra.addProperty("tomado", 1);
            }
        }
        return ok("Pedido # " + i(p, "id") + " aceptado", "");
    }

    private JsonArray pedidosDe(JsonObject k, int estadoDesde, int estadoHasta, int pagina) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject p : lista(datos, "pedidos")) {
            if (i(p, "idconductor") == i(k, "id") && i(p, "estado") >= estadoDesde && i(p, "estado") <= estadoHasta) {
                r.add(p);
            }
        }
        r.sort(MAS_ANTIGUO.reversed());
        if (pagina > 0) {
            r = r.subList(Math.min(r.size(), (pagina - 1) * TAMANO_PAGINA), Math.min(r.size(), pagina * TAMANO_PAGINA));
        }
        JsonArray a = new JsonArray();
        for (JsonObject p : r) {
            a.add(obj("id", i(p, "id"), "idtipopedido", i(p, "idtipopedido"), "fecha", s(p, "fecha"), "hora", s(p, "hora"),
                    "preciopedido", precioPedido(p), "preciodelivery", d(p, "preciodelivery"),
                    "totalcomision", d(p, "totalcomision"), "total", total(p),
                    "comercio", copia(comercioDe(p), "nombre", "imagen"),
                    "cliente", copia(cliente(p), "nombre"),
                    "estadopedido", obj("nombre", ESTADOS[i(p, "estado")]),
                    "formapago", copia(porId("formaspago", i(p, "idformapago")), "nombre")));
        }
        return a;
    }

    private Resultado avanzar(JsonObject c, int nuevo) {
        JsonObject p = pedido(c);
        int actual = i(p, "estado");
        if (i(p, "idconductor") != i(c, "idconductor") || actual == 0) {
            throw new Rechazo("El pedido # " + i(p, "id") + " no está asignado a este conductor");
        }
        if (actual != nuevo - 1) {
            throw new Rechazo("El pedido # " + i(p, "id") + " está en estado " + ESTADOS[actual] + ", no puede pasar a " + ESTADOS[nuevo]);
        }
        p.addProperty("estado", nuevo);
        if (nuevo == 4) {
            JsonObject k = porId("conductores", i(p, "idconductor"));
            movimiento(k, "Pedido # " + i(p, "id"), "Ingreso", d(p, "preciodelivery"), ahora().substring(0, 16));
        }
        return ok("Pedido # " + i(p, "id") + ": " + ESTADOS[nuevo], "");
    }

    private Resultado rechazar(JsonObject c) {
        JsonObject p = pedido(c);
        int estado = i(p, "estado");
        if (estado == 0 || estado == 4) {
            throw new Rechazo("El pedido # " + i(p, "id") + (estado == 0 ? " aún no fue aceptado" : " ya fue finalizado"));
        }
        p.remove("idconductor");
        p.addProperty("estado", 0);
        boolean reabierta = false;
        for (JsonObject sol : lista(datos, "solicitudes")) {
            if (i(sol, "idpedido") == i(p, "id")) {
                sol.addProperty("tomado", 0);
                reabierta = true;
            }
        }
        if (!reabierta) {
            notificar(p, 0);
        }
        return ok("Pedido # " + i(p, "id") + " rechazado, vuelve a las solicitudes", "");
    }

    private JsonObject detalle(JsonObject p) {
        JsonArray lineas = new JsonArray();
        for (JsonObject l : lista(p, "productos")) {
            JsonObject prod = productos.get(i(l, "id"));
            JsonArray grupos = new JsonArray();
            for (JsonObject g : lista(prod, "obligatoriosextras")) {
                JsonArray elegidas = new JsonArray();
                for (JsonObject op : lista(l, "opciones")) {
                    if (grupoDeOpcion.get(i(op, "id")) == g) {
                        JsonObject opcion = opciones.get(i(op, "id"));
                        elegidas.add(obj("nombre", s(opcion, "nombre"), "precio", d(opcion, "precio"), "cantidad", i(op, "cantidad")));
                    }
                }
                if (elegidas.size() > 0) {
                    grupos.add(obj("nombre", s(g, "nombre"), "tipo", i(g, "tipo"), "opcionespedido", elegidas));
                }
            }
            lineas.add(obj("cantidad", i(l, "cantidad"), "precio", precioBase(prod), "aclaracion", s(l, "aclaracion"),
                    "producto", copia(prod, "nombre", "imagen"), "obligatoriosextraspedido", grupos));
        }
        JsonArray estados = new JsonArray();
        for (int x = 0; x < ESTADOS.length; x++) {
            estados.add(obj("nombre", ESTADOS[x], "estado", x <= i(p, "estado")));
        }
        int contador = 0;
        for (JsonObject otro : lista(datos, "pedidos")) {
            if (i(otro, "idcliente") == i(p, "idcliente") && i(otro, "id") <= i(p, "id")) {
                contador++;
            }
        }
        JsonObject cliente = copia(cliente(p), "id", "nombre", "codigopais", "telefono");
        cliente.addProperty("perfil", s(cliente(p), "perfil").isEmpty() ? "" : servidor.url(s(cliente(p), "perfil")));
        JsonObject comercio = porId("comercios", i(p, "idcomercio"));
        return obj("id", i(p, "id"), "cliente", cliente, "comercio", comercioDe(p),
                "estado", obj("estados", estados, "tiempo", copia(p, "tiempoaproximado", "tiempoespera")),
                "envio", p.get("envio"),
                "latitud", s(p, "latitud"), "longitud", s(p, "longitud"), "direccion", s(p, "direccion"), "referencia", s(p, "referencia"),
                "detallespedido", lineas, "contadorpedidos", contador,
                "preciopedido", precioPedido(p), "preciodelivery", d(p, "preciodelivery"), "totalcomision", d(p, "totalcomision"),
                "preciofactor", d(p, "preciofactor"), "total", total(p), "pagoporpunto", i(p, "pagoporpunto"),
                "formapago", copia(porId("formaspago", i(p, "idformapago")), "nombre", "is_pasarela"),
                "factorciudad", obj("nombre", comercio == null ? "" : s(comercio, "nombrefactor")),
                "razonsocial", s(p, "razonsocial"), "nit", s(p, "nit"));
    }

    private Resultado registrar(JsonObject c) {
        JsonObject m = comercio(c);
        int idCliente = i(c, "idcliente") == 0 ? 2 : i(c, "idcliente"); // pedido sin cliente: cliente de mostrador
        buscar("clientes", idCliente, "El cliente no existe");
        if (i(c, "conductor_id") != 0 && porId("conductores", i(c, "conductor_id")) == null) {
            throw new Rechazo("Conductor no encontrado", 404);
        }
        List<JsonObject> enviados = lista(c, "productos");
        if (enviados.isEmpty()) {
            throw new Rechazo("El pedido no tiene productos");
        }
        JsonArray lineas = new JsonArray();
        for (JsonObject lp : enviados) {
            JsonObject prod = productos.get(i(lp, "id"));
            if (prod == null || comercioDeProducto.get(i(lp, "id")) != m) {
                throw new Rechazo("El producto " + i(lp, "id") + " no es de " + s(m, "nombre"));
            }
            JsonArray elegidas = new JsonArray();
            Map<JsonObject, Integer> porGrupo = new IdentityHashMap<>();
            for (JsonObject ge : lista(lp, "obligatoriosextras")) {
                for (JsonObject op : lista(ge, "opciones")) {
                    JsonObject grupo = grupoDeOpcion.get(i(op, "id"));
                    if (grupo == null || i(grupo, "id") != i(ge, "id") || lista(prod, "obligatoriosextras").stream().noneMatch(g -> g == grupo)) {
                        throw new Rechazo("La opción " + i(op, "id") + " no es de " + s(prod, "nombre"));
                    }
                    if (i(op, "cantidad") > 0) {
                        elegidas.add(obj("id", i(op, "id"), "cantidad", i(op, "cantidad")));
                        porGrupo.merge(grupo, i(op, "cantidad"), Integer::sum);
                    }
                }
            }
            for (JsonObject g : lista(prod, "obligatoriosextras")) {
                if (i(g, "tipo") == 1 && porGrupo.getOrDefault(g, 0) != i(g, "max")) {
                    throw new Rechazo("Falta elegir " + s(g, "nombre") + " de " + s(prod, "nombre"));
                }
            }
            lineas.add(obj("id", i(lp, "id"), "cantidad", i(lp, "cantidad"), "aclaracion", s(lp, "aclaracion"), "opciones", elegidas));
        }
        int id = 1;
        for (JsonObject otro : lista(datos, "pedidos")) {
            id = Math.max(id, i(otro, "id") + 1);
        }
        int idFormaPago = i(c, "id_forma_pago");
        if (!m.getAsJsonArray("formaspago").contains(new JsonPrimitive(idFormaPago))) {
            throw new Rechazo(s(m, "nombre") + " no acepta la forma de pago " + idFormaPago);
        }
        JsonObject p = obj("id", id, "idcomercio", i(m, "id"), "idcliente", idCliente, "idtipopedido", i(c, "idtipopedido"),
                "estado", 0, "fecha", LocalDate.now().toString(), "hora", LocalTime.now().format(HORA),
                "latitud", s(c, "latitud"), "longitud", s(c, "longitud"), "direccion", s(c, "direccion"), "referencia", s(c, "referencia"),
                "razonsocial", s(c, "razonsocial"), "nit", s(c, "nit").equals("0") ? "" : s(c, "nit"),
                "idformapago", idFormaPago, "pagoporpunto", c.has("pagoporpunto") && c.get("pagoporpunto").getAsBoolean() ? 1 : 0,
                "billete", i(c, "billete"), "productos", lineas);
        completar(p);
        double total = precioPedido(p);
        if (Math.abs(total - d(c, "preciototalpedido")) > 0.005) {
            throw new Rechazo("El total del pedido no coincide: debería ser " + total + " " + s(datos, "moneda"));
        }
        datos.getAsJsonArray("pedidos").add(p);
        notificar(p, i(c, "conductor_id"));
        return ok("Pedido # " + id + " registrado", new JsonPrimitive(String.valueOf(id)));
    }

    /** Crea la solicitud del pedido para ese conductor, o para todos si es 0. */
    private void notificar(JsonObject p, int idConductor) {
        for (JsonObject k : lista(datos, "conductores")) {
            if (idConductor == 0 || i(k, "id") == idConductor) {
                int id = 1;
                for (JsonObject sol : lista(datos, "solicitudes")) {
                    id = Math.max(id, i(sol, "id") + 1);
                }
                datos.getAsJsonArray("solicitudes").add(obj("id", id, "idconductor", i(k, "id"), "idpedido", i(p, "id"),
                        "fecha", LocalDate.now().toString(), "hora", LocalTime.now().format(HORA), "tomado", 0, "expirado", 0));
            }
        }
    }

    /** Completa lo que falta de un pedido con los datos del cliente y del comercio. */
    private void completar(JsonObject p) {
        JsonObject cliente = cliente(p);
        for (String k : new String[]{"latitud", "longitud", "direccion", "referencia"}) {
            poner(p, k, cliente.get(k));
        }
        JsonObject m = porId("comercios", i(p, "idcomercio"));
        if (m != null) {
            poner(p, "preciodelivery", d(m, "precio"));
            poner(p, "preciofactor", d(m, "preciofactor"));
            poner(p, "tiempoaproximado", i(m, "tiempoaproximado"));
            poner(p, "tiempoespera", i(m, "tiempoespera"));
        }
        poner(p, "idtipopedido", 1);
        poner(p, "idformapago", 1);
        poner(p, "pagoporpunto", 0);
        poner(p, "preciofactor", 0.0);
        poner(p, "totalcomision", 0.0);
        poner(p, "razonsocial", "");
        poner(p, "nit", "");
        poner(p, "productos", new JsonArray());
    }

    private double precioBase(JsonObject prod) {
        return d(prod, "preciodescuento") > 0 ? d(prod, "preciodescuento") : d(prod, "precio");
    }

    /** Como el carrito de la app: (precio + precio de cada opción elegida) x cantidad. */
    private double precioPedido(JsonObject p) {
        double t = 0;
        for (JsonObject l : lista(p, "productos")) {
            double unidad = precioBase(productos.get(i(l, "id")));
            for (JsonObject op : lista(l, "opciones")) {
                unidad += i(op, "cantidad") > 0 ? d(opciones.get(i(op, "id")), "precio") : 0;
            }
            t += unidad * i(l, "cantidad");
        }
        return r2(t);
    }

    private double total(JsonObject p) {
        return r2(precioPedido(p) + d(p, "preciodelivery") + d(p, "totalcomision"));
    }

    private JsonObject comercioDe(JsonObject p) {
        JsonObject m = porId("comercios", i(p, "idcomercio"));
        if (m != null) {
            return copia(m, "nombre", "codigopaistelefono", "telefono", "imagen", "latitud", "longitud");
        }
        JsonObject e = p.getAsJsonObject("envio");
        return obj("nombre", "Envío", "codigopaistelefono", "", "telefono", s(e, "telefono_origen"), "imagen", "",
                "latitud", s(e, "latitud_origen"), "longitud", s(e, "longitud_origen"));
    }

    private JsonObject cliente(JsonObject p) {
        return porId("clientes", i(p, "idcliente"));
    }

    private JsonObject pedido(JsonObject c) {
        return buscar("pedidos", i(c, "idpedido"), "El pedido # " + i(c, "idpedido") + " no existe");
    }

    private JsonObject conductor(JsonObject c) {
        return buscar("conductores", i(c, "idconductor"), "Conductor no encontrado");
    }

    // ---------------------------------------------------------------- catálogo

    private JsonObject comercio(JsonObject c) {
        return buscar("comercios", i(c, "idcomercio"), "Comercio no encontrado");
    }

    private Resultado comercios(JsonObject c) {
        JsonObject cat = buscar("categoriasciudades", i(c, "idcategoriaciudad"), "Categoría no encontrada");
        JsonArray rubros = new JsonArray();
        for (JsonObject r : lista(datos, "categoriascomercios")) {
            if (i(r, "idcategoriaciudad") == i(cat, "id")) {
                JsonObject o = copia(r, "id", "nombre", "imagen");
                o.add("nombrecategoriaciudad", cat.get("nombre"));
                rubros.add(o);
            }
        }
        return ok("", obj("categoriascomercios", rubros, "comercios", listaComercios(c, i(cat, "id"))));
    }

    /** Comercios de esa categoría, del más cercano al más lejano. */
    private JsonArray listaComercios(JsonObject c, int idCategoria) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject m : lista(datos, "comercios")) {
            if (i(m, "idcategoriaciudad") == idCategoria) {
                JsonObject o = copia(m, "id", "nombre", "razonsocial", "nit", "direccion", "codigopaistelefono", "telefono",
                        "latitud", "longitud", "imagen", "imagenportada", "precio", "tiempoaproximado", "tiempoespera",
                        "preciominimopedido", "preciofactor", "nombrefactor", "link");
                for (String k : new String[]{"cantidadopinicion", "promedioopinion", "destacado", "orden", "cerradoporhoy",
                        "nuevo", "emite_factura", "con_tarjeta", "pagoporpunto"}) {
                    o.addProperty(k, i(m, k));
                }
                o.addProperty("habilitado", m.has("habilitado") ? i(m, "habilitado") : 1);
                o.addProperty("max_envio_puntos", d(m, "max_envio_puntos"));
                JsonObject rubro = porId("categoriascomercios", i(m, "idcategoriacomercio"));
                JsonObject cat = porId("categoriasciudades", i(m, "idcategoriaciudad"));
                o.add("descripcioncategoriacomercio", rubro.get("nombre"));
                o.add("nombrecategoriaciudad", cat.get("nombre"));
                o.add("imagencategoriaciudad", cat.get("imagen"));
                o.addProperty("favorito", false);
                o.addProperty("distancia", distancia(s(c, "latitud"), s(c, "longitud"), s(m, "latitud"), s(m, "longitud")));
                String[] horario = abierto(m);
                o.addProperty("estado", horario[0]);
                o.addProperty("tiempoparabrir", horario[1]);
                o.addProperty("tiempoqueabre", horario[2]);
                r.add(o);
            }
        }
        r.sort(Comparator.comparingInt(o -> i(o, "distancia")));
        JsonArray a = new JsonArray();
        r.forEach(a::add);
        return a;
    }

    /** {estado, tiempo para abrir, hora a la que abre} según los turnos y la hora actual. */
    private static String[] abierto(JsonObject m) {
        LocalDateTime ahora = LocalDateTime.now();
        for (int dia = 0; dia < 8; dia++) {
            LocalDate f = ahora.toLocalDate().plusDays(dia);
            for (JsonObject h : lista(m, "horarios")) {
                if (i(h, "iddia") != f.getDayOfWeek().getValue()) {
                    continue;
                }
                for (JsonObject t : lista(h, "turnos")) {
                    LocalDateTime inicio = f.atTime(LocalTime.parse(s(t, "horainicio")));
                    LocalDateTime fin = f.atTime(LocalTime.parse(s(t, "horafin"))).plusMinutes(1);
                    if (!ahora.isBefore(inicio) && ahora.isBefore(fin)) {
                        return new String[]{"abierto", "", ""};
                    }
                    if (inicio.isAfter(ahora)) {
                        Duration falta = Duration.between(ahora, inicio);
                        return new String[]{"cerrado", falta.toHours() + " h " + falta.toMinutesPart() + " min", s(t, "horainicio")};
                    }
                }
            }
        }
        return new String[]{"cerrado", "", ""};
    }

    private static int distancia(String lat1, String lng1, String lat2, String lng2) {
        try {
            double f1 = Math.toRadians(Double.parseDouble(lat1));
            double f2 = Math.toRadians(Double.parseDouble(lat2));
            double df = f2 - f1;
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double a = Math.pow(Math.sin(df / 2), 2) + Math.cos(f1) * Math.cos(f2) * Math.pow(Math.sin(dl / 2), 2);
            return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Resultado horarios(JsonObject m) {
        int hoy = LocalDate.now().getDayOfWeek().getValue();
        JsonArray a = new JsonArray();
        for (JsonObject h : lista(m, "horarios")) {
            a.add(obj("iddia", i(h, "iddia"), "nombre", DIAS[i(h, "iddia") - 1], "diaactual", i(h, "iddia") == hoy, "turnos", h.get("turnos")));
        }
        return ok("", a);
    }

    private Resultado productosComercio(JsonObject m) {
        JsonArray banners = new JsonArray();
        for (JsonElement b : m.getAsJsonArray("banners")) {
            banners.add(obj("imagen", b.getAsString()));
        }
        JsonArray formas = new JsonArray();
        for (JsonElement f : m.getAsJsonArray("formaspago")) {
            formas.add(porId("formaspago", f.getAsInt()));
        }
        return ok("", obj("banners", banners, "categoriasproductos", m.get("categoriasproductos"), "formaspago", formas));
    }

    // ---------------------------------------------------------------- ayudas

    private JsonObject porId(String coleccion, int id) {
        for (JsonObject o : lista(datos, coleccion)) {
            if (i(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    private JsonObject buscar(String coleccion, int id, String mensaje) {
        JsonObject o = porId(coleccion, id);
        if (o == null) {
            throw new Rechazo(mensaje);
        }
        return o;
    }

    private static List<JsonObject> lista(JsonObject o, String k) {
        List<JsonObject> r = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) {
            o.getAsJsonArray(k).forEach(e -> r.add(e.getAsJsonObject()));
        }
        return r;
    }

    private static JsonElement v(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k);
    }

    static int i(JsonObject o, String k) {
        try {
            return v(o, k) == null ? 0 : v(o, k).getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        return v(o, k) == null ? 0 : v(o, k).getAsDouble();
    }

    static String s(JsonObject o, String k) {
        return v(o, k) == null ? "" : v(o, k).getAsString();
    }

    private static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String ahora() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static Resultado ok(String mensaje, Object data) {
        return new Resultado(mensaje, json(data));
    }

    private static JsonElement json(Object v) {
        if (v == null || v instanceof JsonElement) {
            return v == null ? JsonNull.INSTANCE : (JsonElement) v;
        }
        if (v instanceof Number || v instanceof Boolean) {
            return v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    private static JsonObject obj(Object... claveValor) {
        JsonObject o = new JsonObject();
        for (int x = 0; x < claveValor.length; x += 2) {
            o.add((String) claveValor[x], json(claveValor[x + 1]));
        }
        return o;
    }

    private static JsonObject copia(JsonObject o, String... claves) {
        JsonObject r = new JsonObject();
        for (String k : claves) {
            r.add(k, o.has(k) ? o.get(k) : JsonNull.INSTANCE);
        }
        return r;
    }

    private static void poner(JsonObject o, String k, Object v) {
        if (!o.has(k)) {
            o.add(k, json(v));
        }
    }
}
