package sorcer.core.context.model.opti;
public class OptimizationModel extends sorcer.core.context.model.var.ResponseModel {
  }
