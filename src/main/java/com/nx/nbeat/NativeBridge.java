/*
 * Static entry points into the native "nbeat" library for beat buffers, pitch detection, tone and
 * chord synthesis, and App Check calls. The class is abstract and has only static members, so it
 * is used without creating an instance.
 */
package com.nx.nbeat;

public abstract class NativeBridge {
    static {
        // Runs once, when the class is first initialised, so the library is loaded before any
        // native method here can be called; if loading fails, class initialisation throws.
        System.loadLibrary("nbeat");
    }

    // ── Metronome ─────────────────────────────────────────────────────────
    public static native short[] buildBeatBuffer(int beatsPerMeasure,
                                                  int bpm,
                                                  boolean hearSignals);

    // ── Pitch detection ───────────────────────────────────────────────────
    public static native float detectPitch(short[] samples, int sampleRate);

    // ── Sound synthesis ───────────────────────────────────────────────────
    public static native short[] synthString(float hz, int volumePercent, int sampleRate);
    /**
     * Unlike synthString, the caller passes the length in milliseconds along with every frequency
     * to sound together.
     */
    public static native short[] synthChord(float[] frequencies, int volumePercent, int sampleRate, int durationMs);

    // ── App Check Security ────────────────────────────────────────────────
    public static native String appCheckEndpoint();
    public static native String appCheckRequest(int phase, String token, String nonce);
    public static native String appCheckVerify(String verifyParam, String packageInfo);
}
