package fonts;

import android.graphics.Typeface;

/**
 * status 0 means typeface was retrieved; any other is the failure's status.
 */
public final class FontResult {
    public final int status;
    public final Typeface typeface;

    public FontResult(int status, Typeface typeface) {
        this.status = status;
        this.typeface = typeface;
    }
}
