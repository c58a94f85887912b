// Stand-in for Google Play services (not available here): GoogleApiClient; connecting always succeeds, reported on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private final Context contexto;
    private final List<ConnectionCallbacks> callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean conectado;

    private GoogleApiClient(Context contexto, List<ConnectionCallbacks> callbacks) {
        this.contexto = contexto;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return contexto;
    }

    /**
     * Always succeeds here: each callback gets onConnected with a null hint on the main thread,
     * and no failure listener is ever called, unlike the real client.
     */
    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                conectado = true;
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        conectado = false;
    }

    public boolean isConnected() {
        return conectado;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final Context contexto;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            contexto = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            // connecting never fails here
            return this;
        }

        /**
         * The API is ignored in this stub.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(contexto, callbacks);
        }
    }
}
