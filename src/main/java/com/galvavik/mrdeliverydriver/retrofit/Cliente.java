/*
 * Lazily builds one Retrofit MrDeliveryService on the shared OkHttp client and caches it
 * statically; only the first getClient call's baseUrl is used, and later calls return the cached
 * service whatever URL they pass.
 */
package com.galvavik.mrdeliverydriver.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Cliente {
   private static MrDeliveryService service;

   public static OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                                             .readTimeout(40, TimeUnit.SECONDS)
                                                             .connectTimeout( 40, TimeUnit.SECONDS )
                                                             .build();

   public static MrDeliveryService getClient( String baseUrl ) {
       if ( service == null ) {
           // Date fields in replies are parsed with this pattern, which expects a numeric zone
           // offset such as -0500 right after the seconds.
           Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
           Retrofit retrofit = new Retrofit.Builder()
                   .baseUrl( baseUrl )
                   .client(okHttpClient)
                   .addConverterFactory(GsonConverterFactory.create(gson))
                   .build();
           service = retrofit.create(MrDeliveryService.class);
       }
       return service;
   }
}
