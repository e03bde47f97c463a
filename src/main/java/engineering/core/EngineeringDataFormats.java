package engineering.core;
public interface EngineeringDataFormats {
  }
