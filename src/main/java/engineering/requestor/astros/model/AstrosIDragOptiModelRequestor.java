/*
 * Runs three parametric evaluations of the optimization model that AstrosIDragOptiModel supplies,
 * as a SORCER requestor. Creating the static delegate at class load loads the requestor
 * properties. run calls doParametricAnalysis, which builds two input and three output table URLs
 * from the Webster base URL and the delegate's properties. It evaluates the model once with its
 * default evaluations, then with output evaluations and input filters chosen by getEvaluations for
 * two suffix/prefix pairs. All three runs share one threaded parallel strategy, and each writes to
 * its own output table.
 */
package engineering.requestor.astros.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import sorcer.core.SorcerConstants;
import sorcer.core.context.model.explore.ParametricContext;
import sorcer.core.context.model.explore.ResponseContext;
import sorcer.core.context.model.opti.OptimizationModel;
import sorcer.core.context.model.var.FidelityInfo;
import sorcer.core.context.model.var.ParametricModel;
import sorcer.core.requestor.SorcerRequestor;
import sorcer.service.ConfigurationException;
import sorcer.service.ContextException;
import sorcer.util.Log;
import sorcer.util.Sorcer;
import sorcer.vfe.Modeling;
import sorcer.vfe.util.Table;
import sorcer.vfe.util.VarList;
import sorcer.vo.operator;

