/* libnbeat: native half of com.nx.nbeat.NativeBridge (metronome, tuner, synth, App Check). */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PI 3.14159265358979323846
#define MAX_SAMPLES (1 << 26) /* refuse absurd buffer sizes */

/* Copy n samples into a new Java short[]; NULL buf gives an empty array. */
static jshortArray to_java(JNIEnv *env, const jshort *buf, jsize n)
{
    jshortArray arr = (*env)->NewShortArray(env, buf ? n : 0);
    if (arr && buf && n > 0)
        (*env)->SetShortArrayRegion(env, arr, 0, n, buf);
    return arr;
}

/* Sample count for ms milliseconds, 0 when out of range. */
static jsize ms_samples(int sr, int ms)
{
    long long n = (long long)sr * ms / 1000;
    return (sr <= 0 || ms <= 0 || n > MAX_SAMPLES) ? 0 : (jsize)n;
}

/* ── Metronome ─────────────────────────────────────────────────────── */

JNIEXPORT jshortArray JNICALL
Java_com_nx_nbeat_NativeBridge_buildBeatBuffer(JNIEnv *env, jclass cls, jint sr, jint bpm, jboolean accent)
{
    (void)cls;
    long long n = (sr > 0 && bpm > 0) ? (long long)sr * 60 / bpm : 0;
    if (n <= 0 || n > MAX_SAMPLES)
        return to_java(env, NULL, 0);
    jshort *buf = calloc((size_t)n, sizeof *buf); /* silence after the click */
    if (!buf)
        return to_java(env, NULL, 0);
    double hz = accent ? 1500.0 : 1000.0, amp = accent ? 0.9 : 0.55;
    long click = (long)(sr * 0.03); /* 30 ms decaying sine */
    if (click > n)
        click = (long)n;
    for (long i = 0; i < click; i++) {
        double t = (double)i / sr, e = exp(-5.0 * i / click);
        if (i < sr / 2000) /* 0.5 ms attack against a hard edge */
            e *= (double)i / (sr / 2000);
        buf[i] = (jshort)lrint(32767.0 * amp * e * sin(2 * PI * hz * t));
    }
    jshortArray arr = to_java(env, buf, (jsize)n);
    free(buf);
    return arr;
}

/* ── Pitch detection (YIN) ─────────────────────────────────────────── */

JNIEXPORT jfloat JNICALL
Java_com_nx_nbeat_NativeBridge_detectPitch(JNIEnv *env, jclass cls, jshortArray samples, jint sr)
{
    (void)cls;
    if (!samples || sr <= 0)
        return 0;
    jsize n = (*env)->GetArrayLength(env, samples);
    if (n < 128)
        return 0;
    jshort *raw = malloc((size_t)n * sizeof *raw);
    double *x = malloc((size_t)n * sizeof *x);
    int w = n / 2, tmax = sr / 50, tmin = sr / 2000 > 2 ? sr / 2000 : 2;
    if (tmax > w)
        tmax = w;
    double *d = malloc((size_t)(tmax + 2) * sizeof *d), *cm = malloc((size_t)(tmax + 2) * sizeof *cm);
    double mean = 0, rms = 0, sum = 0;
    float hz = 0;
    if (!raw || !x || !d || !cm || tmax <= tmin + 2)
        goto out;
    (*env)->GetShortArrayRegion(env, samples, 0, n, raw);

    /* silence gate: RMS around the mean */
    for (jsize i = 0; i < n; i++)
        mean += raw[i];
    mean /= n;
    for (jsize i = 0; i < n; i++) {
        x[i] = raw[i] - mean;
        rms += x[i] * x[i];
    }
    if (sqrt(rms / n) < 30.0)
        goto out;

    /* difference function d(tau) and its cumulative mean normalized form cm(tau) */
    d[0] = 0;
    cm[0] = 1;
    for (int t = 1; t <= tmax; t++) {
        double s = 0;
        for (int j = 0; j < w; j++) {
            double v = x[j] - x[j + t];
            s += v * v;
        }
        d[t] = s;
        sum += s;
        cm[t] = sum > 0 ? s * t / sum : 1;
    }

    /* first dip under the threshold, followed down to its minimum */
    int best = 0;
    for (int t = tmin; t < tmax; t++) {
        if (cm[t] < 0.15) {
            while (t + 1 < tmax && cm[t + 1] < cm[t])
                t++;
            best = t;
            break;
        }
    }
    if (!best) { /* no dip: accept the global minimum only if fairly periodic */
        int g = tmin;
        for (int t = tmin; t < tmax; t++)
            if (cm[t] < cm[g])
                g = t;
        if (cm[g] < 0.3 && g > tmin)
            best = g;
    }
    /* a sub-multiple nearly as periodic means we caught a multiple of the period */
    for (int k = 4; best && k >= 2; k--) {
        int c = best / k, s = 0; /* cm[0] = 1 is the sentinel */
        for (int t = c - 2; t <= c + 2; t++)
            if (t >= tmin && t < tmax && cm[t] < cm[s])
                s = t;
        if (s && cm[s] < cm[best] + 0.1) {
            best = s;
            break;
        }
    }
    if (best) {
        /* settle on the raw minimum, then parabolic interpolation on d */
        if (d[best - 1] < d[best] && best - 1 > tmin)
            best--;
        else if (best + 1 < tmax && d[best + 1] < d[best])
            best++;
        double a = d[best - 1], b = d[best], c = d[best + 1], den = a - 2 * b + c;
        double shift = den > 0 ? 0.5 * (a - c) / den : 0;
        if (shift > 1 || shift < -1)
            shift = 0;
        hz = (float)(sr / (best + shift));
    }
out:
    free(raw);
    free(x);
    free(d);
    free(cm);
    return hz;
}

