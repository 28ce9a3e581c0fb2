/*
 * Draws each series as a path through its points, with an optional filled area under the path, a
 * dot at every point and, when a marker index is set, a ringed marker with its label in a clamped
 * box above the point. All drawing goes through the paint inherited from GraphView, so each step
 * sets the style and colour it needs first. The marker index applies to every series that has that
 * many points.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * Draws each series as a line through its points, optionally over a filled area, with a marker
 * on one chosen point and its label in a box.
 */
public class LineGraphView extends GraphView {
	private boolean drawBackground;
	private int backgroundColor = 0xff14283c;
	/**
	 * Starts at 0, so until it is set the dots and the marker's rings have zero radius.
	 */
	private float dataPointsRadius;
	private int labelsBGColor = 0x88000000;
	private int labelsStrokeColor = 0xffe5e5e5;
	/**
	 * -1 means no marker; drawSeries also skips any index outside the series.
	 */
	private int circleIndex = -1;
	private String circleLabel;

	public LineGraphView(Context context, String title) {
		super(context, title);
	}

	public void setDrawBackground(boolean drawBackground) {
		this.drawBackground = drawBackground;
		invalidate();
	}

	/**
	 * The colour of the area under the line when setDrawBackground is on.
	 */
	@Override
	public void setBackgroundColor(int color) {
		// Super is not called, so the view's own background stays as it is.
		backgroundColor = color;
		invalidate();
	}

	public void setDataPointsRadius(float dataPointsRadius) {
		this.dataPointsRadius = dataPointsRadius;
		invalidate();
	}

	public void setLabelsBGColor(int labelsBGColor) {
		this.labelsBGColor = labelsBGColor;
		invalidate();
	}

	public void setLabelsStrokeColor(int labelsStrokeColor) {
		this.labelsStrokeColor = labelsStrokeColor;
		invalidate();
	}

	/**
	 * Puts the marker on the point at index, with label beside it.
	 */
	public void setcircle(int index, String label) {
		// No bounds check here; drawSeries ignores an index the series lacks.
		circleIndex = index;
		circleLabel = label;
		invalidate();
	}

	@Override
	protected void drawSeries(Canvas canvas, float[] xs, float[] ys, float bottom,
			GraphViewSeries.GraphViewSeriesStyle style) {
		if (xs.length == 0) {
			return;
		}
		Path line = new Path();
		line.moveTo(xs[0], ys[0]);
		for (int i = 1; i < xs.length; i++) {
			line.lineTo(xs[i], ys[i]);
		}
		if (drawBackground) {
			// Copies the line and closes it down to bottom, so the fill covers the area between
			// the line and the foot of the plot.
			Path area = new Path(line);
			area.lineTo(xs[xs.length - 1], bottom);
			area.lineTo(xs[0], bottom);
			area.close();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(backgroundColor);
			// The fill is drawn before the line so the line stays on top of it.
			canvas.drawPath(area, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(style.thickness);
		paint.setColor(style.color);
		canvas.drawPath(line, paint);
		// Width 0 draws hairlines, so the marker's outline below is always one pixel wide whatever
		// the series thickness.
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < xs.length; i++) {
			// The dots take the series colour still set on the paint.
			canvas.drawCircle(xs[i], ys[i], dataPointsRadius, paint);
		}
		if (circleIndex < 0 || circleIndex >= xs.length) {
			return;
		}
		float x = xs[circleIndex], y = ys[circleIndex];
		paint.setColor(labelsBGColor);
		// The ring is filled in the label background colour first and then outlined, both at twice
		// the dot radius.
		canvas.drawCircle(x, y, dataPointsRadius * 2, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(labelsStrokeColor);
		canvas.drawCircle(x, y, dataPointsRadius * 2, paint);
		if (circleLabel == null) {
			return;
		}
		// The box sits above the point, kept inside the view.
		Rect bounds = new Rect();
		paint.getTextBounds(circleLabel, 0, circleLabel.length(), bounds);
		// The paint's text size is the one onDraw set from the graph style; with size 30 the
		// padding is 10 and a text 80 px wide gives a 100 by 50 box.
		float pad = paint.getTextSize() / 3;
		float boxWidth = bounds.width() + 2 * pad, boxHeight = paint.getTextSize() + 2 * pad;
		// Centred on the point, then clamped between 0 and the view's right edge; a point at x 20
		// with that 100 px box gives 20 - 50 = -30, clamped to 0.
		float boxLeft = Math.max(0, Math.min(getWidth() - boxWidth, x - boxWidth / 2));
		// Placed three dot radii above the point, and pushed down to 0 when it would leave the top
		// of the view.
		float boxTop = Math.max(0, y - dataPointsRadius * 3 - boxHeight);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(labelsBGColor);
		canvas.drawRect(boxLeft, boxTop, boxLeft + boxWidth, boxTop + boxHeight, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(labelsStrokeColor);
		canvas.drawRect(boxLeft, boxTop, boxLeft + boxWidth, boxTop + boxHeight, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		// The baseline is 0.8 of the text size below the padding, which keeps most glyphs inside
		// the box.
		canvas.drawText(circleLabel, boxLeft + boxWidth / 2, boxTop + pad + paint.getTextSize() * 0.8f, paint);
	}
}
