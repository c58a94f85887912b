/*
 * Declares the driver app's HTTP API as a Retrofit interface: each method maps to one endpoint
 * path relative to the base URL given to Cliente.getClient, and every method returns a Call whose
 * body is a Respuesta envelope carrying a typed Data payload. Callers get the implementation from
 * Cliente, then enqueue or execute the Call; nothing is sent until then. The endpoints cover
 * driver login and status, device registration, location updates, pending and accepted orders with
 * their state steps, OTP codes, wallet queries, store, category, schedule and product listings,
 * and a server-side log.
 */
package com.galvavik.mrdeliverydriver.retrofit;

import com.galvavik.mrdeliverydriver.json.JSON_Billetera;
import com.galvavik.mrdeliverydriver.json.JSON_BilleteraLista;
import com.galvavik.mrdeliverydriver.json.JSON_DetallePedido;
import com.galvavik.mrdeliverydriver.json.JSON_Login;
import com.galvavik.mrdeliverydriver.json.JSON_PedidosEnCurso;
import com.galvavik.mrdeliverydriver.json.JSON_PedidosPendientes;
import com.galvavik.mrdeliverydriver.json.JSON_PedidosPendientesMapa;
import com.galvavik.mrdeliverydriver.json.JSON_Ubiacion;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Categorias;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Comercios;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Horarios;
import com.galvavik.mrdeliverydriver.json.pedido.JSON_Productos;
import com.galvavik.mrdeliverydriver.pojo.POJO_ActualizarCoordenadas;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductor;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductorEstado;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductorFecha;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductorIdPedido;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdConductorPaginacion;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdPedido;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdPedidoMinutos;
import com.galvavik.mrdeliverydriver.pojo.POJO_IdSolicitudPedido;
import com.galvavik.mrdeliverydriver.pojo.POJO_Log;
import com.galvavik.mrdeliverydriver.pojo.POJO_Login;
import com.galvavik.mrdeliverydriver.pojo.POJO_OTP_WhatsApp;
import com.galvavik.mrdeliverydriver.pojo.POJO_OTP_WhatsApp_;
import com.galvavik.mrdeliverydriver.pojo.POJO_RegistroDispositivo;
import com.galvavik.mrdeliverydriver.pojo.pedido.POJO_CategoriaComercioListar;
import com.galvavik.mrdeliverydriver.pojo.pedido.POJO_ComercioBuscar;
import com.galvavik.mrdeliverydriver.pojo.pedido.POJO_ComercioListar;
import com.galvavik.mrdeliverydriver.pojo.pedido.POJO_IdComercio;
import com.galvavik.mrdeliverydriver.pojo.pedido.POJO_Pedido;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit resolves each path against the base URL, which must end in a slash; none of these paths
 * starts with one, so they append to it. Except for cargarQr and listarProductosHorizontales,
 * every method sends one object as its POST body, serialized to JSON by the Gson converter Cliente
 * installs, and Gson fills Data using the generic type written in the return type. cargarQr sends
 * a multipart form whose image part name carries an extra filename attribute, so the server
 * receives the image as a file called pp.png. listarProductosHorizontales is the only GET and
 * appends idcategoriaproducto to the URL as a query parameter.
 */
public interface MrDeliveryService {

    /**
     * Login yields JSON_Login in Data only when the server answers with a parsable envelope; the
     * caller still has to check response.isSuccessful and Respuesta.respuestaExitosa, because a
     * non-2xx status leaves the body null and a 2xx reply can carry a Codigo other than "0". The
     * same two checks apply to every method below, as LocationService does for
     * actualizarCoordenadas. A Retrofit Call can run only once; to retry, clone it or call the
     * method again.
     */
    @POST("conductor/login")
    Call<Respuesta<JSON_Login>> login(@Body POJO_Login body);

    // REGISTRAR DISPOSITIVO
    @POST("conductor/movil")
    Call<Respuesta<String>> registrarDispositivo(@Body POJO_RegistroDispositivo body);

    // CARGAR IMAGEN QR
    @Multipart
    @POST("conductor/caragar-imagen")
    Call<Respuesta<String>> cargarQr( @Part("imagen\"; filename=\"pp.png\" ") RequestBody imagen,
                                      @Part("conductor_id") RequestBody conductor_id );

    // CONSULTA SI EL CONDUCTOR SIGUE EN CONDICION DE ACTIVO
    @POST("conductor/consultaractivo")
    Call<Respuesta<Boolean>> verificarActivo(@Body POJO_IdConductor body);

    // CAMBIAR ESTADO ONLINE
    @POST("conductor/estado")
    Call<Respuesta<String>> actualizarEstado(@Body POJO_IdConductorEstado body);

    // ACTUALIZAR LAS COORDENADAS
    @POST("conductor/ubicacion")
    Call<Respuesta<String>> actualizarCoordenadas(@Body POJO_ActualizarCoordenadas body);

