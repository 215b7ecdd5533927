/*
 * Data holder adding four public float fields to BaseEdge, with no methods of its own.
 */
package bottombar;

import shape.BaseEdge;

public final class EdgeShape extends BaseEdge implements Cloneable {
	public float fabMargin;

	public float cornerRadius;

	public float cradleVerticalOffset;

	public float horizontalOffset;
}
