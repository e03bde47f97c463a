package engineering.core;

/**
 * Marker for the classes that work with the engineering data formats; it holds no members.
 */
public interface EngineeringDataFormats {
}
