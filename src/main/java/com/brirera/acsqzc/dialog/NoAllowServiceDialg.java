/*
 * Builds and shows a non-cancelable consent dialog from the no_allow_dialog layout and wires four
 * tapped views. A decline view and an accept view each call back into the caller and close the
 * dialog. Two links open the privacy and service agreement pages in WebViewActivity. Only the
 * accept path records the "new_user" preference flag.
 */
package com.brirera.acsqzc.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brirera.acsqzc.R;
import com.brirera.acsqzc.activity.WebViewActivity;
import com.brirera.acsqzc.util.HelpShopSharedPreferencesUtils;

public class NoAllowServiceDialg {
    /**
     * Holds the most recently created dialog; each call replaces it, and the button listeners
     * dismiss whatever dialog this field holds at the moment of the tap.
     */
    private static AlertDialog dialog;
    public static AlertDialog showAlertDialog(final Activity activity, final OnClickCallBack callBack) {

        View view = LayoutInflater.from(activity).inflate(R.layout.no_allow_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        // Together with setCanceledOnTouchOutside(false) below, back presses and outside taps
        // cannot close the dialog, so the two buttons are the only exits.
        builder.setCancelable(false);

        view.findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onDismiss();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_but2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onOpen();
                // The flag is set after the caller's onOpen runs and before dismissal; the decline
                // path leaves it untouched.
                HelpShopSharedPreferencesUtils.getInstance().setBoolean("new_user", true);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url","https://www.shop-helper.example/course/snt-privacyagreement?name=DETN");
                activity.startActivity(intent);
            }
        });

        view.findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url","https://www.shop-helper.example/course/snt-serviceagreement?name=DETN");
                activity.startActivity(intent);
            }
        });

        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        // Showing a window for a finishing activity can throw, so the dialog is shown only while
        // the activity is alive, yet it is returned either way.
        if (!activity.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

    public interface OnClickCallBack {
        void onDismiss();
        void onOpen();
    }

}
