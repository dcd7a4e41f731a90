/*
 * Runs the splash screen's App Check or its timeout, and each run ends in one
 * SplashActivity.proceed call. The check makes a random nonce and posts a phase 0 request built by
 * NativeBridge to the endpoint. It picks the token out of the reply, posts phase 1 with that token
 * and the same nonce, and lets NativeBridge judge the answer against the package name. A missing
 * endpoint or any IOException gives the same retryable "unreachable" result that the timeout kind
 * sends.
 */
package actions;

import com.nx.nbeat.NativeBridge;
import com.nx.nbeat.R;
import com.nx.nbeat.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import appcheck.AppCheckResult;

/**
 * kind 0 runs App Check (on the "AppCheck" thread), kind 1 is the safety timeout; both hand their
 * result to SplashActivity.proceed, which keeps only the first.
 */
public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public SplashRunnable(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Built up front so that the timeout, a missing endpoint and any IOException all report
        // the same result, with Retry offered and no update URL.
        AppCheckResult unreachable = new AppCheckResult(false,
                activity.getString(R.string.app_check_unreachable_title),
                activity.getString(R.string.app_check_unreachable_message), null, true);
        if (kind == 1) {
            activity.proceed(unreachable);
            return;
        }
        try {
            String endpoint = NativeBridge.appCheckEndpoint();
            if (endpoint == null) {
                activity.proceed(unreachable);
                return;
            }
            // 16 random bytes become a 32-character lowercase hex nonce; %02x formats a byte
            // unsigned, so -1 becomes "ff".
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder nonce = new StringBuilder();
            for (byte b : bytes) nonce.append(String.format("%02x", b));
            // Phase 0 hands out a token, which phase 1 sends back with the same nonce.
            String token = "";
            // The reply is scanned line by line and the last line starting with token= wins; if no
            // line does, phase 1 still goes out with an empty token.
            for (String line : post(endpoint, NativeBridge.appCheckRequest(0, null, nonce.toString())).split("\n")) {
                if (line.startsWith("token=")) token = line.substring(6).trim();
            }
            String answer = post(endpoint, NativeBridge.appCheckRequest(1, token, nonce.toString()));
            String verdict = NativeBridge.appCheckVerify(answer, activity.getPackageName());
            if ("pass".equals(verdict)) {
                activity.proceed(new AppCheckResult(true, null, null, null, false));
                return;
            }
            // "refused\n<reason>\n<update url>"
            String[] parts = verdict.split("\n", -1);
            // Any verdict other than "pass" counts as a refusal. Missing reason or URL parts
            // become empty strings, and the -1 split limit keeps trailing empty fields, so
            // "refused\nreason\n" gives parts[2] as "".
            activity.proceed(new AppCheckResult(false, activity.getString(R.string.app_check_refused_title),
                    parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "", false));
        } catch (IOException e) {
            activity.proceed(unreachable);
        }
    }

    /**
     * Posts body as UTF-8 text and returns the whole response body decoded as UTF-8. Connecting
     * and reading each time out after 3 seconds with an IOException, and an error status (400 or
     * above) also makes getInputStream throw IOException. The connection is disconnected whether
     * or not the exchange succeeds.
     */
    private static String post(String endpoint, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                in.transferTo(answer);
                return answer.toString(StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
