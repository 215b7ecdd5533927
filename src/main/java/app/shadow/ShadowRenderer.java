package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Holds the paints and colors used for drawing shadows.
 */
public final class ShadowRenderer {
	public static final float[] gradientPositions = new float[]{0f, .5f, 1f};
	/**
	 * gradientColors takes its length from gradientPositions, so each color stop lines up with one
	 * position; all entries start at 0.
	 */
	public static final int[] gradientColors = new int[gradientPositions.length];
	public static final int[] spotColors = new int[]{0, 0, 0, 0};
	public static final float[] spotPositions = new float[]{0f, 0f, .5f, 1f};
	public final Paint shadowPaint;
	public final Paint ambientPaint;
	public final Paint clearPaint;
	public final Paint outlinePaint;
	public final Path shadowPath = new Path();
	public int ambientShadowColor;
	public int keyShadowColor;
	public int spotShadowColor;

	/**
	 * Instantiates a new {@link ShadowRenderer}.
	 */
	public ShadowRenderer() {
		ambientPaint = new Paint();
		// setShadowColor writes ambientPaint, so ambientPaint must be created before this call.
		setShadowColor(Color.BLACK);

		clearPaint = new Paint();
		clearPaint.setColor(0);

		shadowPaint = new Paint(Paint.DITHER_FLAG);
		shadowPaint.setStyle(Paint.Style.FILL);

		// outlinePaint copies shadowPaint's dither flag and fill style, so shadowPaint must be
		// configured before this copy.
		outlinePaint = new Paint(shadowPaint);
	}

	/**
	 * Sets the ambient, key and spot shadow colors from the given color.
	 */
	public void setShadowColor(int shadowColor) {
		// All three colors come from the same input with different second arguments. Only
		// ambientPaint gets a color here; key and spot colors are just stored.
		ambientShadowColor = d0.a_2.e(shadowColor, 0x44);
		keyShadowColor = d0.a_2.e(shadowColor, 0x14);
		spotShadowColor = d0.a_2.e(shadowColor, 0);
		ambientPaint.setColor(ambientShadowColor);
	}
}
