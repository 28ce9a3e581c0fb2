/*
 * Lays out and draws a whole graph in onDraw: it finds the value range over every series, draws
 * the title, the grid lines and both axes' labels, then maps each series' points into the plot
 * area and hands them to the subclass's drawSeries. Label text comes from formatLabel, which asks
 * the CustomLabelFormatter first. A single paint object carries the typeface, text size and text
 * alignment from onDraw into drawSeries, so a subclass must set any style or colour it relies on.
 * Every setter calls invalidate, so a change shows on the next frame.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a titled graph of one or more series, scaled to the view's size inside its padding: the
 * vertical labels take the first getVerticalLabelsWidth() pixels and the plot spans the rest.
 * Labels the view makes itself are shaped by FarsiSaz, so they show in the app's font.
 */
public abstract class GraphView extends View {
	public static class GraphViewData {
		public final double valueX;
		public final double valueY;

		public GraphViewData(double valueX, double valueY) {
			this.valueX = valueX;
			this.valueY = valueY;
		}
	}

	/**
	 * Static, so it is loaded from the assets by the first graph built and then shared by every
	 * later graph in the process.
	 */
	private static Typeface font;
	private final GraphViewStyle graphViewStyle = new GraphViewStyle();
	private final List<GraphViewSeries> graphSeries = new ArrayList<GraphViewSeries>();
	private String title;
	private CustomLabelFormatter customLabelFormatter;
	/**
	 * Shared with subclasses; onDraw leaves its text size and typeface in place for drawSeries to
	 * use.
	 */
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphView(Context context, String title) {
		super(context);
		this.title = title;
		if (font == null) {
			font = Typeface.createFromAsset(context.getAssets(), "fonts/arialbd.ttf");
		}
		paint.setTypeface(font);
	}

	public GraphViewStyle getGraphViewStyle() {
		return graphViewStyle;
	}

	/**
	 * Duplicates are kept, so a series added twice is drawn twice.
	 */
	public void addSeries(GraphViewSeries series) {
		graphSeries.add(series);
		invalidate();
	}

	/**
	 * Removes only the first matching entry; GraphViewSeries has no equals of its own, so matching
	 * is by identity.
	 */
	public void removeSeries(GraphViewSeries series) {
		graphSeries.remove(series);
		invalidate();
	}

	public void removeAllSeries() {
		graphSeries.clear();
		invalidate();
	}

	public void setTitle(String title) {
		this.title = title;
		invalidate();
	}

	public void setCustomLabelFormatter(CustomLabelFormatter customLabelFormatter) {
		this.customLabelFormatter = customLabelFormatter;
		invalidate();
	}

	public void redrawAll() {
		invalidate();
	}

