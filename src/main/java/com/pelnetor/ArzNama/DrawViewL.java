/*
 * Turns the chart values in LandGraph.drawDataL into integer points in the static drawPoints
 * table, flooring each y and spacing x evenly across 269 units. Rows that are not filled remain
 * -1, and the table holds at most 100 points.
 */
package com.pelnetor.ArzNama;

import android.graphics.Point;

class DrawViewL {
	public static int[][] drawPoints = new int[100][2];
	public static int pathIndx = 0;

	public void DrawParams() {

		for (int i = 0; i < drawPoints.length; i++) {
			drawPoints[i][0] = -1;
			drawPoints[i][1] = -1;
		}
		int lenDraw = 0;

		// "-1" marks the end of the data
		for (int ll = 0; ll < LandGraph.drawDataL.length; ll += 2) {
			if (LandGraph.drawDataL[ll] != "-1")
				lenDraw++;
			else
				break;
		}

		// The length equals the number of even-index entries before the first "-1". The y values
		// come from the odd indices.
		int[] intPoints = new int[lenDraw];
		lenDraw = 0;

		for (int ll = 1; ll < LandGraph.drawDataL.length; ll += 2) {
			if (LandGraph.drawDataL[ll] != "-1") {
				// Flooring rewrites the source too: "7.9" is stored back as "7".
				intPoints[lenDraw] = (int) Math.floor(Double.parseDouble(LandGraph.drawDataL[ll]));
				lenDraw = lenDraw + 1;
				LandGraph.drawDataL[ll] = intPoints[lenDraw - 1] + "";
			} else
				break;
		}

		Point[] points = new Point[intPoints.length];
		for (int po = 0; po < intPoints.length; po++) {
			// With 7 points the step is 269/7 = 38 in integer division, giving x = 0, 38, …, 228.
			points[po] = new Point(269 / points.length * po, intPoints[po]);
		}

		for (int k = 0; k < points.length; k++) {
			drawPoints[k][0] = points[k].x;
			drawPoints[k][1] = points[k].y;
		}
		// pathIndx is increased by the point count and not cleared here, so repeated calls add up.
		for (Point d : points) {
			pathIndx = pathIndx + 1;
		}
	}
}
