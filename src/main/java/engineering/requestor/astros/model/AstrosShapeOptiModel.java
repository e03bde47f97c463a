/*
 * Builds a parametric model with two design inputs, aspectRatio and t/c, and twenty-six outputs:
 * mass plus a five-by-five grid of gammaM*V* values. It then wires the model's exact fidelity to a
 * two-step remote job, in which an Excel task's PARAMGRIDS output feeds an Astros task that
 * produces flutter damping and GPWG data. Filters pull each output back out of the Astros result
 * context, and finite-difference evaluators supply exact gradients with respect to both inputs.
 * run chooses between a response analysis that prints a few derivatives and an optimization
 * variant that adds a mass objective and twenty-five less-than-zero constraints on the same
 * outputs. Configuration must follow definition: design-variable values are read from the Excel
 * strategy file first, then evaluators and gradients are attached to variables by name.
 */
package engineering.requestor.astros.model;

import engineering.provider.astros.AstrosFlutterOutput;
import engineering.provider.astros.AstrosGPWG;
import engineering.provider.astros.AstrosRemoteInterface;
import engineering.provider.astros.SpanLift;
import engineering.provider.caddb.CADDBQuery;
import engineering.provider.excel.ExcelRemoteInterface;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import javax.xml.bind.PropertyException;

import sorcer.core.SorcerConstants;
import sorcer.core.context.Contexts;
import sorcer.core.context.ControlContext;
import sorcer.core.context.ServiceContext;
import sorcer.core.context.model.opti.OptimizationModel;
import sorcer.core.context.model.var.FidelityInfo;
import sorcer.core.context.model.var.ResponseModel;
import sorcer.core.context.node.ContextNode;
import sorcer.core.exertion.NetJob;
import sorcer.core.exertion.NetTask;
import sorcer.core.requestor.SorcerRequestor;
import sorcer.core.signature.NetSignature;
import sorcer.service.Context;
import sorcer.service.ContextException;
import sorcer.service.EvaluationException;
import sorcer.service.SignatureException;
import sorcer.service.Strategy;
import sorcer.service.Task;
import sorcer.util.Log;
import sorcer.util.Sorcer;
import sorcer.vfe.Filter;
import sorcer.vfe.ServiceEvaluator;
import sorcer.vfe.Var;
import sorcer.vfe.VarInfo;
import sorcer.vfe.evaluator.FiniteDifferenceEvaluator;
import sorcer.vfe.evaluator.SoaEvaluator;
import sorcer.vfe.filter.BasicFileFilter;
import sorcer.vfe.filter.ContextFilter;
import sorcer.vfe.filter.MapFilter;
import sorcer.vfe.filter.ObjectFieldFilter;
import sorcer.vfe.filter.PatternFilter;
import sorcer.vfe.util.VarList;
import sorcer.vo.operator;

/**
 * Runs as a requestor. The static data-type strings below are looked up from Sorcer properties
 * once, when the class is initialised, and tag the values placed into service contexts.
 */
public class AstrosShapeOptiModel extends SorcerRequestor implements SorcerConstants {

	/**
	 * Tags for Astros and CADDB context entries. bdfInputDT is used for every BDF input and also
	 * for the Excel PARAMGRIDS output, so the value mapped from one to the other carries the same
	 * tag.
	 */
	private final static String mainInputDT = Sorcer.getProperty("engineering.astros.mainInputTxt");
	private final static String bdfInputDT = Sorcer.getProperty("engineering.astros.bdfInputTxt");
	private final static String solInputDT = Sorcer.getProperty("engineering.astros.solInputTxt");	
	private final static String mapolInputDT = Sorcer.getProperty("engineering.astros.mapolInputTxt");
	private final static String assignDBInputDT = Sorcer.getProperty("engineering.astros.assignDBInputTxt");
	private final static String debugInputDT = Sorcer.getProperty("engineering.astros.debugInputTxt");
	private final static String funcpakInputDT = Sorcer.getProperty("engineering.astros.funcpakInputTxt");
	private final static String caddbQueryDT = Sorcer.getProperty("engineering.caddb.query");
	private final static String astrosLpusDT = Sorcer.getProperty("engineering.astros.lpus");
	
	/**
	 * Tags for the Excel inputs and for the two Astros output slots, damping and GPWG, that the
	 * response filters read back.
	 */
	private final static String excelxlsDT = Sorcer.getProperty("engineering.excel.xls");
	private final static String excelStrategyDT = Sorcer.getProperty("engineering.excel.strategy");
	private final static String astrosFlutDampDT = Sorcer.getProperty("engineering.astros.flutdamping");
	private final static String astrosGPWGDT = Sorcer.getProperty("engineering.astros.gpwg");

	private static Logger logger = Log.getTestLog();
	
	private static Properties properties;	
	
	/**
	 * Dispatches on the second argument only. args[1] = "1" runs the response analysis and "2" the
	 * optimization, and any other number does nothing. A non-numeric value throws
	 * NumberFormatException, and fewer than two arguments throw ArrayIndexOutOfBoundsException.
	 */
	protected void run(String... args) throws Exception {
		
		int test = new Integer(args[1]).intValue();
		
		switch (test) {
            case 1:  doResponseAnalysis();
                     break;
            case 2:  doOptimization();
                     break;
		}		
	}
	
	/**
	 * Defines the model, configures it against the remote Excel/Astros job, then prints two
	 * derivatives. The gradient name gammaM1V1Exacteg1 must match the name that
	 * configureExactEvaluators registers for mode 1, velocity 1.
	 */
	public void doResponseAnalysis() throws Exception {
		ResponseModel rmodel = defineResponseModel();
		rmodel = configureResponseModel(rmodel);
		System.out.println(">>>>>>>>>> dmassdAR = "+rmodel.getVar("mass").getPartialDerivative("aspectRatio"));
	    System.out.println(" >>>>>>>>>>> dgammaM1V1dAR = "+rmodel.getVar("gammaM1V1").getPartialDerivative("gammaM1V1Exacteg1", "aspectRatio"));		
	}
	
