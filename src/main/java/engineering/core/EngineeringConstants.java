package engineering.core;
public interface EngineeringConstants {
  enum PlotType { CONTOUR } enum PlotShape { DEFORMED } enum PlotEntityType { NODE } enum PlotDataType { RVECTOR }
  enum PlotDataFormat { VTK } enum LengthUnitsLabel { inches }
}
