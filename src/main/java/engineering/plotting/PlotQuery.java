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

	private final String dataName;

	public PlotQuery(Object title, Object geometry, Object outputFile, String dataName, String units,
			PlotType plotType, PlotShape plotShape, String scaleFactor, PlotEntityType entityType,
			PlotDataType dataType, String component, String subComponent, String view) {
		this.dataName = dataName;
	}

	public String getDataName() {
		return dataName;
	}
}
