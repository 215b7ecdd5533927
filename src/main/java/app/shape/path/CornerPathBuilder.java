/*
 * Builds the outline of a shape inside a bounds rectangle from four treated corners and four
 * treated edges, and writes it into the caller's Path. For each corner, clockwise from the top
 * right, buildPath asks the shape for the corner geometry and places it at that bounds corner with
 * a translate-and-rotate matrix. A second matrix per edge starts where the placed corner ends. A
 * second pass joins each corner to the next through its edge. Edges that overlap a corner go into
 * a side path, which is unioned in at the end. Every scratch field is reused on each call, so one
 * instance must never build two paths at once.
 */
package app.shape.path;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public final class CornerPathBuilder {

    /**
     * Indexed by corner: 0 top right, 1 bottom right, 2 bottom left, 3 top left. buildCorner
     * refills each one on every build.
     */
    public final EdgePath[] edgePaths = new EdgePath[4];

    /**
     * Per-corner matrices from local to bounds coordinates: translate to the bounds corner, then
     * rotate by (i + 1) % 4 * 90 degrees, so corner 0 turns 90 degrees and corner 3 turns 0.
     */
    public final Matrix[] transforms = new Matrix[4];

    /**
     * Per-edge frames: edge i starts at the mapped end point of corner i and uses the same
     * rotation as that corner.
     */
    public final Matrix[] shadowTransforms = new Matrix[4];

    public final PointF point = new PointF();

    public final Path tempPath = new Path();

    public final Path clipPath = new Path();

    public final EdgePath edgePath = new EdgePath();

    /**
     * Scratch point reused for every mapPoints call. pointPair holds the second point when a
     * distance is measured between two corners.
     */
    public final float[] pair = new float[2];

    public final float[] pointPair = new float[2];

    public final Path pathWrappingTempPath = new Path();

    public final Path sidePathWrappingCornerPath = new Path();

    /**
     * The constructor sets this to true, so the overlap test in buildPath always runs.
     */
    public final boolean forceIntersection;

    public CornerPathBuilder() {
        this.forceIntersection = true;
        for (var i = 0; i < 4; i++) {
            this.edgePaths[i] = new EdgePath();
            this.transforms[i] = new Matrix();
            this.shadowTransforms[i] = new Matrix();
        }
    }

    /**
     * Replaces whatever path held with the new outline. edgePaths may be null, and then no shadow
     * data is recorded.
     */
    public final void buildPath(final ShapeParams shape, final float interpolation, final RectF bounds, final CornerStateHolder edgePaths, final Path path) {
        path.rewind();
        tempPath.rewind();
        clipPath.rewind();
        // clipPath holds the bounds rectangle that overlapping edges are subtracted against.
        clipPath.addRect(bounds, Path.Direction.CW);
        for (var i = 0; i < 4; i++) {
            final var cornerTreatment = i != 1 ? i != 2 ? i != 3
                              ? shape.topRightCorner
                              : shape.topLeftCorner
                    : shape.bottomLeftCorner
                    : shape.bottomRightCorner;
            final var cornerTreatmentPath = i != 1 ? i != 2 ? i != 3
                                     ? shape.topRightPath
                                     : shape.topLeftPath
                            : shape.bottomLeftPath
                            : shape.bottomRightPath;
            final var currentEdgePath = this.edgePaths[i];
            cornerTreatmentPath.buildCorner(interpolation, cornerTreatment.getCornerSize(bounds), currentEdgePath);
            // each corner is rotated a further quarter turn, starting from the top right
            final var angle = (i + 1) % 4 * 90;
            final var transform = this.transforms[i];
            transform.reset();
            if (i == 1) this.point.set(bounds.right, bounds.bottom);
            else if (i == 2) this.point.set(bounds.left, bounds.bottom);
            else if (i == 3) this.point.set(bounds.left, bounds.top);
            else this.point.set(bounds.right, bounds.top);
            transform.setTranslate(this.point.x, this.point.y);
            transform.preRotate(angle);
            this.pair[0] = currentEdgePath.endX;
            this.pair[1] = currentEdgePath.endY;
            // The corner's end point is mapped into bounds coordinates, so the edge frame set up
            // below starts exactly where the corner stops.
            transform.mapPoints(this.pair);
            var shadowTransform = this.shadowTransforms[i];
            shadowTransform.reset();
            shadowTransform.setTranslate(this.pair[0], this.pair[1]);
            shadowTransform.preRotate(angle);
        }
        for (var i = 0; i < 4; i++) {
            final var cornerEdgePath = this.edgePaths[i];
            this.pair[0] = cornerEdgePath.startX;
            this.pair[1] = cornerEdgePath.startY;
            this.transforms[i].mapPoints(this.pair);
            // The first corner starts the contour. Every later corner is joined by a straight line
            // from where the previous edge ended.
            if (i == 0) path.moveTo(this.pair[0], this.pair[1]);
            else path.lineTo(this.pair[0], this.pair[1]);
            this.edgePaths[i].applyTo(this.transforms[i], path);
            if (edgePaths != null) {
                // store a copy of the corner's shadow operations with its transform
                final var shapeState = edgePaths.drawable;
                // Corner flags use indices 0 to 3, and the edge flags below use 4 to 7.
                shapeState.shadowFlags.set(i, false);
                cornerEdgePath.connectShadow(cornerEdgePath.shadowAngle);
                // Copies are needed because the list and the matrix live in fields that the next
                // build overwrites.
                shapeState.cornerShadowOps[i] = new ShadowOperation(new ArrayList<>(cornerEdgePath.shadowOperations), new Matrix(this.transforms[i]));
            }
            var nextIndex = (i + 1) % 4;
            this.pair[0] = cornerEdgePath.endX;
            this.pair[1] = cornerEdgePath.endY;
            this.transforms[i].mapPoints(this.pair);
            final var nextEdgePath = this.edgePaths[nextIndex];
            pointPair[0] = nextEdgePath.startX;
            this.pointPair[1] = nextEdgePath.startY;
            this.transforms[nextIndex].mapPoints(this.pointPair);
            // The edge length is the gap between this corner's end and the next corner's start,
            // less 0.001 and never below 0. For example, mapped points (100, 10) and (100, 40)
            // give 29.999.
            final var edgeLength = Math.max((float) Math.hypot(this.pair[0] - this.pointPair[0], this.pair[1] - this.pointPair[1]) - 0.001f, 0.0f);
            this.pair[0] = cornerEdgePath.endX;
            this.pair[1] = cornerEdgePath.endY;
            this.transforms[i].mapPoints(this.pair);
            // Edges 0 and 2 (right and left) measure from the vertical centre, and edges 1 and 3
            // from the horizontal centre. For example, bounds 0 to 50 tall have centreY 25, so an
            // end at y 10 gives 15.
            final var abs = i != 1 && i != 3 ? Math.abs(bounds.centerY() - this.pair[1]) : Math.abs(bounds.centerX() - this.pair[0]);
            // The single shared edgePath is reset so each edge starts empty.
            this.edgePath.reset(0.0f, 270.0f, 0.0f);
            final var edgeTreatment = i != 1
                    ? i != 2
                            ? i != 3 ? shape.rightEdge
                                      : shape.topEdge
                            : shape.leftEdge
                    : shape.bottomEdge;
            edgeTreatment.getEdgePath(edgeLength, abs, interpolation, this.edgePath);
            this.pathWrappingTempPath.reset();
            this.edgePath.applyTo(this.shadowTransforms[i], this.pathWrappingTempPath);
            // edges overlapping a corner are drawn separately and merged into the path at the end
            if (this.forceIntersection && (isCornerOnTheLeft(this.pathWrappingTempPath, i) || isCornerOnTheLeft(this.pathWrappingTempPath, nextIndex))) {
                this.pathWrappingTempPath.op(this.pathWrappingTempPath, this.clipPath, Path.Op.DIFFERENCE);
                this.pair[0] = this.edgePath.startX;
                this.pair[1] = this.edgePath.startY;
                this.shadowTransforms[i].mapPoints(this.pair);
                // An overlapping edge opens its own contour in tempPath instead of continuing the
                // main outline.
                tempPath.moveTo(this.pair[0], this.pair[1]);
                this.edgePath.applyTo(this.shadowTransforms[i], tempPath);
            } else this.edgePath.applyTo(this.shadowTransforms[i], path);
            if (edgePaths != null) {
                // store a copy of the edge's shadow operations with its transform
                final var shapeState = edgePaths.drawable;
                shapeState.shadowFlags.set(i + 4, false);
                this.edgePath.connectShadow(this.edgePath.shadowAngle);
                shapeState.edgeShadowOps[i] = new ShadowOperation(new ArrayList<>(this.edgePath.shadowOperations), new Matrix(this.shadowTransforms[i]));
            }
        }
        path.close();
        tempPath.close();
        // tempPath is unioned only when it is non-empty, so a shape with no overlapping edge skips
        // the path operation.
        if (!tempPath.isEmpty()) path.op(tempPath, Path.Op.UNION);
    }

    /**
     * Returns whether path overlaps the placed outline of corner i. The argument path is replaced
     * by that intersection, so a later call on the same path tests only what remains.
     */
    public final boolean isCornerOnTheLeft(final Path path, final int i) {
        sidePathWrappingCornerPath.reset();
        this.edgePaths[i].applyTo(this.transforms[i], this.sidePathWrappingCornerPath);
        final var bounds = new RectF();
        path.computeBounds(bounds, true);
        this.sidePathWrappingCornerPath.computeBounds(bounds, true);
        path.op(sidePathWrappingCornerPath, Path.Op.INTERSECT);
        path.computeBounds(bounds, true);
        return !bounds.isEmpty() || (bounds.width() > 1.0f && bounds.height() > 1.0f);
    }

    public static final class InstanceHolder {

        /**
         * One shared builder. Because its scratch fields are reused, it must be used from only one
         * thread at a time.
         */
        public static final CornerPathBuilder instance = new CornerPathBuilder();
    }
}
