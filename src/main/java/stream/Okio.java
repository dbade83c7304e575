package stream;

import java.util.logging.Logger;

/**
 * Loading the class creates the logger named okio.Okio.
 */
public abstract class Okio {
    public static final int NONE = 0;

    static {
        Logger.getLogger("okio.Okio");
    }
}
