/*
 * Lets a caller supply axis label text; isValueX tells which axis the value belongs to.
 */
package com.jjoe64.graphview;

/**
 * Gives the text of a label. Where it returns null, the graph makes the label itself.
 */
public interface CustomLabelFormatter {
	String formatLabel(double value, boolean isValueX);
}
