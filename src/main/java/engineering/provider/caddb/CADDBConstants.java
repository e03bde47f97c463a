package engineering.provider.caddb;

/**
 * Constants of CADDB queries.
 */
public interface CADDBConstants {

	enum PlotOnGeometry { STRUCTURAL }
}