public class AstrosIDragOptiModelRequestor extends SorcerRequestor
		implements  SorcerConstants {

	/**
	 * Each of these values is read once from the SORCER configuration when the class initializes.
	 */
	private static final String mainInputDT = Sorcer.getProperty("engineering.astros.mainInputTxt");
	private static final String bdfInputDT = Sorcer.getProperty("engineering.astros.bdfInputTxt");
	private static final String solInputDT = Sorcer.getProperty("engineering.astros.solInputTxt");
	private static final String mapolInputDT = Sorcer.getProperty("engineering.astros.mapolInputTxt");
	private static final String assignDBInputDT = Sorcer.getProperty("engineering.astros.assignDBInputTxt");
	private static final String debugInputDT = Sorcer.getProperty("engineering.astros.debugInputTxt");
	private static final String funcpakInputDT = Sorcer.getProperty("engineering.astros.funcpakInputTxt");

	private static final String caddbQueryDT = Sorcer.getProperty("engineering.caddb.query");

	private static final String astrosstripLDT = Sorcer.getProperty("engineering.astros.lpus");

	private static final String excelxlsDT = Sorcer.getProperty("engineering.excel.xls");
	private static final String excelStrategyDT = Sorcer.getProperty("engineering.excel.strategy");

	private static final String astrosFlutDampDT = Sorcer.getProperty("engineering.astros.flutdamping");

	private static final String avusBCDT = Sorcer.getProperty("engineering.avus.bcTxt");
	private static final String avusJobDT = Sorcer.getProperty("engineering.avus.jobTxt");
	private static final String avusGridDT = Sorcer.getProperty("engineering.avus.gridTxt");
	private static final String avusOldRestartDT = Sorcer.getProperty("engineering.avus.oldrestart");
	private static final String avusTapDT = Sorcer.getProperty("engineering.avus.tapTxt");
	private static final String avusTripDT = Sorcer.getProperty("engineering.avus.tripTxt");
	private static final String avusOutputObjectDT = Sorcer.getProperty("engineering.avus.output");
	private static final String avusPostProcessingDT = Sorcer.getProperty("engineering.avus.lpuspp");
	private static Logger logger = Log.getTestLog();
	/**
	 * Built during class initialization, so a missing properties file name makes class
	 * initialization fail; doParametricAnalysis reads the Webster URL and table settings from this
	 * instance.
	 */
	public static SorcerRequestor delegate = new AstrosIDragOptiModelRequestor();

	@Override
	protected void run(String... args) throws Exception {
		// Needs at least two arguments and a numeric second one; only test 1 runs anything.
		int test = new Integer(args[1]);
		switch (test) {
			
			case 1:
				doParametricAnalysis();
				break;


		}
	}



	public AstrosIDragOptiModelRequestor() {
		try {
			// The properties file must be named by this system property, or construction fails.
			String fileName = System.getProperty("requestor.properties");
			if (fileName == null)
				throw new RuntimeException("No properties file available!");
			System.out.println("loading properties from file named: " + fileName);
			loadProperties(fileName);
			System.out.println("properties loaded are: " + props);
		} catch (ConfigurationException ce) {
			throw new RuntimeException(ce);
		}
		System.out.println("PROPS = " + props);
	}


	public OptimizationModel doParametricAnalysis() throws Exception {
		OptimizationModel omodel = AstrosIDragOptiModel.getOptimizationModel();

		String urlBase = delegate.getWebsterUrl();
		String avusInputDirName = delegate.getProperty("requestor.avus.input.path");
		String paramTableFN = delegate.getProperty("requestor.parmtablefile");
		// The second input table feeds only the third run.
		String paramTableFN2 = delegate.getProperty("requestor.parmtablefile2");
		String paramTableFNOut = "OutPut" + paramTableFN;
		// All three output names derive from the first table name, e.g. "p.csv" gives
		// "OutPutp.csv", "OutPut2p.csv" and "OutPut3p.csv", all in the same directory.
		String paramTableFNOut2 = "OutPut2" + paramTableFN;
		String paramTableFNOut3 = "OutPut3" + paramTableFN;
		URL paramTableURL = new URL(urlBase + "/" + avusInputDirName + "/" + paramTableFN);
		URL paramTableURL2 = new URL(urlBase + "/" + avusInputDirName + "/" + paramTableFN2);
		URL outparamTableURL = new URL(urlBase + "/" + avusInputDirName + "/" + paramTableFNOut);
		URL outparamTableURL2 = new URL(urlBase + "/" + avusInputDirName + "/" + paramTableFNOut2);
		URL outparamTableURL3 = new URL(urlBase + "/" + avusInputDirName + "/" + paramTableFNOut3);
		System.out.println("avus ParamTable URL = " + paramTableURL);
		System.out.println("requestor.parametric.in.table.url: " + paramTableURL);
		System.out.println("requestor.parametric.out.table.url: " + outparamTableURL);
		logger.info("requestor.parametric.in.table.url: " + paramTableURL);
		logger.info("requestor.parametric.out.table.url: " + outparamTableURL);

		Table pt = operator.table(operator.parametricTable(paramTableURL.toString(), ", "), operator.responseTable(outparamTableURL.toString(), ", "));

		// Each parallel evaluation gets its model from getOptimizationModel on
		// AstrosIDragOptiModel, with queue 1 and a thread pool set up with 30 and 4.0F; this
		// strategy is reused by all three runs.
		ParametricModel.Strategy pst = operator.par(sorcer.eo.operator.sig("getOptimizationModel", AstrosIDragOptiModel.class), operator.queue(1),
				operator.pool(Modeling.ParType.THREAD, 30, 4.0F));

		operator.seq(sorcer.eo.operator.sig("getOptimizationModel", AstrosIDragOptiModel.class), operator.queue(1), Modeling.ParType.THREAD);
		
		// The first run sets no selected evaluations, so the model evaluates with its defaults.
		ResponseContext mc = new ParametricContext(pt, pst);
		ParametricContext result = (ParametricContext) omodel.evaluate(mc);
		logger.info("in URL: " + result.getInURL());
		logger.info("out URL: " + result.getOutURL());
		logger.info("out table: " + result.getOutTable());

		logger.info("changing evalutions to astros");
		// Picks "stripL…LinearPotentialExact" evaluations for the stripL outputs and
		// "AstrosBetaFF…" filters for the beta inputs.
		FidelityInfo[] evalAstros = getEvaluations(omodel, "LinearPotentialExact", "AstrosBetaFF");
		// Reads the same input table as the first run but writes to the second output table, so
		// the two result sets can be compared row by row.
		Table pt1 = operator.table(operator.parametricTable(paramTableURL.toString(), ", "), operator.responseTable(outparamTableURL2.toString(), ", "));
		ResponseContext mc1 = new ParametricContext(pt1, pst);
		mc1.setSelectEvaluations(evalAstros);
		ParametricContext result2 = (ParametricContext) omodel.evaluate(mc1);
		logger.info("in URL: " + result2.getInURL());
		logger.info("out URL: " + result2.getOutURL());
		logger.info("out table2: " + result2.getOutTable());

		FidelityInfo[] evalAvus = getEvaluations(omodel, "EulerExact", "AvusBetaFF");
		// This run reads the second input table and writes to the third output table, using the
		// "EulerExact" evaluations and "AvusBetaFF" filters.
		Table pt2 = operator.table(operator.parametricTable(paramTableURL2.toString(), ", "), operator.responseTable(outparamTableURL3.toString(), ", "));
		ResponseContext mc2 = new ParametricContext(pt2, pst);
		mc2.setSelectEvaluations(evalAvus);
		ParametricContext result3 = (ParametricContext) omodel.evaluate(mc2);
		logger.info("in URL: " + result3.getInURL());
		logger.info("out URL: " + result3.getOutURL());
		logger.info("out table3: " + result3.getOutTable());

		// Returns the model after all three evaluations, not any of the result contexts.
		return omodel;
	}

	// Builds evaluation selections for "stripL" outputs followed by filter selections for "beta" inputs.
	private FidelityInfo[] getEvaluations(OptimizationModel omodel, String evalNameSuffix, String filterNamePrefix) throws ContextException {
		List<FidelityInfo> lpusEvaluations = new ArrayList<FidelityInfo>();
		List<FidelityInfo> betaEvaluations = new ArrayList<FidelityInfo>();
		// The model's output and input variable lists are scanned in their stored order, which
		// sets the numbering below.
		VarList depVars = omodel.getOutputVars();
		VarList indepVars = omodel.getInputVars();
		// k numbers only the matching variables, e.g. outputs stripLa, drag, stripLb give
		// "stripL1EulerExact" and "stripL2EulerExact" when the suffix is "EulerExact".
		int k = 1;
		for (int i = 0; i < depVars.size(); i++) {

			// The match is on the name prefix only, so any output whose name starts with "stripL"
			// is selected.
			if (depVars.get(i).getName().startsWith("stripL")) {
				logger.info("Creating Evaluation for depVar i = " + depVars.get(i).getName() + " evaluation name = " + "stripL" + k + evalNameSuffix);
				lpusEvaluations.add(new FidelityInfo(depVars.get(i).getName(), "stripL" + k + evalNameSuffix));
				k++;
			}

		}
		// Restarting at 1 numbers the beta filters on their own, e.g. "AvusBetaFF1",
		// "AvusBetaFF2".
		k = 1;
		for (int i = 0; i < indepVars.size(); i++) {
			if (indepVars.get(i).getName().startsWith("beta")) {
				logger.info("Creating Evaluation for BetaVar i = " + indepVars.get(i).getName() + " filter name = " + filterNamePrefix+ k);
				// The filter name goes in the fourth argument and the other slots are left null,
				// so these entries select a filter for the input variable.
				betaEvaluations.add(new FidelityInfo(indepVars.get(i).getName(), null, null, filterNamePrefix + k, null));
				k++;
			}

		}
		// Output evaluations come first, then beta filters; e.g. two stripL outputs and three beta
		// inputs give five entries, with filters at indices 2 to 4. If nothing matches, the array
		// is empty.
		FidelityInfo[] ea = new FidelityInfo[lpusEvaluations.size() + betaEvaluations.size()];
		for (int i = 0; i < lpusEvaluations.size(); i++) {
			ea[i] = lpusEvaluations.get(i);
		}
		int j = lpusEvaluations.size();
		for (int i = 0; i < betaEvaluations.size(); i++) {
			ea[j] = betaEvaluations.get(i);
			j++;
		}


		for (int i = 0; i < ea.length; i++) {
			logger.info("all evaluation i = " + ea[i]);
		}


		return ea;

	}
}
