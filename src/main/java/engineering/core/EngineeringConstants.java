package engineering.core;

/**
 * Constants of the engineering requestors: plot settings and length units.
 */
public interface EngineeringConstants {

	enum PlotType { CONTOUR }

	enum PlotShape { DEFORMED }

	enum PlotEntityType { NODE }

	enum PlotDataType { RVECTOR }

	enum PlotDataFormat { VTK }

	enum LengthUnitsLabel { inches }
}
