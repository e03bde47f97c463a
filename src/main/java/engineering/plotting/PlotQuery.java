package engineering.plotting;

import engineering.core.EngineeringConstants.PlotDataType;
import engineering.core.EngineeringConstants.PlotEntityType;
import engineering.core.EngineeringConstants.PlotShape;
import engineering.core.EngineeringConstants.PlotType;

import java.io.Serializable;

/**
 * How a query's answer is plotted: the plotted data's name and units, plot type and shape, the
 * deformed-shape scale factor, the entity and data types, the component indexes and a view script.
 */
public class PlotQuery implements Serializable {

	private final Object title;
	private final Object geometry;
	private final Object outputFile;
	private final String dataName;
	private final String units;
	private final PlotType plotType;
	private final PlotShape plotShape;
	private final String scaleFactor;
	private final PlotEntityType entityType;
	private final PlotDataType dataType;
	private final String component;
	private final String subComponent;
	private final String view;

	public PlotQuery(Object title, Object geometry, Object outputFile, String dataName, String units,
			PlotType plotType, PlotShape plotShape, String scaleFactor, PlotEntityType entityType,
			PlotDataType dataType, String component, String subComponent, String view) {
		this.title = title;
		this.geometry = geometry;
		this.outputFile = outputFile;
		this.dataName = dataName;
		this.units = units;
		this.plotType = plotType;
		this.plotShape = plotShape;
		this.scaleFactor = scaleFactor;
		this.entityType = entityType;
		this.dataType = dataType;
		this.component = component;
		this.subComponent = subComponent;
		this.view = view;
	}

	public String getDataName() {
		return dataName;
	}

	public String toString() {
		return dataName + " [" + units + "] " + plotType + " " + plotShape + " x" + scaleFactor + " " + entityType
				+ " " + dataType + " " + component + "/" + subComponent;
	}
}
