package app.menu;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

// TypefaceSpan that draws and measures text with the given Typeface
// instead of a font family name.
@SuppressLint("ParcelCreator")
public class FontSpan extends TypefaceSpan {
    /**
     * Applied to both measuring and drawing.
     */
    public final Typeface typeface;

    /**
     * The family name is passed to the superclass only.
     */
    public FontSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    /**
     * Drawing and measuring use the same typeface, so measured widths match the drawn glyphs.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
