/*
 * Draws a short text string as a textured square in OpenGL ES 1.x. The constructor builds vertex
 * and texture-coordinate buffers once from the position and size. draw creates the texture on its
 * first call, which needs a current GL context, so a label has to be drawn from the GL thread. The
 * texture is a 128 by 128 bitmap with the text in black, turned a quarter turn before upload.
 */
package org.valmebex.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * This class shows how to create a 2d text texture and show it with OpenGL.
 */
class GlTextLabel {

    private final String text;
    private final float size;
    private final float[] position;

    /**
     * 0 means no texture exists yet; draw fills it in on first use.
     */
    private int textureId = 0;
    private FloatBuffer texCoordBuffer;
    private FloatBuffer vertexBuffer;

    public GlTextLabel(String text,
                       float[] position,
                       float size) {
        this.position = position;
        this.size = size;
        this.text = text;

        initBuffers();
    }

    public static int createTexture(GL10 gl, String text) {
        int[] textureIds = new int[1];
        Bitmap bmp = Bitmap.createBitmap(128,
                128,
                Bitmap.Config.ARGB_4444);
        // Clearing to fully transparent leaves only the glyph pixels opaque, which the alpha test
        // below relies on to cut out the text.
        bmp.eraseColor(0);//important

        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);

        Rect bounds = new Rect();
        paint.setTextSize(128);
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Size 128 matches the bitmap height; x centres the measured width on 64, and the baseline
        // 64 + h/2 - bottom spans the glyph box from 64 - h/2 to 64 + h/2, so h 90 and bottom 20
        // give baseline 89 and top 19.
        canvas.drawText(text,
                64 - paint.measureText(text) / 2,
                (64 + (bounds.height() / 2) - bounds.bottom),
                paint);


        //and now we have a bitmap text, let’s make it a texture
        gl.glEnable(GL10.GL_ALPHA_TEST);
        // Fragments with alpha below 0.5 are discarded; nothing in this class disables the alpha
        // test again after this method returns.
        gl.glAlphaFunc(GL10.GL_GEQUAL, 0.5f);
        gl.glGenTextures(1, textureIds, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);

        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

        Matrix matrix = new Matrix();

        matrix.postRotate(90);

        // The turned copy, not bmp, is uploaded; texImage2D copies the pixels into GL, so both
        // bitmaps can be recycled afterwards.
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        bmp.recycle();
        return textureIds[0];
    }

    public static FloatBuffer toFloatBuffer(float[] values) {
        // Four bytes per float, in native byte order, as GL reads client arrays from direct
        // memory.
        ByteBuffer bb = ByteBuffer.allocateDirect(values.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(values);
        ((Buffer) fb).position(0);
        // The position was reset to 0 so GL reads from the first value.
        return fb;
    }

    private void initBuffers() {
        float x_0 = this.position[0];
        float y_0 = this.position[1];
        float z_0 = this.position[2];
        float x_1 = this.position[0] + this.size;
        float y_1 = this.position[1] + this.size;

        // Two triangles sharing the diagonal from (x_0, y_0) to (x_1, y_1) cover the square, six
        // vertices of three floats each.
        float[] vertexCoords = new float[]{
                x_0, y_0, z_0,
                x_1, y_0, z_0,
                x_1, y_1, z_0,

                x_0, y_0, z_0,
                x_1, y_1, z_0,
                x_0, y_1, z_0
        };

        // One u, v pair for each vertex above, in the same order.
        float[] texCoords = new float[]{
                0.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f,

                0.0f, 0.0f,
                1.0f, 1.0f,
                1.0f, 0.0f
        };

        this.vertexBuffer = toFloatBuffer(vertexCoords);
        this.texCoordBuffer = toFloatBuffer(texCoords);
    }

    public void draw(GL10 gl) {
        if (this.textureId == 0) {
            this.textureId = createTexture(gl, this.text);
        }
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);

        // Opaque white, so under the default modulate texture mode the texture colours pass
        // through unchanged.
        gl.glColor4f(1, 1, 1, 1);

        // bind the previously defined client-side buffers:
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);

        // 18 floats divided by 3 per vertex gives 6 vertices.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, this.vertexBuffer.capacity() / 3);

        // Client states and texturing are switched off again so the next draw starts without them.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }
}