	/**
	 * Declares inputs and outputs only, and no evaluator object exists yet. The "Exact" fidelity
	 * refers to excelAstrosEvaluator purely by name, so configureExactEvaluators must later supply
	 * an evaluator under that exact string.
	 */
	private static ResponseModel defineResponseModel() throws ContextException {
		// Starting values sit inside their ranges: aspectRatio 3.457 in [2, 6], and t/c 0.04 in
		// [0.03, 0.06].
		double ar = 3.457;
		double ar_start = 2;
		double ar_final = 6;
		double toc = 0.04;
		double toc_start = 0.03;
		double toc_final = 0.06;
		
		// Each output gets two fidelities, Exact and SOA, and each fidelity declares a named
		// gradient with respect to both inputs. The $i$ placeholder goes with loop("i", 1, 5), so
		// each outputVars entry stands for five names, for example gammaM2V1 to gammaM2V5, giving
		// 1 + 5×5 = 26 outputs. The other methods look these up as "gammaM"+i+"V"+j with i and j
		// from 1 to 5.
		ResponseModel rmodel = operator.responseModel(
				new Serializable[] {
						"ASTROS Parametric Shape Model",
							operator.inputVars(operator.var("aspectRatio", ar, ar_start, ar_final)),
							operator.inputVars(operator.var("t/c", toc, toc_start, toc_final)),
							operator.outputVar("mass",  operator.realization(
														new FidelityInfo[] {
														operator.evaluation("Exact", "excelAstrosEvaluator",
																			operator.differentiation(
																			new Serializable[] {
																			operator.wrt(new String[] {"aspectRatio", "t/c"}),
																			operator.gradient("massExacteg1")})),
														operator.evaluation("SOA", "massSOAe",
																			operator.differentiation(
																			new Serializable[] {
																			operator.wrt(new String[] {"aspectRatio", "t/c"}),
																			operator.gradient("massSOAeg1")}))})),
                      		operator.outputVars(sorcer.co.operator.loop("i", 1, 5), "gammaM1V$i$",														
							            operator.realization(
											new FidelityInfo[] {
											operator.evaluation("Exact", "excelAstrosEvaluator",
																operator.differentiation(
																new Serializable[] {
																operator.wrt(new String[] {"aspectRatio", "t/c"}),
																operator.gradient("gammaM1V$i$Exacteg1")})),
											operator.evaluation("SOA", "gammaM1V$i$SOAe",
																operator.differentiation(
																new Serializable[] {
																operator.wrt(new String[] {"aspectRatio", "t/c"}),
																operator.gradient("gammaM1V$i$SOAeg1")}))})),
				            operator.outputVars(sorcer.co.operator.loop("i", 1, 5), "gammaM2V$i$",
				           		operator.realization(
				        		    new FidelityInfo[] {
				        		    operator.evaluation("Exact", "excelAstrosEvaluator",
													    operator.differentiation(
													    new Serializable[] {
													    operator.wrt(new String[] {"aspectRatio", "t/c"}),
													    operator.gradient("gammaM2V$i$Exacteg1")})),
							        operator.evaluation("SOA", "gammaM2V$i$SOAe",
													   operator.differentiation(
													   new Serializable[] {
													   operator.wrt(new String[] {"aspectRatio", "t/c"}),
													   operator.gradient("gammaM2V$i$SOAeg1")}))})),
                      		operator.outputVars(sorcer.co.operator.loop("i", 1, 5), "gammaM3V$i$",
                      		    operator.realization(
                      			new FidelityInfo[] {
                      			operator.evaluation("Exact", "excelAstrosEvaluator",
																operator.differentiation(
																new Serializable[] {
																operator.wrt(new String[] {"aspectRatio", "t/c"}),
																operator.gradient("gammaM3V$i$Exacteg1")})),
								operator.evaluation("SOA", "gammaM3V$i$SOAe",
																operator.differentiation(
																new Serializable[] {
																operator.wrt(new String[] {"aspectRatio", "t/c"}),
																operator.gradient("gammaM3V$i$SOAeg1")}))})),
                      		operator.outputVars(sorcer.co.operator.loop("i", 1, 5), "gammaM4V$i$",
				            	operator.realization(
								new FidelityInfo[] {
								operator.evaluation("Exact", "excelAstrosEvaluator",
																operator.differentiation(
																new Serializable[] {
																operator.wrt(new String[] {"aspectRatio", "t/c"}),
																operator.gradient("gammaM4V$i$Exacteg1")})),
								operator.evaluation("SOA", "gammaM4V$i$SOAe",
																operator.differentiation(
																new Serializable[] {
																operator.wrt(new String[] {"aspectRatio", "t/c"}),
																operator.gradient("gammaM4V$i$SOAeg1")}))})),
					    	operator.outputVars(sorcer.co.operator.loop("i", 1, 5), "gammaM5V$i$",
				        		operator.realization(
								new FidelityInfo[] {
				        		operator.evaluation("Exact", "excelAstrosEvaluator",
															    operator.differentiation(
															    new Serializable[] {
															    operator.wrt(new String[] {"aspectRatio", "t/c"}),
															    operator.gradient("gammaM5V$i$Exacteg1")})),
										operator.evaluation("SOA", "gammaM5V$i$SOAe",
															    operator.differentiation(
															    new Serializable[] {
															    operator.wrt(new String[] {"aspectRatio", "t/c"}),
															    operator.gradient("gammaM5V$i$SOAeg1")}))}))});
		logger.info(">>>>>>>>>>>>>> response model: "+rmodel);
		return rmodel;
	}
	
