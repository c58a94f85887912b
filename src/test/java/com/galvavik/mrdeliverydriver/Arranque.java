package com.galvavik.mrdeliverydriver;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galvavik.mrdeliverydriver.activity.Splash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the API stand-in on 127.0.0.1, the app pointed at it, Splash launched as the launcher does
 * and the activity it starts followed; prints the screen's texts and writes target/pantalla.png. Not a test:
 * the normal run leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque extends PruebaBase {

    /**
     * The 1500 ms and 500 ms pauses let Splash hand over to its next screen and let that screen
     * draw before it is read.
     */
    @Test
    public void arrancar() throws Exception {
        System.out.println("API stand-in: " + urlApi());
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        pasar(1500);
        Activity pantalla = siguiente(splash);
        pasar(500);
        View raiz = pantalla.getWindow().getDecorView().getRootView();
        System.out.println("Screen: " + pantalla.getClass().getSimpleName());
        for (String texto : textos(raiz)) {
            System.out.println("  " + texto);
        }
        // Width and height are held at a minimum of 1, because createBitmap throws on 0, as it
        // would for a view that has not been laid out.
        Bitmap imagen = Bitmap.createBitmap(Math.max(raiz.getWidth(), 1), Math.max(raiz.getHeight(), 1), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(imagen));
        // A relative path, resolved against the working directory. The target folder must exist or
        // FileOutputStream throws.
        File png = new File("target/pantalla.png");
        try (FileOutputStream salida = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}
