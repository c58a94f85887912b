/*
 * Receives HMS push data messages, shows each one as a notification that opens Splash, and then
 * plays a ringtone. onMessageReceived loads the preferences and hands the whole message to
 * mostrarNotificacion. That method reads titulo, message and image from the data map and makes
 * sure the high-importance channel exists. It builds a big-text notification, swaps in a
 * downloaded picture when an image address is present, and posts it under a random id. It then
 * plays the short or long tone picked by the stored sound setting. The token and send callbacks
 * only log or defer to the base class.
 */
package com.galvavik.mrdeliverydriver.notificacion;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.core.app.NotificationCompat;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.activity.Splash;
import com.galvavik.mrdeliverydriver.utilis.Preferencias;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Random;

public class HuaweiPushService extends HmsMessageService {
    /**
     * Holds the raw data map of the latest message; it is replaced on each call to
     * mostrarNotificacion.
     */
    Map dataHuawei;



    @Override
    public void onNewToken(String s) {
        // Only logs that a token arrived; the token value is neither stored nor forwarded in this
        // class.
        super.onNewToken(s);
        System.out.println("TOKEN HUAWEI-------------");

    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Must be set before mostrarNotificacion, which reads the sound setting from it after
        // posting the notification.
        preferencias = new Preferencias(this);
        try {
            mostrarNotificacion(remoteMessage);

        } catch (IOException e) {
            System.out.println("se tira firebase f");
            e.printStackTrace();
        }

    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        // Logs the message id passed to the callback and does nothing else.
        System.out.println("ON_MESSAGE_SENT-------------" +s);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    String channelId = "miCanalNotificable";

    NotificationCompat.Builder mBuilder;
    Preferencias preferencias;

    private void mostrarNotificacion(RemoteMessage remoteMessage) throws IOException {

        dataHuawei = remoteMessage.getDataOfMap();



        // titulo and message must be present: toString is called on the raw map value, so a
        // missing key throws a NullPointerException that escapes this method.
        String titulo = dataHuawei.get("titulo").toString();
        String message =dataHuawei.get("message").toString();
        // Defaults to empty, so the length check further down needs no null test.
        String url ="";
        try{
            // A missing image key makes get return null and toString throw. The catch swallows
            // that, url stays empty and the text-only branch runs.
            if(dataHuawei.get("image").toString()!= null){
                url =dataHuawei.get("image").toString();
            }


        }catch(Exception e){

        }

        NotificationManager mNotificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder = new NotificationCompat.Builder(this, channelId);

        Intent notifyIntent = new Intent(this, Splash.class);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;

        // From Android 12 an explicit mutability flag is required; older versions get a one-shot
        // immutable intent, all under request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }


        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);

        // Canal de notificaciones (Android 8.0+)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, titulo, importance);
            notificationChannel.setDescription(titulo);
            notificationChannel.enableLights(true);
            // Off/on timings in milliseconds: a 1000 delay, 500 of vibration, then a 1000 pause.
            notificationChannel.setVibrationPattern(new long[]{1000, 500, 1000});
            // Repeating this with the same channelId keeps any importance the user changed; only
            // the name and description follow the new title.
            mNotificationManager.createNotificationChannel(notificationChannel);
            mBuilder = new NotificationCompat.Builder(this, channelId);
        }

        // The builder-level priority, lights and vibration matter on devices below Android 8,
        // where channels do not exist.
        mBuilder.setContentTitle(titulo)
                .setSmallIcon(R.drawable.ic_notificacion)
                .setLights(Color.BLUE, 1, 0)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setStyle(bigTextStyle)
                .setColor(0xffff6500)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(new long[]{1000, 500, 1000})
                .setContentText(message);
        System.out.println("firebase :" + url);
        if(url.length() >0){
            // Constructing the style with the builder installs it on that builder, replacing the
            // big-text style, so mBuilder.build() below includes the picture.
            NotificationCompat.BigPictureStyle st = new NotificationCompat.BigPictureStyle(mBuilder);
            Bitmap image = null;
            // Fetched synchronously from the address; an IOException is printed and leaves image
            // null.
            try (InputStream imagen = new URL(url).openConnection().getInputStream()) {
                image = BitmapFactory.decodeStream(imagen);
            } catch (IOException e) {
                System.out.println(e);
            }
            st.bigPicture(image).bigLargeIcon(image).
                    setBigContentTitle(titulo).
                    setSummaryText(message)
                    .build();
            Random random = new Random();
            // The id is random in 0 to 999, so most messages add a new notification; a colliding
            // id overwrites the older one.
            mNotificationManager.notify(random.nextInt(1000), mBuilder.build());
            System.out.println("firebase : edto");

        }else{

            // Re-creates an equivalent Splash intent and pending intent for the text-only
            // notification before it is posted.
            Intent intent = new Intent(this, Splash.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            mBuilder.setContentIntent(pendingIntent);
            Random random = new Random();
            mNotificationManager.notify(random.nextInt(1000), mBuilder.build());
        }
        int resID;
        // The value 1 picks the shorter timbre_corto tone; every other value falls back to timbre.
        if(preferencias.getSonido() == 1){
            resID = getResources().getIdentifier("timbre_corto", "raw", getPackageName());

        }else{
            resID = getResources().getIdentifier("timbre", "raw", getPackageName());
        }
        MediaPlayer mediaPlayer  = MediaPlayer.create(this, resID);
        // The player is a local variable, so releasing it in the completion callback is what frees
        // it after playback.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }


    /**
     * Reads a bitmap through a read-only file descriptor for the given URI and closes the
     * descriptor after decoding.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }
}
