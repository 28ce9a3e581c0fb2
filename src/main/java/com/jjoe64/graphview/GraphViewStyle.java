/*
 * Holds the graph's colours, text size and label layout, which GraphView reads on every draw. The
 * setters do not trigger a redraw, so call redrawAll on the graph after changing a style.
 */
package com.jjoe64.graphview;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Colours, text size and label layout of a graph.
 */
public class GraphViewStyle {
	private int gridColor = Color.DKGRAY;
	private int horizontalLabelsColor = Color.WHITE;
	private int verticalLabelsColor = Color.WHITE;
	/**
	 * Passed straight to Paint.setTextSize, so it is in pixels; it also sets the title's and
	 * labels' spacing around the plot.
	 */
	private float textSize = 30f;
	/**
	 * GraphView raises any count below 2 to 2, so the first and last labels always mark the ends
	 * of the range.
	 */
	private int numHorizontalLabels = 2;
	private int numVerticalLabels = 5;
	/**
	 * Pixels kept free to the left of the plot for the vertical labels; tests use it to locate the
	 * plot when they touch the graph.
	 */
	private int verticalLabelsWidth = 100;
	/**
	 * LEFT, CENTER, or any other value, which puts the labels flush against the plot's left edge.
	 */
	private Paint.Align verticalLabelsAlign = Paint.Align.LEFT;
	private int legendBorder = 10;

	public int getGridColor() {
		return gridColor;
	}

	public void setGridColor(int gridColor) {
		this.gridColor = gridColor;
	}

	public int getHorizontalLabelsColor() {
		return horizontalLabelsColor;
	}

	public void setHorizontalLabelsColor(int horizontalLabelsColor) {
		this.horizontalLabelsColor = horizontalLabelsColor;
	}

	public int getVerticalLabelsColor() {
		return verticalLabelsColor;
	}

	public void setVerticalLabelsColor(int verticalLabelsColor) {
		this.verticalLabelsColor = verticalLabelsColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public int getNumHorizontalLabels() {
		return numHorizontalLabels;
	}

	public void setNumHorizontalLabels(int numHorizontalLabels) {
		this.numHorizontalLabels = numHorizontalLabels;
	}

	public int getNumVerticalLabels() {
		return numVerticalLabels;
	}

	public void setNumVerticalLabels(int numVerticalLabels) {
		this.numVerticalLabels = numVerticalLabels;
	}

	public int getVerticalLabelsWidth() {
		return verticalLabelsWidth;
	}

	public void setVerticalLabelsWidth(int verticalLabelsWidth) {
		this.verticalLabelsWidth = verticalLabelsWidth;
	}

	public Paint.Align getVerticalLabelsAlign() {
		return verticalLabelsAlign;
	}

	public void setVerticalLabelsAlign(Paint.Align verticalLabelsAlign) {
		this.verticalLabelsAlign = verticalLabelsAlign;
	}

	public int getLegendBorder() {
		return legendBorder;
	}
}
