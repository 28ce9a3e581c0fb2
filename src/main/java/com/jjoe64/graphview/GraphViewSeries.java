/*
 * Holds a series' points and its line style; GraphView reads the values directly when it draws.
 */
package com.jjoe64.graphview;

import android.graphics.Color;

import com.jjoe64.graphview.GraphView.GraphViewData;

/**
 * One series of data points and the colour and thickness of its line.
 */
public class GraphViewSeries {
	public static class GraphViewSeriesStyle {
		public int color = Color.BLUE;
		public int thickness = 3;
	}

	/**
	 * The caller's own array is kept, so changes made to it later show on the next redraw.
	 */
	final GraphViewData[] values;
	private final GraphViewSeriesStyle style = new GraphViewSeriesStyle();

	public GraphViewSeries(GraphViewData[] values) {
		this.values = values;
	}

	public GraphViewSeriesStyle getStyle() {
		return style;
	}
}
