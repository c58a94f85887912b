// Stand-in for Firebase Cloud Messaging (not available here): RemoteMessage, built from its data map.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> datos;

    public RemoteMessage(Map<String, String> datos) {
        this.datos = datos;
    }

    public Map<String, String> getData() {
        return datos;
    }
}
