package colorpicker;

/**
 * Receives the colour picked in a ColourPickerDialog, as an ARGB int and as "#RRGGBB".
 */
public interface ColorPickedListener {
    void onColorSelected(int color, String hex);
}
