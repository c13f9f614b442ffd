/*
 * Shared static helpers. Three groups of preference data are kept: the user and the settings as
 * Gson JSON strings, the balance inside the user object, and free key-value strings. Every reader
 * of a stored object parses it fresh, so a change is visible to the next call. The rest are
 * independent tools for connectivity, device id, dial and chat intents, dialogs, integer and date
 * parsing, and MD5.
 */
package com.cybenia.games.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.cybenia.games.models.User;
import com.cybenia.games.models.response.ResGetSettings;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared helpers. The logged-in user (with its balance), the panel's settings and the plain
 * preferences live in one SharedPreferences file, so every reader sees what the writers stored.
 */
public class Util {

    /**
     * The one preferences file every helper here reads and writes.
     */
    private static final String PREFERENCES = "cybenia_games";
    private static final String KEY_USER = "login_user";
    private static final String KEY_SETTINGS = "app_settings";
    /**
     * The format the panel's date-time strings are parsed with.
     */
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static SharedPreferences getPreferences(Context ctx) {
        return ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void saveStringPreferences(Context ctx, String key, String value) {
        // apply writes to disk in the background, but a read in the same process afterwards
        // already sees the new value.
        getPreferences(ctx).edit().putString(key, value).apply();
    }

    public static String getStringPreferences(Context ctx, String key, String defaultValue) {
        return getPreferences(ctx).getString(key, defaultValue);
    }

    public static void saveUserDetailFull(Context ctx, User user) {
        saveStringPreferences(ctx, KEY_USER, new Gson().toJson(user));
    }

    /**
     * Null until a login has stored a user.
     */
    public static User getLoginUser(Context ctx) {
        // Gson returns null for a null JSON string, which gives the null-before-login result.
        return new Gson().fromJson(getStringPreferences(ctx, KEY_USER, null), User.class);
    }

    /**
     * "" until a login has stored a user.
     */
    public static String getUserId(Context ctx) {
        User user = getLoginUser(ctx);
        return user == null ? "" : user.getUserId();
    }

    public static void updateBalance(Context ctx, String balance) {
        // Reads, changes and rewrites the whole stored user. When no user is stored, nothing is
        // written.
        User user = getLoginUser(ctx);
        if (user != null) {
            user.setBalance(balance);
            saveUserDetailFull(ctx, user);
        }
    }

    public static String getBalance(Context ctx) {
        User user = getLoginUser(ctx);
        return user == null || user.getBalance() == null ? "0" : user.getBalance();
    }

    public static double getBalanceDouble(Context ctx) {
        try {
            // For example, "150.50" gives 150.5, while "abc" or an empty balance gives 0.
            return Double.parseDouble(getBalance(ctx));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void saveAppSettings(Context ctx, ResGetSettings settings) {
        saveStringPreferences(ctx, KEY_SETTINGS, new Gson().toJson(settings));
    }

    /**
     * Null until the settings have been fetched once.
     */
    public static ResGetSettings getAppSettings(Context ctx) {
        return new Gson().fromJson(getStringPreferences(ctx, KEY_SETTINGS, null), ResGetSettings.class);
    }

    /**
     * The panel's betting flag from the stored settings; betting counts as active until the
     * settings have been fetched.
     */
    public static boolean isBetActive(Context ctx) {
        ResGetSettings settings = getAppSettings(ctx);
        return settings == null || settings.isBet_active();
    }

    public static boolean isConnected(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as not connected.
        return network != null && network.isConnected();
    }

    public static String deviceId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void chatWithWhatsApp(Context ctx, String number) {
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number)));
    }

    public static void callToNumber(Context ctx, String number) {
        ctx.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void dialogSuccess(Context ctx, String message) {
        new AlertDialog.Builder(ctx)
                .setTitle("Success")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * 0 for text that is not a whole number, so callers need no exception handling.
     */
    public static int parseIntegerValue(String value) {
        try {
            // Trimmed first, so " 42 " gives 42; "4.5" gives 0, and null gives 0 through the
            // caught NullPointerException.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * The panel's "yyyy-MM-dd HH:mm:ss" shown as e.g. "05 Mar 2026"; text in another form is
     * shown unchanged.
     */
    public static String getFormattedDate(String dateTime) {
        return reformat(dateTime, SERVER_DATE_TIME, "dd MMM yyyy");
    }

    /**
     * The time of a "yyyy-MM-dd HH:mm:ss" value, e.g. "02:30 PM".
     */
    public static String getBidTime(String dateTime) {
        return reformat(dateTime, SERVER_DATE_TIME, "hh:mm a");
    }

    /**
     * A date in the given format shown as "dd-MM-yyyy".
     */
    public static String convertDateFormat(String date, String format) {
        return reformat(date, format, "dd-MM-yyyy");
    }

    private static String reformat(String value, String from, String to) {
        try {
            // Parses with one pattern and prints with the other, both in English, so month names
            // and AM/PM do not follow the device language. For example, "2026-03-05 14:30:00"
            // becomes "02:30 PM" through getBidTime. A null or unparsable value is returned as it
            // came in.
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(value));
        } catch (ParseException | NullPointerException e) {
            return value;
        }
    }

    /**
     * The MD5 digest of the text as 32 lowercase hex digits.
     */
    public static String md5(String text) {
        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // Signum 1 makes the digest read as positive, and %032x left-pads with zeros so a
            // digest with leading zero bytes still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
