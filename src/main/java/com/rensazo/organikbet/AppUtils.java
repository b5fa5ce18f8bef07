package com.rensazo.organikbet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppUtils {
    //backend adresi: baslangic ve testler loopback sunucusuna yonlendirir
    public static String BaseUrl = System.getProperty("baseUrl", "http://localhost:8080/");
    //kullanicinin kredisi
    public static int Credit = 0;

    public static boolean internetErisim(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Dialog dialog(Activity activity, DisplayMetrics displayMetrics) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        int size = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 4;
        dialog.getWindow().setLayout(size, size);
        return dialog;
    }

    public static String getDate(String date) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        in.setLenient(false);
        try {
            return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(in.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