/* ── Synthesis ─────────────────────────────────────────────────────── */

/* Add a plucked string (decaying harmonics) of hz into out[0..n), gain on the fundamental. */
static void pluck(float *out, long n, double hz, int sr, double gain)
{
    double base = 0.8 + hz / 200.0; /* higher notes die faster */
    for (int k = 1; k <= 40 && k * hz < 6000.0 && k * hz < 0.45 * sr; k++) {
        double a = gain * sin(k * PI * 0.23) / pow(k, 1.4); /* plucked near the bridge */
        double r = exp(-base * (1 + 0.5 * (k - 1)) / sr), w = 2 * PI * k * hz / sr;
        /* decaying phasor; sine phase starts at 0, so no click */
        double cr = r * cos(w), ci = r * sin(w), re = a, im = 0;
        for (long i = 0; i < n; i++) {
            out[i] += (float)im;
            double t = re * cr - im * ci;
            im = re * ci + im * cr;
            re = t;
        }
    }
}

/* Fade the tail, scale so the peak is `peak` of full scale, hand back as short[]. */
static jshortArray finish(JNIEnv *env, float *f, jsize n, int sr, double peak)
{
    jshort *buf = malloc((size_t)n * sizeof *buf);
    jshortArray arr;
    if (!buf) {
        free(f);
        return to_java(env, NULL, 0);
    }
    long rel = sr / 100; /* 10 ms release */
    if (rel > n)
        rel = n;
    for (long i = 0; i < rel; i++)
        f[n - 1 - i] *= (float)i / rel;
    double m = 0;
    for (jsize i = 0; i < n; i++)
        if (fabs(f[i]) > m)
            m = fabs(f[i]);
    double s = m > 0 ? peak * 32767.0 / m : 0;
    for (jsize i = 0; i < n; i++) {
        long v = lrint(f[i] * s);
        buf[i] = (jshort)(v > 32767 ? 32767 : v < -32767 ? -32767 : v);
    }
    arr = to_java(env, buf, n);
    free(buf);
    free(f);
    return arr;
}

/* Java names the params (hz, volumePercent, sampleRate); callers pass (hz, sampleRate, ms). */
JNIEXPORT jshortArray JNICALL
Java_com_nx_nbeat_NativeBridge_synthString(JNIEnv *env, jclass cls, jfloat hz, jint sr, jint ms)
{
    (void)cls;
    jsize n = ms_samples(sr, ms);
    float *f = n && hz > 0 && hz < sr / 2.0 ? calloc((size_t)n, sizeof *f) : NULL;
    if (!f)
        return to_java(env, NULL, 0);
    pluck(f, n, hz, sr, 1.0);
    return finish(env, f, n, sr, 0.5);
}

JNIEXPORT jshortArray JNICALL
Java_com_nx_nbeat_NativeBridge_synthChord(JNIEnv *env, jclass cls, jfloatArray freqs, jint vol, jint sr, jint ms)
{
    (void)cls;
    jsize cnt = freqs ? (*env)->GetArrayLength(env, freqs) : 0, n = ms_samples(sr, ms);
    float *f = cnt > 0 && n ? calloc((size_t)n, sizeof *f) : NULL;
    jfloat *hz = f ? (*env)->GetFloatArrayElements(env, freqs, NULL) : NULL;
    if (!hz) {
        free(f);
        return to_java(env, NULL, 0);
    }
    long strum = sr / 50; /* 20 ms between strings */
    for (jsize i = 0; i < cnt; i++) {
        long start = i * strum;
        if (hz[i] > 0 && hz[i] < sr / 2.0 && start < n)
            pluck(f + start, n - start, hz[i], sr, 1.0);
    }
    (*env)->ReleaseFloatArrayElements(env, freqs, hz, JNI_ABORT);
    if (vol < 0)
        vol = 0;
    if (vol > 100)
        vol = 100;
    return finish(env, f, n, sr, 0.8 * vol / 100.0);
}

