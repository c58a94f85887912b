// Stand-in for Huawei HMS Push Kit (not available here): RemoteMessage, built from its data map.
package com.huawei.hms.push;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> datos;

    public RemoteMessage(Map<String, String> datos) {
        this.datos = datos;
    }

    public Map<String, String> getDataOfMap() {
        return datos;
    }
}
