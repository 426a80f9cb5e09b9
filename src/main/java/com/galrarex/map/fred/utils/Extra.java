/*
 * Static UI helpers: a one-button alert in the app's dialog style, and the current time as a text
 * timestamp.
 */
package com.galrarex.map.fred.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.galrarex.map.fred.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Extra {

    // Shows a dialog with the title, the message and an OK button
    public static void showMessage(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    public static String getDatetimeString() {
        // Uses the device's default zone and locale, giving 24-hour text such as "2026-12-18
        // 10:00:00", the shape the tests send.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

}