/* ── App Check ─────────────────────────────────────────────────────── */

JNIEXPORT jstring JNICALL
Java_com_nx_nbeat_NativeBridge_appCheckEndpoint(JNIEnv *env, jclass cls)
{
    (void)cls;
    const char *url = getenv("NBEAT_APPCHECK_URL");
    return url && *url ? (*env)->NewStringUTF(env, url) : NULL;
}

/* Append s (may be NULL) to out, dropping CR/LF so a value cannot forge a line. */
static char *put_value(char *out, const char *s)
{
    for (; s && *s; s++)
        if (*s != '\n' && *s != '\r')
            *out++ = *s;
    return out;
}

JNIEXPORT jstring JNICALL
Java_com_nx_nbeat_NativeBridge_appCheckRequest(JNIEnv *env, jclass cls, jint phase, jstring token, jstring nonce)
{
    (void)cls;
    const char *tk = token ? (*env)->GetStringUTFChars(env, token, NULL) : NULL;
    const char *nc = nonce ? (*env)->GetStringUTFChars(env, nonce, NULL) : NULL;
    size_t len = 48 + (tk ? strlen(tk) : 0) + (nc ? strlen(nc) : 0);
    char *body = malloc(len), *p;
    jstring res = NULL;
    if (body) {
        p = body + sprintf(body, "phase=%d\ntoken=", (int)phase);
        p = put_value(p, tk);
        p += sprintf(p, "\nnonce=");
        p = put_value(p, nc);
        strcpy(p, "\n");
        res = (*env)->NewStringUTF(env, body);
        free(body);
    }
    if (tk)
        (*env)->ReleaseStringUTFChars(env, token, tk);
    if (nc)
        (*env)->ReleaseStringUTFChars(env, nonce, nc);
    return res;
}

/* "refused\n<reason>\n<update_url>" */
static jstring refused(JNIEnv *env, const char *reason, const char *url)
{
    size_t len = 10 + strlen(reason) + strlen(url);
    char *s = malloc(len);
    jstring res = NULL;
    if (s) {
        snprintf(s, len, "refused\n%s\n%s", reason, url);
        res = (*env)->NewStringUTF(env, s);
        free(s);
    }
    return res;
}

JNIEXPORT jstring JNICALL
Java_com_nx_nbeat_NativeBridge_appCheckVerify(JNIEnv *env, jclass cls, jstring answer, jstring pkg)
{
    (void)cls;
    const char *ans = answer ? (*env)->GetStringUTFChars(env, answer, NULL) : NULL;
    const char *pk = pkg ? (*env)->GetStringUTFChars(env, pkg, NULL) : NULL;
    char *copy = ans ? malloc(strlen(ans) + 1) : NULL;
    const char *status = NULL, *package = NULL, *reason = "", *url = "";
    int bad = !copy, seen = 0;
    jstring res;

    /* parse key=value lines; a line without '=' or a repeated key makes the answer invalid */
    if (copy) {
        strcpy(copy, ans);
        for (char *line = copy, *next; line && !bad; line = next) {
            next = strchr(line, '\n');
            if (next)
                *next++ = '\0';
            size_t l = strlen(line);
            if (l && line[l - 1] == '\r')
                line[--l] = '\0';
            if (!l)
                continue;
            char *eq = strchr(line, '=');
            if (!eq) {
                bad = 1;
                break;
            }
            *eq++ = '\0';
            static const char *keys[] = { "status", "package", "reason", "update_url" };
            const char **slots[] = { &status, &package, &reason, &url };
            for (int k = 0; k < 4; k++)
                if (!strcmp(line, keys[k])) {
                    bad |= (seen >> k) & 1;
                    seen |= 1 << k;
                    *slots[k] = eq;
                }
        }
    }
    if (bad || !status)
        res = refused(env, "invalid answer", "");
    else if (strcmp(status, "pass") != 0)
        res = refused(env, reason, url);
    else if (!pk || !*pk || !package || strcmp(package, pk) != 0)
        res = refused(env, "package mismatch", url);
    else
        res = (*env)->NewStringUTF(env, "pass");

    free(copy);
    if (ans)
        (*env)->ReleaseStringUTFChars(env, answer, ans);
    if (pk)
        (*env)->ReleaseStringUTFChars(env, pkg, pk);
    return res;
}
