/*
 * Builds one process-wide list of guitar chord shapes when the class is first initialised, and
 * lets callers filter that list by category. The static block calls addChord or addBarreChord once
 * per shape. addChord forwards to addBarreChord with barre values -1, 0, 0, and addBarreChord
 * wraps its arguments in a Chord and appends it to chords. chordsInCategory then reads that shared
 * list, so lists show chords in the order of the calls below. A category string given here must
 * equal a categories entry exactly for that filter to find the chord.
 */
package app.chords;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ChordCatalog {

  /**
   * This list is shared by every caller. Any later addChord or addBarreChord call appends here and
   * shows up in the next chordsInCategory result.
   */
  public static final ArrayList chords = new ArrayList();
  /**
   * These are the filter labels. "All" is handled specially by chordsInCategory, and each other
   * label is matched with equals against the category passed when a chord is added, so spelling
   * and case must agree.
   */
  public static final String[] categories =
      new String[] {
        "All", "Major", "Minor", "7th", "Maj7", "m7", "Sus", "Power",
        "Slash", "Variations"
      };

  static {
    // Major
    ChordCatalog.addChord("C", "Major", 1,
        new int[]{-1, 3, 2, 0, 1, 0},
        new int[]{0, 3, 2, 0, 1, 0});
    // Barre example: barreFret 4 with string range 1 to 5. frets holds 4 at indexes 1 and 5 and -1
    // at index 0, which that range leaves out.
    ChordCatalog.addBarreChord("C#", "Major", 4,
        new int[]{-1, 4, 6, 6, 6, 4},
        new int[]{0, 1, 3, 3, 3, 1}, 4, 1, 5);
    // Open shapes go through addChord, so they are stored with barreFret -1 and a barre range of 0
    // to 0.
    ChordCatalog.addChord("D", "Major", 1,
        new int[]{-1, -1, 0, 2, 3, 2},
        new int[]{0, 0, 0, 1, 3, 2});
    ChordCatalog.addBarreChord("D#", "Major", 6,
        new int[]{-1, 6, 8, 8, 8, 6},
        new int[]{0, 1, 3, 3, 3, 1}, 6, 1, 5);
    ChordCatalog.addChord("E", "Major", 1,
        new int[]{0, 2, 2, 1, 0, 0},
        new int[]{0, 2, 3, 1, 0, 0});
    // The range starts at 0 here because no frets entry is -1. Indexes 0, 4 and 5 hold 1, the same
    // value as barreFret.
    ChordCatalog.addBarreChord("F", "Major", 1,
        new int[]{1, 3, 3, 2, 1, 1},
        new int[]{1, 3, 4, 2, 1, 1}, 1, 0, 5);
    ChordCatalog.addBarreChord("F#", "Major", 1,
        new int[]{2, 4, 4, 3, 2, 2},
        new int[]{1, 3, 4, 2, 1, 1}, 2, 0, 5);
    ChordCatalog.addChord("G", "Major", 1,
        new int[]{3, 2, 0, 0, 0, 3},
        new int[]{2, 1, 0, 0, 0, 3});
    ChordCatalog.addBarreChord("G#", "Major", 4,
        new int[]{4, 6, 6, 5, 4, 4},
        new int[]{1, 3, 4, 2, 1, 1}, 4, 0, 5);
    ChordCatalog.addChord("A", "Major", 1,
        new int[]{-1, 0, 2, 2, 2, 0},
        new int[]{0, 0, 1, 2, 3, 0});
    ChordCatalog.addBarreChord("A#", "Major", 1,
        new int[]{-1, 1, 3, 3, 3, 1},
        new int[]{0, 1, 3, 3, 3, 1}, 1, 1, 5);
    ChordCatalog.addBarreChord("B", "Major", 1,
        new int[]{-1, 2, 4, 4, 4, 2},
        new int[]{0, 1, 3, 3, 3, 1}, 2, 1, 5);

    // Minor
    ChordCatalog.addBarreChord("Cm", "Minor", 3,
        new int[]{-1, 3, 5, 5, 4, 3},
        new int[]{0, 1, 3, 4, 2, 1}, 3, 1, 5);
    ChordCatalog.addBarreChord("C#m", "Minor", 4,
        new int[]{-1, 4, 6, 6, 5, 4},
        new int[]{0, 1, 3, 4, 2, 1}, 4, 1, 5);
    // Each frets and fingers array has six entries. Wherever frets holds -1, as in the first two
    // entries here, fingers holds 0.
    ChordCatalog.addChord("Dm", "Minor", 1,
        new int[]{-1, -1, 0, 2, 3, 1},
        new int[]{0, 0, 0, 2, 3, 1});
    // baseFret is 6 here, equal to barreFret and to the lowest non-negative value in frets.
    ChordCatalog.addBarreChord("D#m", "Minor", 6,
        new int[]{-1, 6, 8, 8, 7, 6},
        new int[]{0, 1, 3, 4, 2, 1}, 6, 1, 5);
    ChordCatalog.addChord("Em", "Minor", 1,
        new int[]{0, 2, 2, 0, 0, 0},
        new int[]{0, 2, 3, 0, 0, 0});
    ChordCatalog.addBarreChord("Fm", "Minor", 1,
        new int[]{1, 3, 3, 1, 1, 1},
        new int[]{1, 3, 4, 1, 1, 1}, 1, 0, 5);
    ChordCatalog.addBarreChord("F#m", "Minor", 1,
        new int[]{2, 4, 4, 2, 2, 2},
        new int[]{1, 3, 4, 1, 1, 1}, 2, 0, 5);
    ChordCatalog.addBarreChord("Gm", "Minor", 3,
        new int[]{3, 5, 5, 3, 3, 3},
        new int[]{1, 3, 4, 1, 1, 1}, 3, 0, 5);
    ChordCatalog.addBarreChord("G#m", "Minor", 4,
        new int[]{4, 6, 6, 4, 4, 4},
        new int[]{1, 3, 4, 1, 1, 1}, 4, 0, 5);
    ChordCatalog.addChord("Am", "Minor", 1,
        new int[]{-1, 0, 2, 2, 1, 0},
        new int[]{0, 0, 2, 3, 1, 0});
    ChordCatalog.addBarreChord("A#m", "Minor", 1,
        new int[]{-1, 1, 3, 3, 2, 1},
        new int[]{0, 1, 3, 4, 2, 1}, 1, 1, 5);
    ChordCatalog.addBarreChord("Bm", "Minor", 1,
        new int[]{-1, 2, 4, 4, 3, 2},
        new int[]{0, 1, 3, 4, 2, 1}, 2, 1, 5);

    // 7th Chords
    ChordCatalog.addChord("C7", "7th", 1,
        new int[]{-1, 3, 2, 3, 1, 0},
        new int[]{0, 3, 2, 4, 1, 0});
    ChordCatalog.addChord("D7", "7th", 1,
        new int[]{-1, -1, 0, 2, 1, 2},
        new int[]{0, 0, 0, 2, 1, 3});
    ChordCatalog.addChord("E7", "7th", 1,
        new int[]{0, 2, 0, 1, 0, 0},
        new int[]{0, 2, 0, 1, 0, 0});
    ChordCatalog.addBarreChord("F7", "7th", 1,
        new int[]{1, 3, 1, 2, 1, 1},
        new int[]{1, 3, 1, 2, 1, 1}, 1, 0, 5);
    ChordCatalog.addBarreChord("F#7", "7th", 1,
        new int[]{2, 4, 2, 3, 2, 2},
        new int[]{1, 3, 1, 2, 1, 1}, 2, 0, 5);
    ChordCatalog.addChord("G7", "7th", 1,
        new int[]{3, 2, 0, 0, 0, 1},
        new int[]{3, 2, 0, 0, 0, 1});
    ChordCatalog.addChord("A7", "7th", 1,
        new int[]{-1, 0, 2, 0, 2, 0},
        new int[]{0, 0, 2, 0, 3, 0});
    ChordCatalog.addChord("B7", "7th", 1,
        new int[]{-1, 2, 1, 2, 0, 2},
        new int[]{0, 2, 1, 3, 0, 4});

    // Maj7
    ChordCatalog.addChord("Cmaj7", "Maj7", 1,
        new int[]{-1, 3, 2, 0, 0, 0},
        new int[]{0, 3, 2, 0, 0, 0});
    // Dmaj7 uses addBarreChord with baseFret 1 but barreFret 2 over indexes 3 to 5, the three
    // frets entries that hold 2.
    ChordCatalog.addBarreChord("Dmaj7", "Maj7", 1,
        new int[]{-1, -1, 0, 2, 2, 2},
        new int[]{0, 0, 0, 1, 1, 1}, 2, 3, 5);
    ChordCatalog.addChord("Emaj7", "Maj7", 1,
        new int[]{0, 2, 1, 1, 0, 0},
        new int[]{0, 3, 1, 2, 0, 0});
    ChordCatalog.addChord("Fmaj7", "Maj7", 1,
        new int[]{-1, -1, 3, 2, 1, 0},
        new int[]{0, 0, 3, 2, 1, 0});
    ChordCatalog.addChord("Gmaj7", "Maj7", 1,
        new int[]{3, 2, 0, 0, 0, 2},
        new int[]{3, 2, 0, 0, 0, 1});
    ChordCatalog.addChord("Amaj7", "Maj7", 1,
        new int[]{-1, 0, 2, 1, 2, 0},
        new int[]{0, 0, 3, 1, 2, 0});

    // m7
    ChordCatalog.addChord("Am7", "m7", 1,
        new int[]{-1, 0, 2, 0, 1, 0},
        new int[]{0, 0, 2, 0, 1, 0});
    ChordCatalog.addChord("Dm7", "m7", 1,
        new int[]{-1, -1, 0, 2, 1, 1},
        new int[]{0, 0, 0, 2, 1, 1});
    ChordCatalog.addChord("Em7", "m7", 1,
        new int[]{0, 2, 0, 0, 0, 0},
        new int[]{0, 2, 0, 0, 0, 0});
    ChordCatalog.addChord("Bm7", "m7", 1,
        new int[]{-1, 2, 0, 2, 0, 2},
        new int[]{0, 2, 0, 3, 0, 4});
    ChordCatalog.addBarreChord("Cm7", "m7", 3,
        new int[]{-1, 3, 5, 3, 4, 3},
        new int[]{0, 1, 3, 1, 2, 1}, 3, 1, 5);
    ChordCatalog.addBarreChord("Fm7", "m7", 1,
        new int[]{1, 3, 1, 1, 1, 1},
        new int[]{1, 3, 1, 1, 1, 1}, 1, 0, 5);

    // Sus
    ChordCatalog.addChord("Dsus2", "Sus", 1,
        new int[]{-1, -1, 0, 2, 3, 0},
        new int[]{0, 0, 0, 1, 2, 0});
    ChordCatalog.addChord("Dsus4", "Sus", 1,
        new int[]{-1, -1, 0, 2, 3, 3},
        new int[]{0, 0, 0, 1, 2, 3});
    ChordCatalog.addChord("Asus2", "Sus", 1,
        new int[]{-1, 0, 2, 2, 0, 0},
        new int[]{0, 0, 1, 2, 0, 0});
    ChordCatalog.addChord("Asus4", "Sus", 1,
        new int[]{-1, 0, 2, 2, 3, 0},
        new int[]{0, 0, 1, 2, 3, 0});
    ChordCatalog.addChord("Esus4", "Sus", 1,
        new int[]{0, 2, 2, 2, 0, 0},
        new int[]{0, 1, 2, 3, 0, 0});
    // The add9 shapes are filed under "Sus", so chordsInCategory("Sus") returns them along with
    // the sus2 and sus4 shapes, seven in all.
    ChordCatalog.addChord("Cadd9", "Sus", 1,
        new int[]{-1, 3, 2, 0, 3, 0},
        new int[]{0, 2, 1, 0, 3, 0});
    ChordCatalog.addChord("Gadd9", "Sus", 1,
        new int[]{3, 2, 0, 2, 0, 3},
        new int[]{2, 1, 0, 3, 0, 4});

    // Power
    ChordCatalog.addChord("E5", "Power", 1,
        new int[]{0, 2, 2, -1, -1, -1},
        new int[]{0, 1, 2, 0, 0, 0});
    ChordCatalog.addChord("A5", "Power", 1,
        new int[]{-1, 0, 2, 2, -1, -1},
        new int[]{0, 0, 1, 2, 0, 0});
    ChordCatalog.addChord("D5", "Power", 1,
        new int[]{-1, -1, 0, 2, 3, -1},
        new int[]{0, 0, 0, 1, 2, 0});
    // G5 passes baseFret 3 through addChord, so a shape can start above the first fret without any
    // barre values.
    ChordCatalog.addChord("G5", "Power", 3,
        new int[]{3, 5, 5, -1, -1, -1},
        new int[]{1, 3, 4, 0, 0, 0});
    ChordCatalog.addChord("C5", "Power", 3,
        new int[]{-1, 3, 5, 5, -1, -1},
        new int[]{0, 1, 3, 4, 0, 0});
    ChordCatalog.addChord("F5", "Power", 1,
        new int[]{1, 3, 3, -1, -1, -1},
        new int[]{1, 3, 4, 0, 0, 0});
    ChordCatalog.addChord("B5", "Power", 1,
        new int[]{-1, 2, 4, 4, -1, -1},
        new int[]{0, 1, 3, 4, 0, 0});

    // Slash
    ChordCatalog.addChord("C/G", "Slash", 1,
        new int[]{3, 3, 2, 0, 1, 0},
        new int[]{3, 4, 2, 0, 1, 0});
    ChordCatalog.addChord("D/F#", "Slash", 1,
        new int[]{2, 0, 0, 2, 3, 2},
        new int[]{1, 0, 0, 2, 4, 3});
    ChordCatalog.addChord("G/B", "Slash", 1,
        new int[]{-1, 2, 0, 0, 0, 3},
        new int[]{0, 1, 0, 0, 0, 3});
    ChordCatalog.addChord("Am/G", "Slash", 1,
        new int[]{3, 0, 2, 2, 1, 0},
        new int[]{4, 0, 2, 3, 1, 0});
    ChordCatalog.addBarreChord("F/C", "Slash", 1,
        new int[]{-1, 3, 3, 2, 1, 1},
        new int[]{0, 3, 4, 2, 1, 1}, 1, 3, 5);
    ChordCatalog.addChord("C/E", "Slash", 1,
        new int[]{0, 3, 2, 0, 1, 0},
        new int[]{0, 3, 2, 0, 1, 0});

    // Variations
    ChordCatalog.addChord("C (open)", "Variations", 1,
        new int[]{-1, 3, 2, 0, 1, 0},
        new int[]{0, 3, 2, 0, 1, 0});
    ChordCatalog.addBarreChord("C (barre)", "Variations", 3,
        new int[]{-1, 3, 5, 5, 5, 3},
        new int[]{0, 1, 3, 3, 3, 1}, 3, 1, 5);
    ChordCatalog.addChord("G (open)", "Variations", 1,
        new int[]{3, 2, 0, 0, 0, 3},
        new int[]{2, 1, 0, 0, 0, 3});
    ChordCatalog.addBarreChord("G (barre)", "Variations", 3,
        new int[]{3, 5, 5, 4, 3, 3},
        new int[]{1, 3, 4, 2, 1, 1}, 3, 0, 5);
    ChordCatalog.addChord("A (open)", "Variations", 1,
        new int[]{-1, 0, 2, 2, 2, 0},
        new int[]{0, 0, 1, 2, 3, 0});
    ChordCatalog.addBarreChord("A (barre)", "Variations", 5,
        new int[]{5, 7, 7, 6, 5, 5},
        new int[]{1, 3, 4, 2, 1, 1}, 5, 0, 5);
    // Several variation entries repeat a shape listed above under another name and category: "C
    // (open)" matches "C", and "F (barre)" matches "F". chordsInCategory does not merge them, so
    // "All" lists both.
    ChordCatalog.addBarreChord("F (barre)", "Variations", 1,
        new int[]{1, 3, 3, 2, 1, 1},
        new int[]{1, 3, 4, 2, 1, 1}, 1, 0, 5);
    ChordCatalog.addChord("F (mini)", "Variations", 1,
        new int[]{-1, -1, 3, 2, 1, 1},
        new int[]{0, 0, 3, 2, 1, 1});
  }

  /**
   * Shapes with no barre pass barreFret -1 and a 0 to 0 range, so every chord in the list goes
   * through the same Chord constructor.
   */
  public static void addChord(String name, String category, int baseFret, int[] frets, int[] fingers) {
    ChordCatalog.addBarreChord(name, category, baseFret, frets, fingers, -1, 0, 0);
  }

  /**
   * Appends without checking array lengths, duplicate names or whether category appears in
   * categories. A chord with an unlisted category is returned only for that exact string, for
   * "All", or for null.
   */
  public static void addBarreChord(
      String name,
      String category,
      int baseFret,
      int[] frets,
      int[] fingers,
      int barreFret,
      int barreStringStart,
      int barreStringEnd) {
    Chord chord =
        new Chord(name, category, baseFret, frets, fingers, barreFret, barreStringStart, barreStringEnd);
    chords.add(chord);
  }

  /**
   * Returns a new list on each call, so callers may sort or change it without touching chords. For
   * example, "Power" walks the whole list and keeps E5, A5, D5, G5, C5, F5 and B5 in insertion
   * order. A category that no chord carries gives an empty list.
   */
  public static ArrayList chordsInCategory(String category) {
    ArrayList source = chords;
    // Null is treated like "All" rather than matching nothing.
    if (category == null || "All".equals(category)) {
      return new ArrayList(source);
    }
    ArrayList result = new ArrayList();
    Iterator iterator = source.iterator();
    while (iterator.hasNext()) {
      Chord chord = (Chord) iterator.next();
      // equals is case-sensitive, so "minor" matches no chord here.
      if (chord.category.equals(category)) {
        result.add(chord);
      }
    }
    return result;
  }
}