    // LISTAR PEDIDOS PENDIENTES
    @POST("notificacionconductor/listar")
    Call<Respuesta<List<JSON_PedidosPendientes>>> listarSolicitudesPedidos(@Body POJO_IdConductor body);

    // LISTAR PEDIDOS PENDIENTES PARA EL MAPA
    @POST("notificacionconductor/listar2")
    Call<Respuesta<JSON_PedidosPendientesMapa>> listarSolicitudesPedidosMapa(@Body POJO_IdConductor body);


    // ACEPTAR PEDIDO
    @POST("pedidoconductor/aceptar")
    Call<Respuesta<String>> aceptarPedido(@Body POJO_IdSolicitudPedido body);

    // RECHAZAR PEDIDO
    @POST("pedido/rechazar")
    Call<Respuesta<String>> rechazarPedido(@Body POJO_IdPedido body);

    // ACTUALIZAR MINUTOS
    @POST("pedido/aumentartiempo")
    Call<Respuesta<String>> actualizarMinutos(@Body POJO_IdPedidoMinutos body);

    // CONSULTAR HISTORIAL DE PEDIDOS
    @POST("pedidoconductor/listarhistorial2")
    Call<Respuesta<List<JSON_PedidosEnCurso>>> listarHistorialDePedidos(@Body POJO_IdConductorPaginacion body);

    // LISTAR PEDIDOS EN CURSO
    @POST("pedidoconductor/listaraceptados2")
    Call<Respuesta<List<JSON_PedidosEnCurso>>> listarPedidosEnCurso(@Body POJO_IdConductor body);

    // ACTUALIZAR ESTADO DEL PEDIDO
    @POST("pedidoconductor/encamino")
    Call<Respuesta<String>> actualizarEstadoEnCamino(@Body POJO_IdConductorIdPedido body);

    // ACTUALIZAR ESTADO DEL PEDIDO
    @POST("pedidoconductor/llegando")
    Call<Respuesta<String>> actualizarEstadoLlegando(@Body POJO_IdConductorIdPedido body);

    // ACTUALIZAR ESTADO DEL PEDIDO
    @POST("pedidoconductor/finalizar")
    Call<Respuesta<String>> actualizarEstadoFinalizado(@Body POJO_IdConductorIdPedido body);

    // ENVIAR CODIGO OTP
    @POST("otp/solicitar")
    Call<Respuesta<Integer>> solicitarCodigo( @Body POJO_OTP_WhatsApp body );

    // CONFIRMAR CODIGO OTP
    @POST("otp/verificar")
    Call<Respuesta<String>> verificarCodigo( @Body POJO_OTP_WhatsApp_ body );
    // OBTENER COORDENADAS
    @POST("conductor/obtenerubicacion")
    Call<Respuesta<JSON_Ubiacion>> obtenerubicacion(@Body POJO_IdConductor body);

    // REGISTRAR PEDIDO
    @POST("pedido/registrar")
    Call<Respuesta<String>> registrarPedido(@Body POJO_Pedido body);

    // BILLETERA
    @POST("conductor/billetera")
    Call<Respuesta<JSON_Billetera>> billetera( @Body POJO_IdConductor body );

    // CONSULTAR BILLETERA
    @POST("conductor/consultarbilletera")
    Call<Respuesta<JSON_BilleteraLista>> consultarbilletera(@Body POJO_IdConductorFecha body);

    // OBTENER DETALLE DEL PEDIDO
    @POST("pedido/obtener2")
    Call<Respuesta<JSON_DetallePedido>> detallePedido(@Body POJO_IdPedido body);

    // BUSCAR COMERCIOS
    @POST("comercio/buscarcomercio")
    Call<Respuesta<List< JSON_Comercios.Comercio>>> buscarComercios( @Body POJO_ComercioBuscar body );

    // LISTAR COMERCIOS DE INICIO
    @POST("comercio/listarcategoriaciudad")
    Call<Respuesta<JSON_Comercios>> listarComercios(@Body POJO_ComercioListar body);

    // LISTAR CATEGORIAS
    @POST("categoriaciudad/listar2")
    Call<Respuesta<JSON_Categorias>> listarCategoriasComercios( @Body POJO_CategoriaComercioListar body );

    // LISTAR HORARIOS DE UNA TIENDA
    @POST("comercio/obtenerhorario")
    Call<Respuesta<List<JSON_Horarios>>> listarHorarioComercio(@Body POJO_IdComercio body );

    // LISTAR PRODUCTOS DE UNA TIENDA
    @POST("producto/listar")
    Call<Respuesta<JSON_Productos>> listarProductosComercio(@Body POJO_IdComercio body );

    // CARGAR MAS PRODUCTOS
    @GET("producto/ver-mas")
    Call<Respuesta<List<JSON_Productos.Producto>>> listarProductosHorizontales(@Query("idcategoriaproducto") int idcategoriaproducto );

    // Log
    @POST("log/guardar")
    Call<Respuesta<String>> log( @Body POJO_Log body );



}
