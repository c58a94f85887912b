/*
 * Builds and shows a custom dialog with an optional icon, a title, a message and up to two
 * buttons, configured through a chained Builder. build() both constructs and shows the dialog, so
 * callers need not call show. A button appears only when its text was set. Tapping it dismisses
 * the dialog and then runs its listener, if one was given.
 */
package com.galvavik.mrdeliverydriver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavik.mrdeliverydriver.R;

public class RonaldAlertDialog {

    private Dialog dialog;

    /**
     * Private, so instances come only from Builder.build.
     */
    private RonaldAlertDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static class Builder {
        private Activity activity;
        private String title, message, positiveBtnText, negativeBtnText;
        private Animacion animacion;
        /**
         * Defaults to false, so back or an outside tap cannot dismiss the dialog unless
         * isCancellable(true) is called.
         */
        private boolean cancel;
        private int icon;
        /**
         * Stays null unless setIcon is called; null takes the else branch in build and hides the
         * icon.
         */
        private Icono visibilidad;
        private RonaldAlertDialogListener pListener, nListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setAnimation(Animacion animacion) {
            this.animacion = animacion;
            return this;
        }

        public Builder isCancellable(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setIcon(int icon, Icono visibilidad) {
            this.icon = icon;
            this.visibilidad = visibilidad;
            return this;
        }

        public Builder OnPositiveClicked(RonaldAlertDialogListener pListener) {
            this.pListener = pListener;
            return this;
        }

        public Builder OnNegativeClicked(RonaldAlertDialogListener nListener) {
            this.nListener = nListener;
            return this;
        }

        public RonaldAlertDialog build() {
            final Dialog dialog = new Dialog(activity);
            // Must come before setContentView, because window features cannot be requested once
            // content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancel);
            dialog.setContentView(R.layout.dialog_ronald);

            ImageView iv_icono = dialog.findViewById(R.id.iv_ronald_icono);
            TextView tv_titulo = dialog.findViewById(R.id.tv_ronald_titulo);
            TextView tv_mensaje = dialog.findViewById(R.id.tv_ronald_mensaje);
            Button bt_negativo = dialog.findViewById(R.id.bt_ronald_negativo);
            Button bt_positivo = dialog.findViewById(R.id.bt_ronald_positivo);

            // Only Visible shows the icon; Gone and null both hide it.
            if (visibilidad == Icono.Visible) {
                iv_icono.setImageResource(icon);
                iv_icono.setVisibility(View.VISIBLE);
            } else {
                iv_icono.setVisibility(View.GONE);
            }
            tv_titulo.setText(title);
            tv_mensaje.setText(message);
            // Negative first, then positive; each button hides itself when its text is null.
            boton(dialog, bt_negativo, negativeBtnText, nListener);
            boton(dialog, bt_positivo, positiveBtnText, pListener);

            // Runs on the root layout just before show; any other value, including null, skips the
            // animation.
            if (animacion == Animacion.POP) {
                dialog.findViewById(R.id.ll_ronald).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pop));
            }
            // Shown here, so every build call opens a new dialog.
            dialog.show();
            return new RonaldAlertDialog(dialog);
        }

        /**
         * Null text hides the button and attaches no listener; any non-null text, even empty,
         * keeps it visible.
         */
        private void boton(final Dialog dialog, Button boton, String texto, final RonaldAlertDialogListener listener) {
            if (texto == null) {
                boton.setVisibility(View.GONE);
                return;
            }
            boton.setText(texto);
            boton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes first; the listener, when one was set, runs afterwards.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.OnClick();
                    }
                }
            });
        }
    }
}
