package colorstyle;

/**
 * A shade of the Material colour palette: the colours a ColourPickerDialog offers.
 */
public enum ColourScale {
    _300(0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6, 0xFF4FC3F7,
            0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFDCE775, 0xFFFFF176, 0xFFFFD54F,
            0xFFFFB74D, 0xFFFF8A65, 0xFFA1887F, 0xFFE0E0E0, 0xFF90A4AE);

    public final int[] colors;

    ColourScale(int... colors) {
        this.colors = colors;
    }
}
