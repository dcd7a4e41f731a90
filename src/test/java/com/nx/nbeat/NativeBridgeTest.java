/*
 * Calls the native bridge directly. It checks pitch detection on a pure tone, synthesized strings
 * and silence, then the length and shape of metronome beat buffers. It also checks how App Check
 * answers are parsed into a pass or a refusal with a reason and an update URL.
 */
package com.nx.nbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {
    private static final int SR = 44100;
    private static final String PKG = "com.nx.nbeat";

    // Distance in cents; 0 Hz ("no pitch") gives -Infinity and fails any tolerance.
    private static double cents(float hz, double ref) {
        // For example, 880 Hz against 440 gives 1200 cents; the tests allow 3.
        return 1200 * Math.log(hz / ref) / Math.log(2);
    }

    @Test
    public void detectsToneAndStringPitchAndNothingInSilence() {
        short[] tone = new short[4096];
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / SR));
        }
        assertEquals(0, cents(NativeBridge.detectPitch(tone, SR), 440), 3);

        // Low E, G and a high E from the synth, a window taken while the string rings
        for (float hz : new float[] {82.41f, 196f, 659.25f}) {
            short[] string = NativeBridge.synthString(hz, SR, 900);
            // Starting 2000 samples in skips the start of the note; 4096 samples is about 93 ms at
            // 44100 Hz.
            short[] window = Arrays.copyOfRange(string, 2000, 2000 + 4096);
            assertEquals(hz + " Hz", 0, cents(NativeBridge.detectPitch(window, SR), hz), 3);
        }

        assertTrue(NativeBridge.detectPitch(new short[4096], SR) <= 0);
    }

    @Test
    public void beatLastsOneBeatAndAccentSoundsDifferent() {
        // A beat is SR * 60 / bpm samples: 44100 at 60 bpm and 22050 at 120 bpm.
        assertEquals(SR, NativeBridge.buildBeatBuffer(SR, 60, false).length);
        short[] plain = NativeBridge.buildBeatBuffer(SR, 120, false);
        short[] accent = NativeBridge.buildBeatBuffer(SR, 120, true);
        assertEquals(SR / 2, plain.length);
        assertEquals(SR / 2, accent.length);
        assertFalse(Arrays.equals(plain, accent));
        // click at the start, silence after it
        assertTrue(plain[100] != 0);
        // From sample 11025, a quarter second in, to the end, the buffer is silent.
        for (int i = SR / 4; i < plain.length; i++) {
            assertEquals(0, plain[i]);
        }
    }

    @Test
    public void appCheckVerifyPassesOnlyThisPackage() {
        assertEquals("pass",
                NativeBridge.appCheckVerify("status=pass\npackage=" + PKG + "\n", PKG));
        // A refusal is the word refused, then the reason, then the update_url value if the answer
        // had one, each on its own line.
        assertEquals("refused\npackage mismatch\nhttps://u",
                NativeBridge.appCheckVerify("status=pass\npackage=com.other\nupdate_url=https://u\n", PKG));
        assertEquals("refused\nexpired\n",
                NativeBridge.appCheckVerify("status=refused\npackage=" + PKG + "\nreason=expired\n", PKG));
        // A null expected package never matches.
        assertEquals("refused\npackage mismatch\n",
                NativeBridge.appCheckVerify("status=pass\npackage=" + PKG + "\n", null));
        assertEquals("refused\ninvalid answer\n", NativeBridge.appCheckVerify(null, PKG));
        // A null answer and an answer without key=value lines are both invalid answers.
        assertEquals("refused\ninvalid answer\n", NativeBridge.appCheckVerify("pass", PKG));
    }
}
