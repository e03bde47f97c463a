package engineering.provider.caddb;
public interface CADDBConstants { enum PlotOnGeometry { STRUCTURAL } }
