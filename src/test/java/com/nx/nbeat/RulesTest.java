/*
 * Checks small pure rules: filtering chords by category, folding a frequency into a reference's
 * octave, the instrument packs' reference tables, pitch smoothing, and stripping an octave digit
 * from a note name.
 */
package com.nx.nbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.nx.nbeat.tuner.TunerFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chords.Chord;
import app.chords.ChordCatalog;
import tuning.InstrumentPack;
import tuning.PitchDetector;

/** The first commit's rules that were whole already. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void chordsInCategoryFiltersExactlyAndCopies() {
        ArrayList all = ChordCatalog.chordsInCategory("All");
        assertEquals(ChordCatalog.chords.size(), all.size());
        assertNotSame(ChordCatalog.chords, all);
        // null selects every chord, as All does; the match is case-sensitive, so power finds
        // nothing.
        assertEquals(all.size(), ChordCatalog.chordsInCategory(null).size());
        ArrayList power = ChordCatalog.chordsInCategory("Power");
        assertEquals(7, power.size());
        for (Object chord : power) assertEquals("Power", ((Chord) chord).category);
        assertTrue(ChordCatalog.chordsInCategory("power").isEmpty());
    }

    @Test
    public void frequenciesFoldIntoTheReferenceOctave() {
        assertEquals(82.4f, TunerFragment.normalizeFrequency(164.8f, 82.41f), 0.01f);
        // 164.8 is halved once to 82.4, and 27.5 is doubled twice to 110; zero and negative
        // readings come back unchanged.
        assertEquals(110f, TunerFragment.normalizeFrequency(27.5f, 110f), 0.01f);
        assertEquals(0f, TunerFragment.normalizeFrequency(0f, 110f), 0f);
        assertEquals(-5f, TunerFragment.normalizeFrequency(-5f, 110f), 0f);
    }

    @Test
    public void packsAndSmoothingFollowTheirRules() {
        for (InstrumentPack pack : InstrumentPack.PACKS) assertEquals(6, pack.refFrequencies.length);
        assertEquals(82.41f, InstrumentPack.PACKS[0].refFrequencies[0], 0.01f);
        assertEquals(77.78f, InstrumentPack.PACKS[2].refFrequencies[0], 0.01f);

        PitchDetector detector = new PitchDetector();
        detector.smooth(100f);
        // Two close readings are averaged: 100 then 102 gives 101.
        assertEquals(101f, detector.smooth(102f), 0.001f);
        // A jump of more than a semitone starts afresh; a missing reading is held three frames.
        assertEquals(200f, detector.smooth(200f), 0.001f);
        for (int i = 0; i < 3; i++) assertEquals(200f, detector.smooth(0f), 0.001f);
        assertEquals(0f, detector.smooth(0f), 0f);
    }

    @Test
    public void stripOctaveKeepsTheNoteName() {
        assertEquals("E", TunerFragment.stripOctave("E2"));
        assertEquals("A#", TunerFragment.stripOctave("A#2"));
        assertEquals("Bb", TunerFragment.stripOctave("Bb"));
        // The results fit keeping what comes before the first digit, so a name that starts with a
        // digit gives an empty string.
        assertEquals("", TunerFragment.stripOctave("2E"));
    }
}
