/*
 * An ImageView that fits its drawable into the view, then lets the user pinch-zoom between minZoom
 * and maxZoom and drag the zoomed image. All of it goes through one Matrix used as the image
 * matrix. onMeasure sets the fit scale and centering and records the fitted size; the touch and
 * scale handlers then post translations and scales onto that matrix. After each change, fixTrans
 * clamps the translation. touchMode is 0 when idle, 1 while dragging and 2 while pinching.
 */
package com.melbelia.photoframeditor.birthdayphotoframe.mywork;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class TouchImageView extends ImageView
{

	Matrix matrix;
	int touchMode = 0;
	PointF lastTouch = new PointF();
	PointF startTouch = new PointF();
	float minZoom = 1f;
	float maxZoom = 3f;
	/**
	 * Zoom relative to the fitted size, so 1 means fitted; kept in step with the matrix scale.
	 */
	float currZoom = 1f;
	/**
	 * Fitted image size in view pixels at zoom 1, set in onMeasure; dragging and clamping multiply
	 * it by currZoom.
	 */
	protected float contentWidth;
	protected float contentHeight;
	int viewWidth;
	int viewHeight;
	int prevHeight;
	int prevWidth;
	float[] matrixValues;
	ScaleGestureDetector scaleDetector;
	Context context;

	public TouchImageView(Context context)
	{
		super(context);
		init(context);
	}

	public void setMaxZoom(float max)
	{
		maxZoom = max;
	}

	public TouchImageView(Context context, AttributeSet attr)
	{
		super(context, attr);
		init(context);
	}

	private void init(Context context)
	{
		super.setClickable(true);

		this.context = context;
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		matrix = new Matrix();
		matrixValues = new float[9];
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent rawEvent)
			{
				// Each event reaches the scale detector first. When a pinch starts, it sets
				// touchMode to 2, so moves during the pinch don't also drag.
				scaleDetector.onTouchEvent(rawEvent);
				PointF curr = new PointF(rawEvent.getX(), rawEvent.getY());

				switch (rawEvent.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					lastTouch.set(curr);
					startTouch.set(lastTouch);
					touchMode = 1;
					break;
				case MotionEvent.ACTION_MOVE:
					if (touchMode == 1)
					{
						float deltaX = curr.x - lastTouch.x;
						float deltaY = curr.y - lastTouch.y;
						float fixTransX = getFixDragTrans(deltaX, viewWidth,
								contentWidth * currZoom);
						float fixTransY = getFixDragTrans(deltaY, viewHeight,
								contentHeight * currZoom);
						matrix.postTranslate(fixTransX, fixTransY);
						fixTrans();
						lastTouch.set(curr.x, curr.y);
					}
					break;
				case MotionEvent.ACTION_POINTER_UP:
					touchMode = 0;
					break;
				case MotionEvent.ACTION_UP:
					touchMode = 0;
					// Counts as a tap only if the finger ends under 3 px from where it went down
					// on both axes: a 2 px jitter clicks, a 3 px drift does not.
					int xDiff = (int) Math.abs(curr.x - startTouch.x);
					int yDiff = (int) Math.abs(curr.y - startTouch.y);
					if (xDiff < 3 && yDiff < 3)
						performClick();
					break;
				}
				setImageMatrix(matrix);
				invalidate();
				return true;
			}
		});
	}
	private final class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener
	{
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector)
		{
			touchMode = 2;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector)
		{
			// Clamping recomputes the applied factor: at currZoom 2.8 with factor 1.2 the zoom
			// would be 3.36, so it becomes 3 and the matrix scales by 3/2.8, about 1.07.
			float scaleFactor = detector.getScaleFactor();
			float prevScale = currZoom;
			currZoom *= scaleFactor;
			if (currZoom > maxZoom)
			{
				currZoom = maxZoom;
				scaleFactor = maxZoom / prevScale;
			}
			else if (currZoom < minZoom)
			{
				currZoom = minZoom;
				scaleFactor = minZoom / prevScale;
			}

			// While either scaled dimension still fits inside the view, zooming centers on the
			// view, keeping the image centered. Once both exceed it, zooming follows the fingers'
			// focus point.
			if (contentWidth * currZoom <= viewWidth
					|| contentHeight * currZoom <= viewHeight)
			{
				matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
			}
			else
			{
				matrix.postScale(scaleFactor, scaleFactor,
						detector.getFocusX(), detector.getFocusY());

			}
			fixTrans();
			return true;
		}
	}

	void fixTrans()
	{
		matrix.getValues(matrixValues);
		float transX = matrixValues[Matrix.MTRANS_X];
		float transY = matrixValues[Matrix.MTRANS_Y];

		float fixTransX = getFixTrans(transX, viewWidth, contentWidth * currZoom);
		float fixTransY = getFixTrans(transY, viewHeight, contentHeight * currZoom);

		if (fixTransX != 0 || fixTransY != 0)
			matrix.postTranslate(fixTransX, fixTransY);
	}
	/**
	 * Returns the shift that brings trans into [minTrans, maxTrans]. For 1500 px content in a 1000
	 * px view, the range is -500..0: a trans of 40 gives -40, and -600 gives 100. Content smaller
	 * than the view stays between 0 and the leftover space.
	 */
	private static float getFixTrans(float trans, float viewSize, float contentSize)
	{
		float minTrans, maxTrans;

		if (contentSize <= viewSize)
		{
			minTrans = 0;
			maxTrans = viewSize - contentSize;
		}
		else
		{
			minTrans = viewSize - contentSize;
			maxTrans = 0;
		}

		if (trans < minTrans) return -trans + minTrans;
		if (trans > maxTrans) return -trans + maxTrans;
		return 0;
	}

	/**
	 * Content that fits inside the view on an axis cannot pan on that axis.
	 */
	static float getFixDragTrans(float delta, float viewSize, float contentSize)
	{
		if (contentSize <= viewSize)
		{
			return 0;
		}
		return delta;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		if ((prevWidth != viewWidth || prevHeight != viewHeight)
				&& viewWidth != 0
				&& viewHeight != 0)
		{

			prevHeight = viewHeight;
			prevWidth = viewWidth;

			if (currZoom == 1f)
			{
				// Fit the image into the view and center it
				Drawable drawable = getDrawable();
				
				// Returns before fitting, with prevWidth and prevHeight already updated, so the
				// next fit waits for another size change.
				if (drawable == null
						|| drawable.getIntrinsicWidth() == 0
						|| drawable.getIntrinsicHeight() == 0)
				{
					return;
				}
				
				int bmWidth = drawable.getIntrinsicWidth();
				int bmHeight = drawable.getIntrinsicHeight();
				
				// Example: a 2000x1500 bitmap in a 1080x1920 view gives scaleX 0.54 and scaleY
				// 1.28. The smaller value fits the width at 1080x810, leaving 1110 px of height,
				// so the image shifts down 555 px.
				float scaleX = (float) viewWidth / (float) bmWidth;
				float scaleY = (float) viewHeight / (float) bmHeight;
				float scale = Math.min(scaleX, scaleY);
				
				matrix.setScale(scale, scale);
				float redundantYSpace = (float) viewHeight
						- (scale * (float) bmHeight);
				float redundantXSpace = (float) viewWidth - (scale * (float) bmWidth);
				redundantYSpace /= 2;
				redundantXSpace /= 2;
				matrix.postTranslate(redundantXSpace, redundantYSpace);
				contentWidth = viewWidth - (2 * redundantXSpace);
				contentHeight = viewHeight - (2 * redundantYSpace);
				setImageMatrix(matrix);
			}
			fixTrans();
		}
	}
}