    /**
     * Repeats the response-model declaration and adds an objective and constraints. Any change to
     * inputs, outputs or gradient names has to be made here and in defineResponseModel alike,
     * because configuration finds variables only by name.
     */
    private static OptimizationModel defineOptimizationModel() throws ContextException {
	    	double ar = 3.457;
	    	double ar_start = 2;
	    	double ar_final = 6;
	    	double toc = 0.04;
	    	double toc_start = 0.03;
	    	double toc_final = 0.06;
	    	// masso targets the minimum of mass. Each of the 25 constraints is named after its
	    	// output plus "c" and requires that output to be less than 0.0; for example,
	    	// gammaM3V4c bounds gammaM3V4.
	    	OptimizationModel omodel = operator.optimizationModel(
				new Serializable[] {
							"ASTROS Optimization Shape Model",    
							operator.inputVars(operator.var("aspectRatio", ar, ar_start, ar_final)),
							operator.inputVars(operator.var("t/c", toc, toc_start, toc_final)),
							operator.outputVar("mass",  operator.realization(
														new FidelityInfo[] {
														operator.evaluation("Exact", "excelAstrosEvaluator",
																			operator.differentiation(
																			new Serializable[] {
																			operator.wrt(new String[] {"aspectRatio", "t/c"}),
																			operator.gradient("massExacteg1")})),
														operator.evaluation("SOA", "massSOAe",
																			operator.differentiation(
																			new Serializable[] {
																			operator.wrt(new String[] {"aspectRatio", "t/c"}),
																			operator.gradient("massSOAeg1")}))})),
                      						operator.outputVars(sorcer.co.operator.loop("i", 1, 5), "gammaM1V$i$",
                                                        	                            operator.realization(
                                                						    new FidelityInfo[] {
                                                							    operator.evaluation("Exact", "excelAstrosEvaluator",
                                                                                    			operator.differentiation(
                                                                                    			new Serializable[] {
                                                                                    			operator.wrt(new String[] {"aspectRatio", "t/c"}),
                                                                                    			operator.gradient("gammaM1V$i$Exacteg1")})),
                                                                                			operator.evaluation("SOA", "gammaM1V$i$SOAe",
                                                                                    			operator.differentiation(
                                                                                    			new Serializable[] {
                                                                                    			operator.wrt(new String[] {"aspectRatio", "t/c"}),
                                                                                    			operator.gradient("gammaM1V$i$SOAeg1")}))})),
                      						operator.outputVars(sorcer.co.operator.loop("i", 1, 5), "gammaM2V$i$",
                                                        	                            operator.realization(
                                                						    new FidelityInfo[] {
                                                							    operator.evaluation("Exact", "excelAstrosEvaluator",
                                                                                    			operator.differentiation(
                                                                                    			new Serializable[] {
                                                                                    			operator.wrt(new String[] {"aspectRatio", "t/c"}),
                                                                                    			operator.gradient("gammaM2V$i$Exacteg1")})),
                                                                                			operator.evaluation("SOA", "gammaM2V$i$SOAe",
                                                                                    			operator.differentiation(
                                                                                    			new Serializable[] {
                                                                                    			operator.wrt(new String[] {"aspectRatio", "t/c"}),
                                                                                    			operator.gradient("gammaM2V$i$SOAeg1")}))})),
						operator.outputVars(sorcer.co.operator.loop("i", 1, 5), "gammaM3V$i$",
									                                    operator.realization(
	                                							    new FidelityInfo[] {
	                                								    operator.evaluation("Exact", "excelAstrosEvaluator",
	                                                                        			operator.differentiation(
	                                                                        			new Serializable[] {
	                                                                        			operator.wrt(new String[] {"aspectRatio", "t/c"}),
	                                                                        			operator.gradient("gammaM3V$i$Exacteg1")})),
	                                                                    			operator.evaluation("SOA", "gammaM3V$i$SOAe",
	                                                                        			operator.differentiation(
	                                                                        			new Serializable[] {
	                                                                        			operator.wrt(new String[] {"aspectRatio", "t/c"}),
	                                                                        			operator.gradient("gammaM3V$i$SOAeg1")}))})),
                      						operator.outputVars(sorcer.co.operator.loop("i", 1, 5), "gammaM4V$i$",
                                                        	                            operator.realization(
                                                						    new FidelityInfo[] {
	                                								    operator.evaluation("Exact", "excelAstrosEvaluator",
	                                                                        			operator.differentiation(
	                                                                        			new Serializable[] {
	                                                                        			operator.wrt(new String[] {"aspectRatio", "t/c"}),
	                                                                        			operator.gradient("gammaM4V$i$Exacteg1")})),
	                                                                    			operator.evaluation("SOA", "gammaM4V$i$SOAe",
	                                                                        			operator.differentiation(
	                                                                        			new Serializable[] {
	                                                                        			operator.wrt(new String[] {"aspectRatio", "t/c"}),
	                                                                        			operator.gradient("gammaM4V$i$SOAeg1")}))})),
						operator.outputVars(sorcer.co.operator.loop("i", 1, 5), "gammaM5V$i$",
												                                operator.realization(
			                                							    new FidelityInfo[] {
			                                								    operator.evaluation("Exact", "excelAstrosEvaluator",
			                                                                        			operator.differentiation(
			                                                                        			new Serializable[] {
			                                                                        			operator.wrt(new String[] {"aspectRatio", "t/c"}),
			                                                                        			operator.gradient("gammaM5V$i$Exacteg1")})),
			                                                                    			operator.evaluation("SOA", "gammaM5V$i$SOAe",
			                                                                        			operator.differentiation(
			                                                                        			new Serializable[] {
			                                                                        			operator.wrt(new String[] {"aspectRatio", "t/c"}),
			                                                                        			operator.gradient("gammaM5V$i$SOAeg1")}))}))
		              ,operator.objectiveVars(operator.var("masso", "mass", VarInfo.Target.min))
                      	,operator.constraintVars(operator.var("gammaM1V1c", "gammaM1V1", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM1V2c", "gammaM1V2", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM1V3c", "gammaM1V3", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM1V4c", "gammaM1V4", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM1V5c", "gammaM1V5", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM2V1c", "gammaM2V1", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM2V2c", "gammaM2V2", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM2V3c", "gammaM2V3", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM2V4c", "gammaM2V4", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM2V5c", "gammaM2V5", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM3V1c", "gammaM3V1", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM3V2c", "gammaM3V2", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM3V3c", "gammaM3V3", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM3V4c", "gammaM3V4", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM3V5c", "gammaM3V5", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM4V1c", "gammaM4V1", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM4V2c", "gammaM4V2", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM4V3c", "gammaM4V3", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM4V4c", "gammaM4V4", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM4V5c", "gammaM4V5", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM5V1c", "gammaM5V1", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM5V2c", "gammaM5V2", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM5V3c", "gammaM5V3", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM5V4c", "gammaM5V4", VarInfo.Relation.lt, Double.valueOf(0.0)),
                                        		 operator.var("gammaM5V5c", "gammaM5V5", VarInfo.Relation.lt, Double.valueOf(0.0)))
									});
			logger.info(">>>>>>>>>>>>>> optimization model: "+omodel);
			return omodel;
    }

	
	/**
	 * Order matters here. configureDesignVars runs first so the inputs hold the strategy-file
	 * values before the exact evaluators and finite-difference gradients are attached. Each step
	 * returns the same model object it was given, which is why createModel can cast the result
	 * back to OptimizationModel.
	 */
	private ResponseModel configureResponseModel(ResponseModel rmodel) throws ContextException, MalformedURLException, PropertyException, RemoteException {
		rmodel = configureDesignVars(rmodel);
		rmodel = configureExactEvaluators(rmodel);
		// The gradient is named explicitly, so these print the finite-difference pair registered
		// for gammaM1V1 with steps 0.1 for aspectRatio and 0.001 for t/c.
		System.out.println(" >>>>>>>>>>> dgammaM1V1dAR = "+rmodel.getVar("gammaM1V1").getPartialDerivative("gammaM1V1Exacteg1", "aspectRatio"));
		System.out.println(" >>>>>>>>>>> dgammaM1V1dToC = "+rmodel.getVar("gammaM1V1").getPartialDerivative("gammaM1V1Exacteg1", "t/c"));
	    return rmodel;
	}

	/**
	 * Builds surrogate evaluators from the model's current state. The design-variable values, each
	 * output's current value and its total-derivative gradient become the arguments of an
	 * SoaEvaluator, which then replaces that output's response evaluator. All gradients are
	 * gathered into a map before any evaluator is replaced.
	 */
	private ResponseModel configureSOAEvaluators(ResponseModel rm) throws EvaluationException, ContextException, RemoteException {
		// Each value is cast to Double, so every input var must hold a Double at this point.
		Object[] desVarsVal = rm.getInputVars().getValues().toArray();
		double[] desvv = new double[desVarsVal.length];
		for (int i=0; i<desVarsVal.length; i++)
			desvv[i] = (Double) desVarsVal[i];
		double[] gradmassval = rm.getTotalDerivativeGradient("mass", null);
		for (int i=0; i<gradmassval.length; i++){
			System.out.println("MMMMMMMMMMMMMMMMMM dmassdv = "+gradmassval[i]);
		}
		// Keys are "gammaM"+i+"V"+j with 1-based i over modes and j over velocities, for example
		// gammaM2V3 for the second mode and third velocity. Only the array lengths are used, not
		// the strings.
		Map<String, double[]> dgdv = new HashMap<String, double[]>();
	   	String[] fmn = getFlutModeNumber();
    	String[] fvel = getFlutVelocities();
		for (int i=1; i<=fmn.length; i++)
			for (int j=1; j<=fvel.length; j++){
				double[] gradmivj = rm.getTotalDerivativeGradient("gammaM"+i+"V"+j , null);
				dgdv.put("gammaM"+i+"V"+j, gradmivj);
			}
		// The mass surrogate is anchored at desvv with the current mass value and its gradient.
		// addArgs gives it the model's input vars as arguments.
		SoaEvaluator massSOAeval = operator.soaEvaluator("massSOAe", desvv, ((Double)rm.getResponseVarValue("mass")).doubleValue(), gradmassval);
		massSOAeval.addArgs(rm.getInputVars());
		rm.setResponseEvaluator("mass", massSOAeval);
		for (int i=1; i<=fmn.length; i++)
			for (int j=1; j<=fvel.length; j++){
				// Same anchoring for each gamma output, using the gradient stored above under the
				// matching key.
				SoaEvaluator gMiVjSOAe = operator.soaEvaluator("gammaM"+i+"V"+j+"SOAe", desvv, ((Double)rm.getResponseVarValue("gammaM"+i+"V"+j)).doubleValue(), dgdv.get("gammaM"+i+"V"+j));
				gMiVjSOAe.addArgs(rm.getInputVars());
				rm.setResponseEvaluator("gammaM"+i+"V"+j, gMiVjSOAe);
			}
		// Passes on the gradients already captured, so the SOA gradient vars report the values at
		// this design point.
		rm = configureSOARespVarSensitivityModel(rm, gradmassval, dgdv, fmn, fvel, desvv);
		return rm;
	}

	/**
	 * Registers fixed gradient values for the SOA fidelity. Each gradient component becomes a Var
	 * holding an expression made from that number's string; for example, gradmassval[0] = 1.5
	 * becomes the expression "1.5". Index 0 is named as the aspectRatio component and index 1 as
	 * the t/c one, so every gradient array needs at least two entries in that order.
	 */
	private ResponseModel configureSOARespVarSensitivityModel(ResponseModel rm, double[] gradmassval, Map<String, double[]> dgdv, String[] fmn, String[] fvel, double[] desvv) throws EvaluationException {
		//adding gradient response eval to model: massSOAeg1
		VarList massSOAeg1 = new VarList();
		Var<String>dMassdAR = new Var<String>("dMassdAR",operator.expression(""+gradmassval[0],null));
		massSOAeg1.add(dMassdAR);
		Var<String>dMassdToC = new Var<String>("dMassdToC",operator.expression(""+gradmassval[1],null));
		massSOAeg1.add(dMassdToC);
		// massSOAeg1 under evaluator massSOAe matches the SOA fidelity declared for mass in the
		// model definitions.
		rm.setGradientVars("mass", "massSOAe", "massSOAeg1", massSOAeg1);
		for (int i=1; i<=fmn.length; i++)
			for (int j=1; j<=fvel.length; j++){
				//adding gradient response eval to model: gammaMiVjSOAeg1
				VarList dgdvSOAeg1 = new VarList();
				Var<String>dGammaMiVjdAR = new Var<String>("dGammaM"+i+"V"+j+"AR", operator.expression(""+dgdv.get("gammaM"+i+"V"+j)[0], null));
				dgdvSOAeg1.add(dGammaMiVjdAR);
				Var<String>dGammaMiVjdToC = new Var<String>("dGammaM"+i+"V"+j+"ToC", operator.expression(""+dgdv.get("gammaM"+i+"V"+j)[1], null));
				dgdvSOAeg1.add(dGammaMiVjdToC);
				// Names follow "gammaM"+i+"V"+j+"SOAeg1", for example gammaM4V2SOAeg1 under
				// evaluator gammaM4V2SOAe, matching the declarations.
				rm.setGradientVars("gammaM"+i+"V"+j, "gammaM"+i+"V"+j+"SOAe", "gammaM"+i+"V"+j+"SOAeg1", dgdvSOAeg1);
			}
		return rm;
	}

	/**
	 * Turns the Excel/Astros job into the exact evaluator for every output. Each gamma output
	 * reads its value through a chain of filters over the job's result context, and mass reads the
	 * GPWG output. Each output then receives two finite-difference evaluators as its Exact
	 * gradient.
	 */
	private ResponseModel configureExactEvaluators(ResponseModel rmodel) throws PropertyException, MalformedURLException, ContextException {
		NetJob excelAstrosJob = getExcelAstrosJob();
		ServiceEvaluator excelAstrosEvaluator = excelAstrosJob.getEvaluator();
		// This name must stay "excelAstrosEvaluator", because the model's Exact fidelities and the
		// setGradientEvaluators calls below refer to it by that string.
		excelAstrosEvaluator.setName("excelAstrosEvaluator");

		// The path is built from the job name in getExcelAstrosJob, the task name in
		// getAstrosTask1, and the context name and damping output path in getAstrosContext1.
		// Renaming any of those means this path no longer names the damping value.
		ContextFilter contextFilter = new ContextFilter("job[RunExcel and Astros]/task[run Astros]/data[AstrosContext]//out/value/ASTROS/OUTPUT/DAMPING");
		// Inside the found output object, the modenumVelDamp field is read, then narrowed by the
		// mode-number and velocity keys built below.
		ObjectFieldFilter objFilter = new ObjectFieldFilter("modenumVelDamp");

		String[] modeNums = getFlutModeNumber();
		String[] velocities = getFlutVelocities();
		
		VarList[] gammaMiVj = new VarList[modeNums.length];
		
		// The outer index is zero-based: row i uses the mode string modeNums[i], while the
		// variable names use ip1. For i = 0, mode "1" feeds gammaM1V1 to gammaM1V5.
		for (int i = 0; i<modeNums.length; i++) {
		    // A fresh filter list per mode, so each row of five outputs gets only its own five
		    // filters.
		    List<Filter> plFmivjd = new ArrayList<Filter>();
		    for(int j=0; j<velocities.length; j++) {
		    	// The strings are parsed into key types, so "1" becomes Integer 1 and "18000.0"
		    	// becomes Double 18000.0. A string that does not parse throws
		    	// NumberFormatException.
		    	MapFilter modeNumFilter = new MapFilter(new Integer(modeNums[i]));
		    	MapFilter dampVelFilter = new MapFilter(new Double(velocities[j]));
		    	// Filter names use zero-based indices; for example, mode0Vel2Damp is mode "1" at
		    	// velocity "18000.0".
		    	plFmivjd.add(new Filter("mode"+i+"Vel"+j+"Damp", contextFilter, objFilter, 
		    			                modeNumFilter, dampVelFilter));
		    }
		    int ip1 = i+1;
		    // The filter list is built in velocity order, the same order as the V1 to V5 names
		    // generated here, and the evaluator receives aspectRatio and t/c as arguments.
		    gammaMiVj[i] = operator.vars(rmodel,
		    		                     sorcer.co.operator.names(sorcer.co.operator.loop("j", 1, 5), "gammaM"+ip1+"V$j$"), 
		    		                     excelAstrosEvaluator, 
		    		                     plFmivjd, 
		    		                     operator.args(sorcer.co.operator.list(new String[] {"aspectRatio", "t/c"}))
		    		                    );
		}
		
		// These counts must equal the lengths of the mode and velocity arrays, because the loop
		// below addresses outputs by name and each name must already exist in the model.
		int nmode = 5; // Flutter modes in ASTROS
		int nvel = 5;  // Flutter velocities in ASTROS
		
		// +++++++++++++++++++++ some minor defects to fix:
		// 1. remove hardcoded parameters ( [aspectRatio, t/c] )
		// 2. remove hardcoded number of modes / velocities
		// 3. remove hardcoded names of flutter grads varliat
		// 4. where to store .deltaStep for gradient calcs...
		for (int i = 1; i<=nmode; i++) {
		    for (int j = 1; j<=nvel; j++) {		
				// A fresh list per output, so each gamma variable gets its own pair of evaluators.
				List<ServiceEvaluator> dgdx = new ArrayList<ServiceEvaluator>();
				// Steps are 0.1 for aspectRatio and 0.001 for t/c, about 2.5% of the range 2 to 6
				// and 3.3% of 0.03 to 0.06. Each evaluator is given only the one input it
				// differentiates against.
				ServiceEvaluator dgammajdAR = new FiniteDifferenceEvaluator("dgammaM"+i+"V"+j+"dAR", operator.outputVar(rmodel, "gammaM"+i+"V"+j), 0.1, new String[] {"aspectRatio"});
				ServiceEvaluator dgammajdTovC = new FiniteDifferenceEvaluator("dgammaM"+i+"V"+j+"dtoc", operator.outputVar(rmodel, "gammaM"+i+"V"+j), 0.001, new String[] {"t/c"});
				dgdx.add(dgammajdAR);
				dgdx.add(dgammajdTovC);
				// The list holds aspectRatio first and t/c second, the same order as the wrt lists
				// in the model definitions. The gradient name matches the Exact gradient declared
				// for this output.
				rmodel.setGradientEvaluators("gammaM"+i+"V"+j, "excelAstrosEvaluator", "gammaM"+i+"V"+j+"Exacteg1", dgdx);
			}
		}
		// Mass is read from the GPWG output through the same job, task and context path, then from
		// the object's mx field. It depends on the same naming as the damping filter above.
		ContextFilter contextFilter2 = new ContextFilter("job[RunExcel and Astros]/task[run Astros]/data[AstrosContext]//out/value/ASTROS/OUTPUT/GPWG");
		ObjectFieldFilter objFilter2 = new ObjectFieldFilter("mx");
		Filter mxFilter = new Filter("mx", contextFilter2, objFilter2);
		// Attaches the Exact fidelity of mass to the job evaluator, with this filter and both
		// inputs as arguments.
		operator.var(rmodel, "mass", "Exact", excelAstrosEvaluator, mxFilter,
				     operator.args(sorcer.co.operator.list(new String[] {"aspectRatio", "t/c"}))
				    );	
		
		// Same two-evaluator gradient as for the gamma outputs, with the same step sizes.
		List<ServiceEvaluator> dmassdx = new ArrayList<ServiceEvaluator>();
		ServiceEvaluator dmassdAR = new FiniteDifferenceEvaluator("dmassdAR", operator.outputVar(rmodel, "mass"), 0.1, new String[] {"aspectRatio"});
		ServiceEvaluator dmassdTovC = new FiniteDifferenceEvaluator("dmassdToC", operator.outputVar(rmodel, "mass"), 0.001, new String[] {"t/c"});
		dmassdx.add(dmassdAR);
		dmassdx.add(dmassdTovC);
		// massExacteg1 is the gradient name declared for the Exact fidelity of mass.
		rmodel.setGradientEvaluators("mass", "excelAstrosEvaluator", "massExacteg1", dmassdx);

		return rmodel;
	}

	/**
	 * Sets both design variables from the Excel strategy file on the webster server, the same file
	 * the Excel task receives in getExcelContext. The two patterns read that file and differ only
	 * in the variable name and the first numeric argument, 7 versus 9.
	 */
	private ResponseModel configureDesignVars(ResponseModel rmodel)	throws MalformedURLException, ContextException {
		String urlBase = getWebsterUrl();
		logger.info("webster base url = " + urlBase);
		String excelStrategyFN = getProperty("requestor.excel.strategyfile");
		String excelInputDirName = getProperty("requestor.excel.input.path");
		logger.info("excel input data dir path = " + excelInputDirName);
		logger.info("excel input data file name = " + excelStrategyFN);
		// The URL joins the webster base, the Excel input directory and the strategy file name
		// with slashes, exactly as getExcelContext does.
		URL excelStrategyURL = new URL(urlBase + "/" + excelInputDirName + "/" + excelStrategyFN);
		PatternFilter.Pattern arp = new BasicFileFilter.BasicPattern("aspectRatio", "File", "Double", 7, 5, ",");
		PatternFilter.Pattern tcp = new BasicFileFilter.BasicPattern("t/c", "File", "Double", 9, 5, ",");
		BasicFileFilter arbff = new BasicFileFilter(excelStrategyURL, arp);
		BasicFileFilter tcbff = new BasicFileFilter(excelStrategyURL, tcp);
		// The arrays are positional: aspectRatio takes arbff and t/c takes tcbff.
		operator.vars(rmodel, sorcer.co.operator.array(new String[] {"aspectRatio", "t/c"}), sorcer.co.operator.array(new BasicFileFilter[] {arbff, tcbff}));
		System.out.println("aspectRatio = "+rmodel.getVar("aspectRatio").getValue());
		System.out.println("t/c = "+rmodel.getVar("t/c").getValue());
		return rmodel;
	}

	/**
	 * Five velocities, returned as a new array on each call. They are parsed as Double in the
	 * damping filters and passed as text in the database queries, so entries must stay parseable
	 * and keep one order everywhere.
	 */
	private static String[] getFlutVelocities(){
		return new String[] { "5000.0", "10000.0", "18000.0", "20000.0", "24000.0"};
	}
	/**
	 * Mode numbers "1" to "5", parsed as Integer in the filters and used as the MODENO value in
	 * the queries.
	 */
	private static String[] getFlutModeNumber(){
	return new String[] { "1", "2", "3", "4", "5"};
	}

	
	private static ResponseModel configureSensitivities(ResponseModel model) throws RemoteException, ContextException,	EvaluationException {
			return null;
	}

	/**
	 * Builds and configures the optimization model, prints the mass derivative with respect to
	 * aspectRatio, and returns the model.
	 */
	public OptimizationModel doOptimization() throws Exception{
		OptimizationModel omodel = createModel();
		System.out.println(">>>>>>>>>> Opti dmassdAR = "+omodel.getVar("mass").getPartialDerivative("aspectRatio"));
	    return omodel;
	}

	/**
	 * defineOptimizationModel produces an OptimizationModel, and configureResponseModel returns
	 * the instance it was given, so the cast holds.
	 */
	private OptimizationModel createModel() throws ContextException, MalformedURLException, PropertyException, RemoteException {
		OptimizationModel omodel = defineOptimizationModel();
		omodel = (OptimizationModel)configureResponseModel(omodel);
	    return omodel;
	}

	private OptimizationModel configureOptimizationModel(OptimizationModel omodel) throws Exception {
	  	return omodel;
	}

	
	/**
	 * Builds a single Astros task calling computeLiftPerUnitSpan. The provider name comes from
	 * requestor.provider.name, defaults to "AstrosProvider", and is resolved through
	 * Sorcer.getActualName.
	 */
	private Task getAstrosTask() throws ContextException {
		Context astrosContext = getASTROSContext();
		String providerName = Sorcer.getActualName(getProperty("requestor.provider.name", "AstrosProvider"));
		NetSignature astrosMethod = new NetSignature("computeLiftPerUnitSpan", AstrosRemoteInterface.class, providerName);
		NetTask astrosTask = null;
		try {
			astrosTask = new NetTask("run Astros", astrosMethod);
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		astrosTask.setContext(astrosContext);
		return astrosTask;
	}

	/**
	 * The main and BDF1 inputs are added only when their properties are set, because getProperty
	 * is given null as the default. The CADDB query and an empty SpanLift output slot are always
	 * added.
	 */
	private Context getASTROSContext() throws ContextException {
		String basedataURL = getProperty("requestor.dataURL");
		String astrosPath = getProperty("requestor.astros.input.path");
		// Initialize caddb query
		List<String> caddbprj = new ArrayList<String>();
		caddbprj.add("ACID");
		CADDBQuery cdbq = new CADDBQuery("CAERO6", caddbprj, "ACID", "EQ  ", "101", "INT ");
		Context context = new ServiceContext("AstrosContext", "AstrosContext");

		String astrosMainInputFN = getProperty("requestor.inputfile", null);
		String astrosbdf1InputFN = getProperty("requestor.bdf1", null);
		File astrosMainInputFile = astrosMainInputFN != null ? new File(astrosMainInputFN) : null;
		File astrosbdf1InputFile = astrosbdf1InputFN != null ? new File(astrosbdf1InputFN) : null;
		// basedataURL and astrosPath are joined with no separator, so the properties themselves
		// must supply any slash between them.
		String dataURL = basedataURL + astrosPath;
		System.out.println("dataURL = " + dataURL);
		
		if (astrosMainInputFile != null) {
			URL mURL = createURL(astrosMainInputFile, dataURL);
			System.out.println("mURL, mainInputDT"+mURL+" ,"+mainInputDT);
			Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT", mURL, mainInputDT);
		}
		if (astrosbdf1InputFile != null) {
			URL bdfURL = createURL(astrosbdf1InputFile, dataURL);
			Contexts.putInValue(context, "in/value/ASTROS/BDF1/INPUT", bdfURL, bdfInputDT);
		}
		Contexts.putInValue(context, "in/value/ASTROS/CADDB/QUERY", cdbq, caddbQueryDT);
		Contexts.putOutValue(context, "out/value/ASTROS/OUTPUT/LPUS", new SpanLift(), astrosLpusDT);

		System.out.println("astrosInpTxt = " + mainInputDT);
		return context;
	}
	
	// Builds the URL of the given file under the base URL; null if malformed.
	public static URL createURL(File fileName, String base) {
		URL dataURL = null;
		try {
			dataURL = new URL(base + "/" + fileName);
		} catch (MalformedURLException e) {
			System.out.println("Cannot create URLNode with filename = " + fileName + " base = " + base);
			e.printStackTrace();
		} 
		return dataURL;
	} 
	
	/**
	 * Same URL construction as createURL, but the node is created even when the URL is malformed,
	 * in which case it holds null.
	 */
	public static ContextNode createURLNode(String nodeName, File fileName, String base) {
		URL dataURL = null;
		try {
			dataURL = new URL(base + "/" + fileName);
		} catch (MalformedURLException e) {
			System.out.println("Cannot create URLNode with filename = " + fileName + " base = " + base);
			e.printStackTrace();
		} 
		return new ContextNode(nodeName, dataURL); 
	} 

	/**
	 * Chains the two tasks. The Excel output out/value/PARAMGRIDS is mapped onto the Astros input
	 * in/value/ASTROS/BDF1/INPUT, and the Excel task is added before the Astros task whose input
	 * it feeds. The control context is set to PUSH access and SEQ flow.
	 */
	private NetJob getExcelAstrosJob() throws ContextException, PropertyException, MalformedURLException {
		NetTask excelTask = getExcelTask();
		NetTask astrosTask = getAstrosTask1();
		// This job name is part of the filter paths in configureExactEvaluators.
		NetJob excelAstrosJob = new NetJob("RunExcel and Astros");
		excelAstrosJob.addExertion(excelTask);
		excelAstrosJob.addExertion(astrosTask);
		excelTask.getContext().map("out/value/PARAMGRIDS","in/value/ASTROS/BDF1/INPUT", astrosTask.getContext());
		ControlContext cc = excelAstrosJob.getControlContext();
		cc.setAccessType(Strategy.Access.PUSH);
		cc.setFlowType(Strategy.Flow.SEQ);
		return excelAstrosJob;
	}
	
	/**
	 * Calls executeExcel on the provider addressed by the fixed name in the signature.
	 */
	private NetTask getExcelTask() throws ContextException, MalformedURLException, PropertyException{
		Context excelContext = getExcelContext();
		NetSignature excelMethod = new NetSignature("executeExcel", ExcelRemoteInterface.class, "Engineering-Excel");
		NetTask excelTask = null;
		try {
			excelTask = new NetTask("run Excel", "Task to run Excel", excelMethod);
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		excelTask.setContext(excelContext);
		return excelTask;
	}
	
	/**
	 * Sends the workbook URL and the strategy file URL, both from the same webster directory. It
	 * reserves out/value/PARAMGRIDS with the placeholder ":Empty", tagged bdfInputDT like the
	 * Astros BDF inputs it is mapped onto.
	 */
	private Context getExcelContext() throws PropertyException, MalformedURLException, ContextException{
		String urlBase = getWebsterUrl();
		String excelInputDirName = getProperty("requestor.excel.input.path");
		String excelStrategyFN = getProperty("requestor.excel.strategyfile");
		String excelFileFN = getProperty("requestor.excel.inputfile");
		URL excelStrategyURL = new URL(urlBase + "/" + excelInputDirName + "/" + excelStrategyFN);
		URL excelInputURL    = new URL(urlBase + "/" + excelInputDirName + "/" + excelFileFN);
		Context context = new ServiceContext("ExcelContext", "ExcelContext");
		Contexts.putInValue(context, "in/value/EXCEL/INPUT", excelInputURL, excelxlsDT); 
		Contexts.putInValue(context, "in/value/EXCEL/STRATEGY", excelStrategyURL, excelStrategyDT);
		Contexts.putOutValue(context, "out/value/PARAMGRIDS", ":Empty", bdfInputDT);

		System.out.println(">>>>>>>>>>>>>>>> excel Context = "+context);
		return context;
	} 
	
	/**
	 * The task name "run Astros" appears in the filter paths of configureExactEvaluators. The task
	 * calls computeFlutterDamping on the provider addressed by fixed name.
	 */
	private NetTask getAstrosTask1() throws PropertyException, MalformedURLException, ContextException{
		Context astrosContext = getAstrosContext1();
		NetSignature astrosMethod = new NetSignature("computeFlutterDamping", AstrosRemoteInterface.class, "ENGINEERING-Astros-RMac");
		NetTask astrosTask = null;	  
		try {
	 		astrosTask = new NetTask("run Astros", "Task to run Astros", astrosMethod);
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		astrosTask.setContext(astrosContext);
		return astrosTask;
	}
	
	/**
	 * The context name "AstrosContext" is part of the filter paths. The context holds the main
	 * input and five BDF inputs, then the CADDB queries and two typed output slots.
	 */
	private Context getAstrosContext1() throws PropertyException, MalformedURLException, ContextException{
		Context context = new ServiceContext("AstrosContext", "AstrosContext");
		String astrosMainInputFN = getProperty("requestor.astros.inputfile");
		String astrosbdf1InputFN = getProperty("requestor.astros.bdf1");
		String astrosbdf2InputFN = getProperty("requestor.astros.bdf2");
		String astrosbdf3InputFN = getProperty("requestor.astros.bdf3");
		String astrosbdf4InputFN = getProperty("requestor.astros.bdf4");
		String astrosbdf5InputFN = getProperty("requestor.astros.bdf5");
		String astrosPath = getProperty("requestor.astros.input.path");
		String urlBase = getWebsterUrl();
		// Each input is joined from the webster URL, the Astros input path and a file property,
		// separated by slashes.
		Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT",  new URL(urlBase + "/" + astrosPath + "/" + astrosMainInputFN),  mainInputDT);
		// BDF1 is also the target of the PARAMGRIDS mapping set up in getExcelAstrosJob.
		Contexts.putInValue(context, "in/value/ASTROS/BDF1/INPUT",  new URL(urlBase + "/" + astrosPath + "/" + astrosbdf1InputFN),  bdfInputDT);
		Contexts.putInValue(context, "in/value/ASTROS/BDF2/INPUT",  new URL(urlBase + "/" + astrosPath + "/" + astrosbdf2InputFN),  bdfInputDT);
		Contexts.putInValue(context, "in/value/ASTROS/BDF3/INPUT",  new URL(urlBase + "/" + astrosPath + "/" + astrosbdf3InputFN),  bdfInputDT);
		Contexts.putInValue(context, "in/value/ASTROS/BDF4/INPUT",  new URL(urlBase + "/" + astrosPath + "/" + astrosbdf4InputFN),  bdfInputDT);
		Contexts.putInValue(context, "in/value/ASTROS/BDF5/INPUT",  new URL(urlBase + "/" + astrosPath + "/" + astrosbdf5InputFN),  bdfInputDT);		
		// 26 queries: one per mode and velocity pair, plus the mass query.
		CADDBQuery[] caddbql = getCADDBQuery();
		Contexts.putInValue(context, "in/value/ASTROS/CADDB/QUERY", caddbql, caddbQueryDT);
		
		System.out.println("XXXXXXXXXXXXXXXXXXXXXXXX astrosFlutDampDT = "+astrosFlutDampDT);
		
		// These two output paths are the ones the DAMPING and GPWG context filters in
		// configureExactEvaluators read.
		Contexts.putOutValue(context, "out/value/ASTROS/OUTPUT/DAMPING", new AstrosFlutterOutput(), astrosFlutDampDT);
		Contexts.putOutValue(context, "out/value/ASTROS/OUTPUT/GPWG", new AstrosGPWG(), astrosGPWGDT);	
		System.out.println(">>>>>>>>>>>>>>>> astros Context = "+context);
		return context;
	}

	/**
	 * Builds one damping query per mode and velocity pair, then a single mass query, for 5 × 5 + 1
	 * = 26 in that order. Each damping query projects MODENO, VELOCITY and DAMPVAL and carries two
	 * conditions, on the mode number and on the velocity, joined with "AND".
	 */
	private static CADDBQuery [] getCADDBQuery(){
		List<CADDBQuery> caddbql = new ArrayList<CADDBQuery>(); 
		List<String> caddbprj = new ArrayList<String>();
		caddbprj.add("MODENO");
		caddbprj.add("VELOCITY");
		caddbprj.add("DAMPVAL");
    	String[] modeNum = getFlutModeNumber();
    	String[] veloc = getFlutVelocities();
    	
    	for (int i=0; i<modeNum.length; i++){
    		for (int j=0; j<veloc.length; j++){
    			// The label uses the zero-based i while the condition uses modeNum[i]. For i = 0
    			// and j = 2, the label reads "Mode=0 Velocity=18000.0" and the MODENO condition
    			// value is "1".
    			CADDBQuery cdbqij = new CADDBQuery("CLAMBDA ", caddbprj, "Mode="+i+" Velocity="+veloc[j]);
    			
    			cdbqij.recond("MODENO", "EQ  ", modeNum[i], "INT ");
    			cdbqij.resetc("AND", "VELOCITY", "EQ  ", veloc[j], "RSP ");
    			caddbql.add(cdbqij);
    		}
    	}
    	// ... including response variable - mass (gpwg)
    	List<String> caddbprj2 = new ArrayList<String>();
    	caddbprj2.add("MX");
    	// The mass query projects only MX and has no added conditions.
    	CADDBQuery cadbw = new CADDBQuery("OGPWG   ", caddbprj2, "Mass");
    	caddbql.add(cadbw);
    	
    	// Copies into an array of exactly the list's size, which toArray fills in place.
    	CADDBQuery [] caddbqa = new CADDBQuery[caddbql.size()];
    	caddbql.toArray(caddbqa);
    	return caddbqa;
	}
	
}
