/*
 * Draws a color wheel: a ring stroked with a sweep gradient around a filled circle that shows the
 * current color. A touch on the ring sets the center color from the touch angle, and a press that
 * starts and ends inside the center reports that color to the listener. onDraw recomputes centerX,
 * centerY and radius, which onTouchEvent reads, so touches that arrive before the first draw are
 * measured against zero.
 */
package org.valmebex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {
   /**
    * The last entry repeats the first, so the gradient has no seam and colorAt gives red at both 0
    * and 1.
    */
   private static final int[] COLORS = new int[]{Color.RED, Color.MAGENTA, Color.BLACK, Color.WHITE, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};
   private Paint ringPaint;
   private Paint centerPaint;
   private boolean pressed;
   private boolean overCenter;
   private float centerX;
   private float centerY;
   private float radius;
   private OnColorChangedListener listener;

   public ColorWheelView(Context context) {
      this(context, null);
   }

   public ColorWheelView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      // Centered on the origin because onDraw translates the canvas to the wheel center before
      // drawing.
      SweepGradient shader = new SweepGradient(0f, 0f, COLORS, null);
      ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      ringPaint.setShader(shader);
      ringPaint.setStyle(Style.STROKE);
      this.centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.centerPaint.setColor(Color.WHITE);
   }

   private int lerp(int a, int b, float ratio) {
      // The scaled difference is rounded and added to a, so a=0, b=255 and ratio 0.4 give 102.
      return Math.round((b - a) * ratio) + a;
   }

   /**
    * With 9 colors and proportion 0.3, position is 2.4, so colors[2] and colors[3] are blended at
    * 0.4. The clamps keep index+1 inside the array.
    */
   private int colorAt(int[] colors, float proportion) {
      if (proportion <= 0f) {
         return colors[0];
      } else if (proportion >= 1f) {
         return colors[colors.length - 1];
      } else {
         float position = (colors.length - 1) * proportion;
         int index = (int)position;
         float fraction = position - index;
         int color0 = colors[index];
         int color1 = colors[index + 1];
         return ColorBits.argb(
               lerp(ColorBits.alpha(color0), ColorBits.alpha(color1), fraction),
               lerp(ColorBits.red(color0), ColorBits.red(color1), fraction),
               lerp(ColorBits.green(color0), ColorBits.green(color1), fraction),
               lerp(ColorBits.blue(color0), ColorBits.blue(color1), fraction));
      }
   }

   @Override protected void onDraw(Canvas canvas) {
      int padding = (int) (10.0F * Construction.scale);
      int size = Math.min(this.getWidth(), this.getHeight());
      // The space inside the padding is split in thirds. With size 300 and padding 10: 140/3 = 46
      // by integer division, so ringWidth is 92, innerRadius is 46 and ringRadius is 102. The ring
      // then spans radius 56 to 148, leaving a 10-pixel gap around the center circle.
      int ringWidth = (size / 2 - padding) / 3 * 2;
      int innerRadius = (size / 2 - padding) / 3 * 1;
      centerX = size / 2;
      centerY = size / 2;
      radius = innerRadius;
      ringPaint.setStrokeWidth(ringWidth);
      this.centerPaint.setStrokeWidth(padding / 2);
      int ringRadius = padding + innerRadius + ringWidth / 2;
      canvas.translate(this.centerX, this.centerY);
      canvas.drawOval(new RectF(-ringRadius, -ringRadius, ringRadius, ringRadius), ringPaint);
      canvas.drawCircle(0.0F, 0.0F, this.radius, this.centerPaint);
      // While a press that began in the center is held, an outline is drawn around the circle, at
      // full alpha if the finger is still inside and at half alpha if it has moved out.
      if (this.pressed) {
         int color = this.centerPaint.getColor();
         this.centerPaint.setStyle(Style.STROKE);
         if (this.overCenter) {
            this.centerPaint.setAlpha(255);
         } else {
            this.centerPaint.setAlpha(128);
         }

         canvas.drawCircle(0.0F, 0.0F, this.radius + this.centerPaint.getStrokeWidth(), this.centerPaint);
         this.centerPaint.setStyle(Style.FILL);
         // setAlpha changed the alpha byte of the paint color, so the saved color is put back for
         // the next fill.
         this.centerPaint.setColor(color);
      }

   }

   @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The height spec is ignored, so the view is always a square as wide as it is allowed to be.
      int size = MeasureSpec.getSize(widthMeasureSpec);
      setMeasuredDimension(size, size);
   }

   @Override public boolean onTouchEvent(MotionEvent event) {
      float x = event.getX() - this.centerX;
      float y = event.getY() - this.centerY;
      boolean inCenter = Math.sqrt((x * x + y * y)) <= this.radius;
      switch(event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            this.pressed = inCenter;
            if (inCenter) {
               this.overCenter = true;
               this.invalidate();
               break;
            }
            // a press on the ring picks its color right away
         case MotionEvent.ACTION_MOVE:
            if (this.pressed) {
               if (this.overCenter != inCenter) {
                  this.overCenter = inCenter;
                  this.invalidate();
               }
            } else {
               // atan2 returns -π to π. Dividing by 2π and adding 1 to negative values maps this
               // to 0 to 1, measured clockwise from the +x axis because screen y points down. A
               // touch straight below the center gives 0.25, which is position 2.0, that is BLACK.
               float angle = (float)((float)Math.atan2(y, x) / (Math.PI * 2));
               if (angle < 0f) {
                  ++angle;
               }

               this.centerPaint.setColor(this.colorAt(COLORS, angle));
               this.invalidate();
            }
            break;
         case MotionEvent.ACTION_UP:
            if (this.pressed) {
               // A release outside the center ends the press without calling the listener.
               if (inCenter && this.listener != null) {
                  this.listener.onColorChanged(this.centerPaint.getColor());
               }

               this.pressed = false;
               this.invalidate();
            }
            break;
         default:
            break;
      }
      // Returning true keeps the move and up events of the gesture coming to this view.
      return true;
   }

   public void setColor(final int color) {
      // No invalidate here, so the new color shows on the next draw.
      this.centerPaint.setColor(color);
   }

   public void setOnColorChangedListener(OnColorChangedListener listener) {
      this.listener = listener;
   }
}
