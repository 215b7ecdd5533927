/*
 * Holds a single shared static TaggedLogger for verification utilities.
 */
package app.inappreview;

public final class VerificationUtils {

  public static final TaggedLogger logger = new TaggedLogger("PhoneskyVerificationUtils");

}
