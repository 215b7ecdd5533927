package app.net.error;

import java.io.IOException;

/**
 * An IOException built from a message string alone, with no Throwable cause set.
 */
public final class IoFailureException extends IOException {
  /** @param cause Describes what went wrong. */
  public IoFailureException(String cause) {
    super(cause);
  }
}
