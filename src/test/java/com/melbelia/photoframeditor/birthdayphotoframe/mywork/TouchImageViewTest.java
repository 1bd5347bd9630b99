/*
 * Drives the zoomable image view with synthetic touch events and reads its matrix values directly:
 * pinch zoom is capped, dragging is kept within the image edges, a small tap counts as a click,
 * and a new size refits the picture.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.mywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {
    private TouchImageView view;

    @Before
    public void setUp() {
        view = new TouchImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // A 200 by 100 bitmap in a 1000 by 500 view fits at scale 5 on both axes.
        measure(1000, 500);
    }

    private void measure(int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    private float value(int index) {
        float[] values = new float[9];
        // Reads the view's matrix field, so this test must stay in the same package.
        view.matrix.getValues(values);
        return values[index];
    }

    /** Sends a touch event with one pointer per pair of x, y coordinates. */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchHoldsZoomAtThreeAndDragStaysInBounds() {
        touch(MotionEvent.ACTION_DOWN, 450, 250);
        // Second pointer down: index 1 shifted into the action's pointer-index bits.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 450, 250, 550, 250);
        touch(MotionEvent.ACTION_MOVE, 400, 250, 600, 250);
        touch(MotionEvent.ACTION_MOVE, 0, 250, 1000, 250);
        // Finger spacing goes 100, 200, 1000, 2000 px, a total factor of 20, yet zoom stops at 3,
        // giving a scale of 5 times 3 = 15.
        touch(MotionEvent.ACTION_MOVE, -500, 250, 1500, 250);
        assertEquals(3f, view.currZoom, 0f);
        assertEquals(15f, value(Matrix.MSCALE_X), 0.001f);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -500, 250, 1500, 250);
        touch(MotionEvent.ACTION_UP, -500, 250);

        touch(MotionEvent.ACTION_DOWN, 500, 250);
        // The image is now 3000 by 1500 in a 1000 by 500 view, so translation is clamped to
        // -2000..0 on x and -1000..0 on y; this huge drag hits the 0 edges.
        touch(MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals(0f, value(Matrix.MTRANS_X), 0.001f);
        assertEquals(0f, value(Matrix.MTRANS_Y), 0.001f);
        touch(MotionEvent.ACTION_MOVE, -9000, -9000);
        assertEquals(1000 - 3000f, value(Matrix.MTRANS_X), 0.001f);
        assertEquals(500 - 1500f, value(Matrix.MTRANS_Y), 0.001f);
    }

    @Test
    public void tapCountsAsClick() {
        final boolean[] clicked = {false};
        view.setOnClickListener(v -> clicked[0] = true);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A move of 1 and 2 px between down and up still counts as a tap.
        touch(MotionEvent.ACTION_UP, 101, 102);
        assertTrue(clicked[0]);
    }

    @Test
    public void remeasureToANewWidthRefitsThePicture() {
        assertEquals(5f, value(Matrix.MSCALE_X), 0.001f);
        // The refit at 500 by 500 uses the smaller ratio, min(500/200, 500/100) = 2.5, so the
        // picture is 500 by 250 and centred 125 px down.
        measure(500, 500);
        assertEquals(2.5f, value(Matrix.MSCALE_X), 0.001f);
        assertEquals(125f, value(Matrix.MTRANS_Y), 0.001f);
    }
}
