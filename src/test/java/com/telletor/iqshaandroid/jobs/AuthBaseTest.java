package com.telletor.iqshaandroid.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.BackContentActivity;
import com.telletor.iqshaandroid.ui.activity.SplashActivity;
import com.telletor.iqshaandroid.ui.fragment.WebContentFragment;
import com.telletor.repository.Repository;

import io.reactivex.Observable;
import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the sign-in tests share: accounts made on the stand-in server, typing, clicking, reading alerts. */
public abstract class AuthBaseTest extends AppTestBase {
    private static final AtomicInteger users = new AtomicInteger();
    protected static final String PASSWORD = "secret1";

    /** A fresh e-mail address the server has not seen. */
    protected static String newEmail() {
        return "parent" + users.incrementAndGet() + "@example.com";
    }

    /**
     * Registers on the server; each name given names a child with a birthday (the first replaces the placeholder
     * child). Returns the token the server issued (access_token, guid).
     */
    protected static JsonObject account(String email, String... names) throws Exception {
        call("registration", null, "{\"username\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}");
        JsonObject token = call("authorization", null, "{\"grant_type\":\"password\",\"username\":\"" + email
                + "\",\"password\":\"" + PASSWORD + "\"}").getAsJsonObject();
        String access = token.get("access_token").getAsString();
        String first = call("getChildren", access, "{\"user_guid\":\"" + token.get("guid").getAsString() + "\"}")
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        for (int i = 0; i < names.length; i++) {
            call(i == 0 ? "updateChild" : "addChild", access, "{" + (i == 0 ? "\"id\":\"" + first + "\"," : "")
                    + "\"name\":\"" + names[i] + "\",\"birthday\":\"2018-03-01T00:00:00+0000\"}");
        }
        return token;
    }

    /** One JSON-RPC call to the stand-in server; returns result.data. */
    protected static JsonElement call(String method, String token, String data) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "api/v1/").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        String body = "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"" + method + "\",\"params\":{"
                + (token == null ? "" : "\"access_token\":\"" + token + "\",") + "\"data\":" + data + "}}";
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject result = JsonParser.parseString(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("result");
        assertTrue(method + ": " + result, result.getAsJsonObject("state").get("success").getAsBoolean());
        return result.get("data");
    }

    /** Signs the device in as a user who was here before (its only child made active, if asked). */
    protected static void signedIn(String email, boolean activeChild) {
        Repository repo = IQsha.di().repo();
        boolean[] done = {false};
        repo.authorization(email, PASSWORD).flatMap(ok -> repo.getChildren())
                .flatMap(children -> activeChild ? repo.setActiveChild(children.get(0)).map(child -> true) : Observable.just(true))
                .subscribe(ok -> done[0] = true);
        waitUntil("signing in", () -> done[0]);
    }

    /** Starts the program and brings up the first screen it opens. */
    protected static <A extends Activity> A start(Class<A> type) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(type);
    }

    /** From the welcome screen, logs in with these; returns the screen. */
    protected static BackContentActivity logIn(String email, String password) {
        BackContentActivity screen = start(BackContentActivity.class);
        click(screen, R.id.authorization);
        type(screen, R.id.username, email);
        type(screen, R.id.password, password);
        ((CheckBox) screen.findViewById(R.id.accept)).setChecked(true);
        click(screen, R.id.authorize);
        return screen;
    }

    /** The address the web page screen shown in this activity loads. */
    protected static String page(Activity activity) {
        waitUntil("a web page", () -> shown(activity) instanceof WebContentFragment);
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("enabled " + view, view.isEnabled());
        view.performClick();
        waitUntil("the click to settle", () -> true);
    }

    /** The message of the alert shown last, once one shows. */
    protected static String alert() {
        waitUntil("an alert", () -> showing() != null);
        return message(showing());
    }

    /** Waits for an alert with this message, then presses its button (DialogInterface.BUTTON_*). */
    protected static void press(String text, int button) {
        waitUntil("alert \"" + text + "\"", () -> showing() != null && text.equals(message(showing())));
        AlertDialog dialog = showing();
        dialog.getButton(button).performClick();
        waitUntil("the alert to close", () -> !dialog.isShowing());
    }

    private static AlertDialog showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static String string(int id) {
        return app().getString(id);
    }
}
