/*
 * Callback interface with a single no-argument result notification.
 */
package app.inappreview;

public interface ReviewCallback {
  public void onResult();

}
