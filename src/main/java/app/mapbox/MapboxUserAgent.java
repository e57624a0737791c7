/*
 * Holds one constant user-agent string, formatted once from two fixed values.
 */
package app.mapbox;

import java.util.Locale;

public final class MapboxUserAgent {
  public static final String userAgent = String.format(
  Locale.US,
    "MapboxJava/%s (%s)",
    "5.1.0",
    "16c2075"
  );
}