	protected String formatLabel(double value, boolean isValueX) {
		if (customLabelFormatter != null) {
			// A formatter may decline a value by returning null, which falls through to the
			// default label below.
			String label = customLabelFormatter.formatLabel(value, isValueX);
			if (label != null) {
				return label;
			}
		}
		// FarsiSaz gives the glyphs right to left with a closing newline; reversed, the newline
		// leads and is dropped.
		String glyphs = new FarsiSaz().FarsiString(String.valueOf(Math.round(value)), 0x23);
		// Math.round sends halves upward, so 2.5 gives "3" and -2.5 gives "-2".
		return new StringBuilder(glyphs).reverse().substring(1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float textSize = graphViewStyle.getTextSize();
		paint.setTextSize(textSize);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(graphViewStyle.getHorizontalLabelsColor());
		// Example with no padding, a 100 px label column, text size 30 and a 600 px wide view:
		// left 100, right 600, top 60 (two text heights kept for the title), and bottom 45 px
		// above the view's foot.
		float left = getPaddingLeft() + graphViewStyle.getVerticalLabelsWidth();
		float right = getWidth() - getPaddingRight();
		float top = getPaddingTop() + textSize * 2;
		float bottom = getHeight() - getPaddingBottom() - textSize * 1.5f;
		// Drawn before the early return, so the title shows even with no series or a view too
		// small to plot in.
		if (title != null) {
			canvas.drawText(title, (left + right) / 2, getPaddingTop() + textSize, paint);
		}
		if (graphSeries.isEmpty() || right <= left || bottom <= top) {
			return;
		}
		// -Double.MAX_VALUE is the lowest double, unlike Double.MIN_VALUE, which is positive, so
		// any first value replaces these starting extremes.
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (GraphViewSeries series : graphSeries) {
			for (GraphViewData data : series.values) {
				minX = Math.min(minX, data.valueX);
				maxX = Math.max(maxX, data.valueX);
				minY = Math.min(minY, data.valueY);
				maxY = Math.max(maxY, data.valueY);
			}
		}
		// A flat Y range is widened by one each way so the divisions by maxY - minY below are
		// never by zero; with every value at 5 the range becomes 4..6 and the points sit at mid
		// height.
		if (maxY == minY) {
			maxY++;
			minY--;
		}

		// At least two labels, so numHorizontal - 1 is never zero; with 3 labels on a plot from
		// 100 to 600 the lines fall at 100, 350 and 600 and show minX, the midpoint and maxX.
		int numHorizontal = Math.max(2, graphViewStyle.getNumHorizontalLabels());
		for (int i = 0; i < numHorizontal; i++) {
			float x = left + (right - left) * i / (numHorizontal - 1);
			paint.setColor(graphViewStyle.getGridColor());
			canvas.drawLine(x, top, x, bottom, paint);
			paint.setColor(graphViewStyle.getHorizontalLabelsColor());
			canvas.drawText(formatLabel(minX + (maxX - minX) * i / (numHorizontal - 1), true), x,
					bottom + textSize * 1.2f, paint);
		}

		int numVertical = Math.max(2, graphViewStyle.getNumVerticalLabels());
		Paint.Align align = graphViewStyle.getVerticalLabelsAlign();
		// LEFT starts the text at the padding, CENTER centres it in the label column, and any
		// other alignment ends it at the plot's left edge.
		float labelX = align == Paint.Align.LEFT ? getPaddingLeft()
				: align == Paint.Align.CENTER ? getPaddingLeft() + graphViewStyle.getVerticalLabelsWidth() / 2f : left;
		for (int i = 0; i < numVertical; i++) {
			// Row 0 is at the top and shows maxY; with five rows over 0..100 the labels read 100,
			// 75, 50, 25 and 0.
			float y = top + (bottom - top) * i / (numVertical - 1);
			paint.setColor(graphViewStyle.getGridColor());
			canvas.drawLine(left, y, right, y, paint);
			paint.setColor(graphViewStyle.getVerticalLabelsColor());
			// Set inside the loop and left in place afterwards, so drawSeries receives the paint
			// with this alignment.
			paint.setTextAlign(align);
			canvas.drawText(formatLabel(maxY - (maxY - minY) * i / (numVertical - 1), false), labelX,
					y + textSize / 3, paint);
		}

		for (GraphViewSeries series : graphSeries) {
			float[] xs = new float[series.values.length];
			float[] ys = new float[series.values.length];
			for (int i = 0; i < xs.length; i++) {
				// When every x is the same, the points are placed at the horizontal middle instead
				// of dividing by zero.
				xs[i] = (float) (left + (right - left) * (maxX == minX ? 0.5 : (series.values[i].valueX - minX) / (maxX - minX)));
				// Canvas y grows downward, so the value is subtracted from bottom: with range
				// 0..100, top 60 and bottom 460, the value 25 lands at 460 - 400 * 0.25 = 360.
				ys[i] = (float) (bottom - (bottom - top) * (series.values[i].valueY - minY) / (maxY - minY));
			}
			drawSeries(canvas, xs, ys, bottom, series.getStyle());
		}
	}

	/**
	 * Draws one series whose points are already placed on the view at xs and ys; bottom is the
	 * foot of the plot.
	 */
	protected abstract void drawSeries(Canvas canvas, float[] xs, float[] ys, float bottom,
			GraphViewSeries.GraphViewSeriesStyle style);
}
