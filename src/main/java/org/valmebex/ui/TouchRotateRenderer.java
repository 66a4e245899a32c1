/*
 * Renders a surface plot z = f(x, y) of a BivariateFunction with OpenGL ES 1.x, plus three axis
 * beams with arrowheads and text labels. Dragging a finger rotates the view. The plot lives in the
 * cube [-1, 1], and the scale fields map it to the function's own coordinates. setFunction and
 * setScale run under a shared lock and drop the cached vertex buffer, so the next onDrawFrame
 * rebuilds the mesh and its per-triangle colors on the GL thread. Touch handling changes only the
 * angles and asks for a new frame.
 */
package org.valmebex.ui;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.view.MotionEvent;
import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class TouchRotateRenderer implements GLSurfaceView.Renderer, View.OnTouchListener {
    private final GLSurfaceView view;
    /**
     * Rotation angles in degrees, applied about the Y and X axes each frame.
     */
    private float angleY;
    private float angleX;
    /**
     * Previous touch point, so each move event rotates by the distance since the last event.
     */
    private float lastY;
    private float lastX;
    /**
     * A null value means the mesh must be rebuilt; colorBuffer is rebuilt in the same pass.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer axisBuffer;
    private ByteBuffer colorBuffer;
    /**
     * Heap staging buffer that the color loop fills, then copies in bulk into the direct
     * colorBuffer.
     */
    private ByteBuffer colorTemp;
    private BivariateFunction df;
    /**
     * A plot coordinate times scaleX or scaleY gives the function argument; the function value is
     * divided by scaleZ.
     */
    private float scaleX = 5.0f;
    private float scaleY = 5.0f;
    private float scaleZ = 5.0f;
    /**
     * Guards the function, the scales and the buffers between setters and the GL thread's drawing.
     */
    private final Object lock = new Object();
    private GlTextLabel[] axes = new GlTextLabel[3];

    public TouchRotateRenderer(GLSurfaceView view) {
        this.view = view;
        this.angleY = -22.0f;
        this.angleX = -44.0f;
        this.axes[0] = new GlTextLabel("x", new float[]{1.2f, 0.0f, 0.0f}, 0.2f);
        // Placed on the negative side because the mesh stores -y, so the y arrowhead is drawn at
        // -1.3 pointing further negative.
        this.axes[1] = new GlTextLabel("y", new float[]{0.0f, -1.4000001f, 0.0f}, 0.2f);
        this.axes[2] = new GlTextLabel("z", new float[]{0.0f, 0.0f, 1.2f}, 0.2f);
    }

    private float getZ(float x, float y) {
        // Returns NaN when no function is set. With scale 5, the plot point (0.2, 0.2) evaluates
        // f(1, 1), and a result of 10 plots at height 2.
        return (float) (this.df == null ? Double.NaN : this.df.evaluate(this.scaleX * x, this.scaleY * y) / this.scaleZ);
    }

    // Appends the triangles of a four-sided beam running from the origin along the distance vector,
    // with half-width r at the near end and R at the far end.
    private static int subdivide(float[] coord, int i, float originX, float originY, float originZ, float distanceX, float distanceY, float distanceZ, float r, float R, float[] dirY, float[] dirZ) {
        // Normalizes both side directions in place, so the caller's arrays are modified.
        float scaleY = (float) Math.sqrt((((dirY[0] * dirY[0]) + (dirY[1] * dirY[1])) + (dirY[2] * dirY[2])));
        dirY[0] = dirY[0] / scaleY;
        dirY[1] = dirY[1] / scaleY;
        dirY[2] = dirY[2] / scaleY;
        float scaleZ = (float) Math.sqrt((((dirZ[0] * dirZ[0]) + (dirZ[1] * dirZ[1])) + (dirZ[2] * dirZ[2])));
        dirZ[0] = dirZ[0] / scaleZ;
        dirZ[1] = dirZ[1] / scaleZ;
        dirZ[2] = dirZ[2] / scaleZ;
        // Four corners of the near square, offset by plus and minus r along the two side
        // directions.
        float[] nearInPlane1 = new float[]{(dirY[0] * r) + originX, (dirY[1] * r) + originY, (dirY[2] * r) + originZ};
        float[] nearInPlane2 = new float[]{originX - (dirZ[0] * r), originY - (dirZ[1] * r), originZ - (dirZ[2] * r)};
        float[] nearInPlane3 = new float[]{originX - (dirY[0] * r), originY - (dirY[1] * r), originZ - (dirY[2] * r)};
        float[] nearInPlane4 = new float[]{(dirZ[0] * r) + originX, (dirZ[1] * r) + originY, (dirZ[2] * r) + originZ};
        // The same four corners around the far end, using R; with R = 0 they collapse to a point
        // and the beam becomes a pyramid.
        float[] farInPlane1 = new float[]{(originX + distanceX) + (dirY[0] * R), (originY + distanceY) + (dirY[1] * R), (originZ + distanceZ) + (dirY[2] * R)};
        float[] farInPlane2 = new float[]{(originX + distanceX) - (dirZ[0] * R), (originY + distanceY) - (dirZ[1] * R), (originZ + distanceZ) - (dirZ[2] * R)};
        float[] farInPlane3 = new float[]{(originX + distanceX) - (dirY[0] * R), (originY + distanceY) - (dirY[1] * R), (originZ + distanceZ) - (dirY[2] * R)};
        float[] farInPlane4 = new float[]{(originX + distanceX) + (dirZ[0] * R), (originY + distanceY) + (dirZ[1] * R), (originZ + distanceZ) + (dirZ[2] * R)};
        // Writes the near cap, the far cap and the four sides: 6 quads, 12 triangles, 108 floats.
        // It returns the index just past them.
        return putQuad(coord, putQuad(coord, putQuad(coord, putQuad(coord, putQuad(coord, putQuad(coord, i, nearInPlane1, nearInPlane2, nearInPlane3, nearInPlane4), farInPlane1, farInPlane2, farInPlane3, farInPlane4), nearInPlane1, nearInPlane2, farInPlane2, farInPlane1), nearInPlane3, nearInPlane4, farInPlane4, farInPlane3), nearInPlane2, nearInPlane3, farInPlane3, farInPlane2), nearInPlane1, nearInPlane4, farInPlane4, farInPlane1);
    }

    /**
     * Copies one xyz point into coord at i and returns i + 3.
     */
    private static int putVertex(float[] coord, int i, float[] j) {
        int i2 = i + 1;
        coord[i] = j[0];
        int i3 = i2 + 1;
        coord[i2] = j[1];
        i2 = i3 + 1;
        coord[i3] = j[2];
        return i2;
    }

    private static int putTriangle(float[] coord, int i, float[] j, float[] k, float[] l) {
        return putVertex(coord, putVertex(coord, putVertex(coord, i, j), k), l);
    }

    private static int putQuad(float[] coord, int i, float[] j, float[] k, float[] l, float[] m) {
        // Splits the quad into triangles (j, k, l) and (l, m, j) along the j-l diagonal, so the
        // corners must be given in order around the edge.
        return putTriangle(coord, putTriangle(coord, i, j, k, l), l, m, j);
    }

    private void drawAxes(GL10 gl) {
        if (this.axisBuffer == null) {
            // Six beams of 108 floats each need 648 floats, which fits in 1024.
            float[] coord = new float[1024];
            // First three calls draw the shafts from -1.3 to 1.3 with half-width 0.01. The last
            // three add 0.06-long arrowheads tapering from 0.03 to a point.
            int len = subdivide(coord, 0, -1.3f, 0.0f, 0.0f, 2.6f, 0.0f, 0.0f, 0.01f, 0.01f, new float[]{0.0f, 1.0f, 1.0f}, new float[]{0.0f, 1.0f, -1.0f});
            len = subdivide(coord, len, 0.0f, -1.3f, 0.0f, 0.0f, 2.6f, 0.0f, 0.01f, 0.01f, new float[]{1.0f, 0.0f, 1.0f}, new float[]{1.0f, 0.0f, -1.0f});
            len = subdivide(coord, len, 0.0f, 0.0f, -1.3f, 0.0f, 0.0f, 2.6f, 0.01f, 0.01f, new float[]{1.0f, 1.0f, 0.0f}, new float[]{1.0f, -1.0f, 0.0f});
            len = subdivide(coord, len, 1.3f, 0.0f, 0.0f, 0.06f, 0.0f, 0.0f, 0.03f, 0.0f, new float[]{0.0f, 1.0f, 1.0f}, new float[]{0.0f, 1.0f, -1.0f});
            len = subdivide(coord, len, 0.0f, -1.3f, 0.0f, 0.0f, -0.06f, 0.0f, 0.03f, 0.0f, new float[]{1.0f, 0.0f, 1.0f}, new float[]{1.0f, 0.0f, -1.0f});
            len = subdivide(coord, len, 0.0f, 0.0f, 1.3f, 0.0f, 0.0f, 0.06f, 0.03f, 0.0f, new float[]{1.0f, 1.0f, 0.0f}, new float[]{1.0f, -1.0f, 0.0f});
            // Four bytes per float in native byte order, as glVertexPointer expects of a direct
            // buffer.
            ByteBuffer bb = ByteBuffer.allocateDirect(len * 4);
            bb.order(ByteOrder.nativeOrder());
            this.axisBuffer = bb.asFloatBuffer();
            this.axisBuffer.position(0);
            this.axisBuffer.put(coord, 0, len);
            this.axisBuffer.position(0);
        }
        // The labels are drawn first, so the black color set next does not affect them.
        for (int i = 0; i < this.axes.length; i++) {
            this.axes[i].draw(gl);
        }
        gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.axisBuffer);
        // The buffer holds exactly the written floats, so capacity / 3 is the vertex count, 216.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, this.axisBuffer.capacity() / 3);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    // Brightens the color by the angle between the face normal and a fixed light direction
    private void shadeFace(float[] p1, float[] p2, float[] p3, float[] color) {
        // The variables hold the two edge vectors p1 - p2 and p2 - p3, arranged so the three cross
        // values are the x, y and z parts of the face normal.
        float x1 = p1[1] - p2[1];
        float y1 = p2[1] - p3[1];
        float x2 = p1[2] - p2[2];
        float y2 = p2[2] - p3[2];
        float z1 = p1[0] - p2[0];
        float z2 = p2[0] - p3[0];
        float x_cross = (x1 * y2) - (x2 * y1);
        float y_cross = (x2 * z2) - (z1 * y2);
        float z_cross = (y1 * z1) - (x1 * z2);
        // The angle between the normal and the light direction (2, 2, 0), divided by pi, lies in
        // [0, 1]; 1 minus it is 1 when the normal faces the light. A normal at right angles to the
        // light gives 0.5, which becomes +112.5 per channel below.
        float cosAngle = (float) (1.0d - Math.acos((((2.0f * x_cross) + (2.0f * y_cross)) + (0.0f * z_cross)) / Math.sqrt(((((2.0f * 2.0f) + (2.0f * 2.0f)) + (0.0f * 0.0f)) * (((x_cross * x_cross) + (y_cross * y_cross)) + (z_cross * z_cross))))) / Math.PI);
        cosAngle *= 225.0f;
        color[0] += 1.0f * cosAngle;
        color[1] += 1.0f * cosAngle;
        color[2] += 1.0f * cosAngle;
        // Clamps each channel into 0 to 255 before the byte conversion.
        for (int i = 0; i < color.length; i++) {
            color[i] = Math.max(0.0f, Math.min(255.0f, color[i]));
        }
    }

    public float getScale(int i) {
        // Index 0 is x, 1 is y, and any other index reads z.
        return i == 0 ? this.scaleX : i == 1 ? this.scaleY : this.scaleZ;
    }

    public void setScale(int i, float to) {
        synchronized (this.lock) {
            // An index outside 0 to 2 changes no scale but still forces a rebuild.
            this.scaleX = i == 0 ? to : this.scaleX;
            this.scaleY = i == 1 ? to : this.scaleY;
            this.scaleZ = i == 2 ? to : this.scaleZ;
            // Dropping the vertices is enough, because rebuilding them also rebuilds colorBuffer.
            this.vertexBuffer = null;
            this.view.requestRender();
        }
    }

    public void setFunction(BivariateFunction df) {
        synchronized (this.lock) {
            this.df = df;
            this.vertexBuffer = null;
            this.colorBuffer = null;
            this.view.requestRender();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Holding the lock for the whole frame keeps a setter from swapping the function or scales
        // during a mesh rebuild.
        synchronized (this.lock) {
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            gl.glLoadIdentity();
            // Pushes the scene 4 units back, inside the 0.1 to 100 depth range, so the cube is in
            // view. The later rotation call is applied to vertices first, so they turn about X and
            // then about Y.
            gl.glTranslatef(0.0f, 0.0f, -4.0f);
            gl.glRotatef(this.angleY, 0.0f, 1.0f, 0.0f);
            gl.glRotatef(this.angleX, 1.0f, 0.0f, 0.0f);
            drawAxes(gl);
            float[] around;
            if (this.vertexBuffer == null) {
                // Grid cells 0.02 wide over [-1, 1]. Each loop runs about 100 times, the exact
                // count depending on float rounding.
                float inc = 0.02f;
                float from = -1.0f;
                float to = 1.0f;
                int len = 0;
                // A fixed length well above the roughly 101 × 101 × 18 floats the loops write.
                float[] coord = new float[(int) Math.pow(901.0000201165681, 2.0) + 1];
                float x = from;
                int k = 0;
                while (x <= to) {
                    float y = from;
                    while (y <= to) {
                        // Two triangles per grid cell
                        int k2 = len + 1;
                        coord[len] = x + inc;
                        len = k2 + 1;
                        coord[k2] = -y;
                        k2 = len + 1;
                        coord[len] = getZ(x + inc, y);
                        len = k2 + 1;
                        coord[k2] = x + inc;
                        k2 = len + 1;
                        coord[len] = -(y + inc);
                        len = k2 + 1;
                        coord[k2] = getZ(x + inc, y + inc);
                        k2 = len + 1;
                        coord[len] = x;
                        len = k2 + 1;
                        coord[k2] = -y;
                        k2 = len + 1;
                        coord[len] = getZ(x, y);
                        len = k2 + 1;
                        coord[k2] = x;
                        k2 = len + 1;
                        coord[len] = -(y + inc);
                        len = k2 + 1;
                        coord[k2] = getZ(x, y + inc);
                        k2 = len + 1;
                        coord[len] = x;
                        len = k2 + 1;
                        coord[k2] = -y;
                        k2 = len + 1;
                        coord[len] = getZ(x, y);
                        len = k2 + 1;
                        coord[k2] = x + inc;
                        k2 = len + 1;
                        coord[len] = -(y + inc);
                        len = k2 + 1;
                        coord[k2] = getZ(x + inc, y + inc);
                        // Counts color bytes: 6 vertices at 4 bytes RGBA each per cell.
                        k += 24;
                        y += inc;
                    }
                    x += inc;
                }
                ByteBuffer bb = ByteBuffer.allocateDirect(len * 4);
                bb.order(ByteOrder.nativeOrder());
                this.vertexBuffer = bb.asFloatBuffer();
                this.vertexBuffer.put(coord, 0, len);
                this.vertexBuffer.position(0);
                bb = ByteBuffer.allocateDirect(k);
                bb.order(ByteOrder.nativeOrder());
                this.colorBuffer = bb;
                this.colorTemp = ByteBuffer.allocate(k);
                this.colorTemp.position(0);
                around = new float[3];
                float[] o = new float[3];
                float[] p = new float[3];
                float[] color = new float[3];
                // Steps one triangle, 9 floats, at a time.
                for (int i = 0; i < this.vertexBuffer.capacity(); i += 9) {
                    around[0] = this.vertexBuffer.get(0 + i);
                    around[1] = this.vertexBuffer.get(1 + i);
                    around[2] = this.vertexBuffer.get(2 + i);
                    o[0] = this.vertexBuffer.get(3 + i);
                    o[1] = this.vertexBuffer.get(4 + i);
                    o[2] = this.vertexBuffer.get(5 + i);
                    p[0] = this.vertexBuffer.get(6 + i);
                    p[1] = this.vertexBuffer.get(7 + i);
                    p[2] = this.vertexBuffer.get(8 + i);
                    // The base color is the triangle's centroid times 100. A centroid of (0.5,
                    // -0.3, 0.2) gives (50, -30, 20) before shading adds light and clamps.
                    color[0] = ((around[0] + o[0]) + p[0]) / 3.0f;
                    color[0] = color[0] * 100.0f;
                    color[1] = ((around[1] + o[1]) + p[1]) / 3.0f;
                    color[1] = color[1] * 100.0f;
                    color[2] = ((around[2] + o[2]) + p[2]) / 3.0f;
                    color[2] = color[2] * 100.0f;
                    shadeFace(around, o, p, color);
                    // Same RGBA color for all three vertices of the triangle
                    int j = 0;
                    while (true) {
                        ByteBuffer byteBuffer = this.colorTemp;
                        int i2 = j;
                        if (i2 >= 3) {
                            break;
                        }
                        // Each channel becomes a byte with any fraction dropped; GL reads the
                        // bytes as unsigned, so 200 arrives as 200, and the byte -1 is alpha 255,
                        // fully opaque.
                        byteBuffer.put((byte) ((int) color[0])).put((byte) ((int) color[1])).put((byte) ((int) color[2])).put((byte) -1);
                        j = i2 + 1;
                    }
                }
                // Both positions must be 0: colorTemp so the bulk put copies all bytes, then
                // colorBuffer so GL reads from the start.
                this.colorBuffer.position(0);
                this.colorTemp.position(0);
                this.colorBuffer.put(this.colorTemp);
                this.colorBuffer.position(0);
            }
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
            gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, this.colorBuffer);
            gl.glDrawArrays(GL10.GL_TRIANGLES, 0, this.vertexBuffer.capacity() / 3);
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // A zero height is treated as 1 so the aspect ratio never divides by zero.
        float aspect = ((float) width) / ((float) (height == 0 ? 1 : height));
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        GLU.gluPerspective(gl, 45.0f, aspect, 0.1f, 100.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // White background; depth testing with LEQUAL lets nearer mesh and axis parts hide the
        // ones behind them.
        gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glClearDepthf(1.0f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glDisable(GL10.GL_DITHER);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Horizontal drags turn about Y and vertical drags about X, at 0.2 degrees per pixel; a 50
        // px drag to the right adds 10 degrees.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = x - this.lastX;
            float dy = y - this.lastY;
            float f = (0.2f * dx) + this.angleY;
            this.angleX += 0.2f * dy;
            this.angleY = f;
            this.view.requestRender();
        }
        // Updated on every event, including the press, so the first move measures from the
        // touch-down point.
        this.lastX = x;
        this.lastY = y;
        // Consuming every event keeps the move events coming to this listener.
        return true;
    }
}
