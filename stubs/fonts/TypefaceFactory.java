// Stand-in for the shrunk androidx typeface compat: builds a typeface from the first font's file, null when it cannot.
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import fontdata.FontRequest;

import java.io.FileInputStream;
import java.io.InputStream;

public class TypefaceFactory {
    public static final TypefaceFactory instance = new TypefaceFactory();

    public Typeface createTypeface(Context context, FontRequest[] fonts, int style) {
        if (fonts.length == 0) return null;
        // The first font is always taken, whatever its result code; androidx picks the entry that
        // best matches the style.
        try (InputStream in = context.getContentResolver().openInputStream(fonts[0].uri)) {
            if (!(in instanceof FileInputStream)) return null;
            return Typeface.create(new Typeface.Builder(((FileInputStream) in).getFD()).build(), style);
        } catch (Exception e) {
            return null;
        }
    }
}
