/*
 * Hosts the app's screens: a toolbar whose menu swaps fragments in a single container, starting
 * with the profile screen. Each menu choice but one replaces the fragment in fl_contenedor, and
 * the remaining one opens the Categoria activity. Back presses go first to the current fragment
 * when it implements IOnBackPressed. They fall through to the default only when that fragment
 * declines.
 */
package com.galvavik.mrdeliverydriver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galvavik.mrdeliverydriver.R;
import com.galvavik.mrdeliverydriver.activity.pedido.Categoria;
import com.galvavik.mrdeliverydriver.fragment.FragmentHistorial;
import com.galvavik.mrdeliverydriver.fragment.FragmentPedidosEnCurso;
import com.galvavik.mrdeliverydriver.fragment.FragmentPedidosPendientes;
import com.galvavik.mrdeliverydriver.fragment.FragmentPedidosPendientesMapa;
import com.galvavik.mrdeliverydriver.fragment.FragmentPerfil;
import com.galvavik.mrdeliverydriver.interfaces.IOnBackPressed;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar_main));

        // Only on a fresh start; after recreation the fragment manager restores the previous
        // fragment, and adding one here would replace it with the profile.
        if (savedInstanceState == null) {
            mostrarFragment(new FragmentPerfil());
        }
    }

    /**
     * replace removes whatever fragment is in the container, so at most one of these screens is
     * shown at a time; nothing is added to the back stack.
     */
    private void mostrarFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_contenedor, fragment)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_perfil:
                mostrarFragment(new FragmentPerfil());
                return true;
            case R.id.nav_pedidos_pendientes:
                mostrarFragment(new FragmentPedidosPendientes());
                return true;
            case R.id.nav_pedidos_pendientes_mapa:
                mostrarFragment(new FragmentPedidosPendientesMapa());
                return true;
            case R.id.nav_pedidos_en_curso:
                mostrarFragment(new FragmentPedidosEnCurso());
                return true;
            case R.id.nav_historial:
                mostrarFragment(new FragmentHistorial());
                return true;
            // Unlike the other items, this launches a separate activity and leaves the current
            // fragment in place.
            case R.id.nav_nuevo_pedido:
                startActivity(new Intent(this, Categoria.class));
                return true;
        }
        // Ids not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_contenedor);
        // A fragment that returns true has consumed the back press; otherwise the activity's
        // normal back behavior runs.
        if (fragment instanceof IOnBackPressed && ((IOnBackPressed) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
