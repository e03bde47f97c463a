/*
 * Stand-in for the service framework's table utilities (see README.md): XY plots drawn with
 * JFreeChart.
 */
package sorcer.vfe.util;

import java.io.File;
import java.io.IOException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class TableUtils {

	/**
	 * Draws the named y columns against the x column into a PNG file.
	 */
	public static void writeXYPlotToFile(Table table, String xColumn, String[] yColumns, String title, File png)
			throws IOException {
		XYSeriesCollection data = new XYSeriesCollection();
		for (String y : yColumns) {
			XYSeries series = new XYSeries(y);
			for (int r = 0; r < table.getRowCount(); r++)
				series.add((Number) table.getValue(r, xColumn), (Number) table.getValue(r, y));
			data.addSeries(series);
		}
		ChartUtils.saveChartAsPNG(png, ChartFactory.createXYLineChart(title, xColumn, "value", data), 640, 480);
	}
}
