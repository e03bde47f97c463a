package sorcer.vo;
import java.io.Serializable;
import java.util.*;
import sorcer.service.*;
import sorcer.vfe.*;
import sorcer.vfe.util.*;
import sorcer.vfe.evaluator.*;
import sorcer.core.context.model.var.*;
import sorcer.core.context.model.opti.OptimizationModel;
public class operator {
  public static class Realization implements Serializable {
  }
  public static class Differentiation implements Serializable {
  }
  public static class Wrt implements Serializable {
  }
  public static class Gradient implements Serializable {
  }
  public static class Args implements Serializable {
  }
  public static class Queue implements Serializable {
  }
  public static class Pool implements Serializable {
  }
  public static class InTable implements Serializable {
  }
  public static class OutTable implements Serializable {
  }
  public static ParametricModel parametricModel(Serializable... items) throws EvaluationException { return null; }
  public static ResponseModel responseModel(Serializable... items) throws EvaluationException { return null; }
  public static OptimizationModel optimizationModel(Serializable... items) throws EvaluationException { return null; }
  public static VarList inputVars(Var... vars) throws EvaluationException { return null; }
  public static VarList inputVars(VarList vars) throws EvaluationException { return null; }
  public static VarList linkedVars(List<String> names) throws EvaluationException { return null; }
  public static Var outputVar(String name, Realization r) throws EvaluationException { return null; }
  public static Var outputVar(VarModel model, String name) throws EvaluationException { return null; }
  public static VarList outputVars(sorcer.co.operator.Loop loop, String template, Realization r) throws EvaluationException { return null; }
  public static VarList objectiveVars(Var... vars) throws EvaluationException { return null; }
  public static VarList constraintVars(Var... vars) throws EvaluationException { return null; }
  public static Realization realization(FidelityInfo... fis) throws EvaluationException { return null; }
  public static FidelityInfo evaluation(String name, String evaluatorName) throws EvaluationException { return null; }
  public static FidelityInfo evaluation(String name, String evaluatorName, Differentiation d) throws EvaluationException { return null; }
  public static FidelityInfo evaluation(String name, String evaluatorName, String filterName, Differentiation d) throws EvaluationException { return null; }
  public static Differentiation differentiation(Serializable... items) throws EvaluationException { return null; }
  public static Wrt wrt(List<String> names, String... more) { return null; }
  public static Wrt wrt(String... names) { return null; }
  public static Gradient gradient(String name) { return null; }
  public static Var var(String name, double value, double min, double max) throws EvaluationException { return null; }
  public static Var var(String name, String outputName, VarInfo.Target t) throws EvaluationException { return null; }
  public static Var var(String name, String outputName, VarInfo.Relation r, double limit) throws EvaluationException { return null; }
  public static Var var(VarModel m, String name, String evaluationName, ServiceEvaluator e, Args a) throws EvaluationException { return null; }
  public static Var var(VarModel m, String name, String evaluationName, ServiceEvaluator e, Filter f, Args a) throws EvaluationException { return null; }
  public static VarList vars(sorcer.co.operator.Loop loop, String template, double value, double min, double max) throws EvaluationException { return null; }
  public static VarList vars(VarModel m, List<String> names, ServiceEvaluator e, List<Filter> filters, Args a) throws EvaluationException { return null; }
  public static VarList vars(List<String> names, ServiceEvaluator e, List<Filter> filters) throws EvaluationException { return null; }
  public static VarList vars(VarModel m, String[] names, Filter[] persisters) throws EvaluationException { return null; }
  public static VarList vars(VarModel m, List<String> names, Map<String, Filter> persisters) throws EvaluationException { return null; }
  @SafeVarargs public static Args args(List<String>... lists) { return null; }
  public static SoaEvaluator soaEvaluator(double[] x0, double f0, double[] grad) throws EvaluationException { return null; }
  public static SoaEvaluator soaEvaluator(String name, double[] x0, double f0, double[] grad) throws EvaluationException { return null; }
  public static ServiceEvaluator evaluator(String name, String expression) throws EvaluationException { return null; }
  public static ServiceEvaluator expression(String expression, VarList args) throws EvaluationException { return null; }
  public static Table table(InTable in, OutTable out) { return null; }
  public static InTable parametricTable(String url, String sep) { return null; }
  public static OutTable responseTable(String url, String sep) { return null; }
  public static ParametricModel.Strategy par(Signature s, Queue q, Pool p) { return null; }
  public static ParametricModel.Strategy seq(Signature s, Queue q, Modeling.ParType t) { return null; }
  public static Queue queue(int n) { return null; }
  public static Pool pool(Modeling.ParType t, int n, float f) { return null; }
}
