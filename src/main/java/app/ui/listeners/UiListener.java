package app.ui.listeners;

/**
 * A screen whose button click clicks.ClickHandler kind 1 hands over.
 */
public interface UiListener {
    void handleClick();
}
