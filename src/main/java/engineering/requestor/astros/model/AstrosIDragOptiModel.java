/*
 * Builds SORCER var-oriented models for an induced-drag problem over 40 strip lifts, fed by two
 * remote analysis providers, ASTROS and AVUS. Design variables (beta1..beta20, alpha, mach, q,
 * static pressure) are read from provider input files through BasicFileFilter patterns, and the
 * strip lift vars stripL1..stripL40 are extracted from each provider task's context through
 * chained filters. The induced drag DI is computed by InducedDrag methods over the strip lifts,
 * with gradients from sensitivity arrays, finite differences or constant evaluators around a
 * stored base point. The static helpers read their settings through the shared delegate instance,
 * and evaluator, evaluation, filter and gradient names given as strings must match across methods,
 * since the model binds them by name.
 */
package engineering.requestor.astros.model;

import static sorcer.co.operator.array;
import static sorcer.co.operator.list;
import static sorcer.co.operator.loop;
import static sorcer.co.operator.map;
import static sorcer.co.operator.names;
import static sorcer.eo.operator.sig;
import static sorcer.vo.operator.args;
import static sorcer.vo.operator.constraintVars;
import static sorcer.vo.operator.differentiation;
import static sorcer.vo.operator.evaluation;
import static sorcer.vo.operator.gradient;
import static sorcer.vo.operator.inputVars;
import static sorcer.vo.operator.linkedVars;
import static sorcer.vo.operator.objectiveVars;
import static sorcer.vo.operator.outputVar;
import static sorcer.vo.operator.outputVars;
import static sorcer.vo.operator.par;
import static sorcer.vo.operator.parametricTable;
import static sorcer.vo.operator.pool;
import static sorcer.vo.operator.queue;
import static sorcer.vo.operator.realization;
import static sorcer.vo.operator.responseTable;
import static sorcer.vo.operator.seq;
import static sorcer.vo.operator.table;
import static sorcer.vo.operator.var;
import static sorcer.vo.operator.vars;
import static sorcer.vo.operator.wrt;

import engineering.provider.astros.AstrosRemoteInterface;
import engineering.provider.astros.InducedDrag;
import engineering.provider.avus.AvusOutput;
import engineering.provider.avus.AvusRemoteInterface;
import engineering.provider.caddb.CADDBQuery;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import sorcer.core.SorcerConstants;
import sorcer.core.context.Contexts;
import sorcer.core.context.ServiceContext;
import sorcer.core.context.model.explore.ParametricContext;
import sorcer.core.context.model.explore.ResponseContext;
import sorcer.core.context.model.opti.OptimizationModel;
import sorcer.core.context.model.var.ParametricModel;
import sorcer.core.context.model.var.ResponseModel;
import sorcer.core.context.model.var.VarModel;
import sorcer.core.exertion.NetTask;
import sorcer.core.requestor.SorcerRequestor;
import sorcer.core.signature.NetSignature;
import sorcer.service.ConfigurationException;
import sorcer.service.Context;
import sorcer.service.ContextException;
import sorcer.service.EvaluationException;
import sorcer.service.SignatureException;
import sorcer.service.Task;
import sorcer.util.Log;
import sorcer.util.Sorcer;
import sorcer.vfe.Filter;
import sorcer.vfe.Modeling;
import sorcer.vfe.ServiceEvaluator;
import sorcer.vfe.Var;
import sorcer.vfe.VarException;
import sorcer.vfe.VarInfo;
import sorcer.vfe.evaluator.FiniteDifferenceEvaluator;
import sorcer.vfe.evaluator.JepEvaluator;
import sorcer.vfe.evaluator.MethodEvaluator;
import sorcer.vfe.evaluator.SoaEvaluator;
import sorcer.vfe.filter.ArrayFilter;
import sorcer.vfe.filter.BasicFileFilter;
import sorcer.vfe.filter.BasicFileFilter.BasicPattern;
import sorcer.vfe.filter.ContextFilter;
import sorcer.vfe.filter.ExertionFilter;
import sorcer.vfe.filter.ListFilter;
import sorcer.vfe.filter.ObjectFieldFilter;
import sorcer.vfe.filter.ObjectTableFilter;
import sorcer.vfe.util.Table;
import sorcer.vfe.util.VarList;
import sorcer.vo.operator;

/**
 * This class is the requestor that describes the data flows for the astros induced drag problem.
 */
public class AstrosIDragOptiModel extends SorcerRequestor implements SorcerConstants {
	/**
	 * Datatype tags like this one are read from Sorcer properties when the class loads;
	 * getASTROSContext stores this one alongside the ASTROS main input URL.
	 */
	private static final String mainInputDT = Sorcer.getProperty("engineering.astros.mainInputTxt");

	/**
	 * Tag stored with the optional BDF1 input URL in getASTROSContext.
	 */
	private static final String bdfInputDT = Sorcer.getProperty("engineering.astros.bdfInputTxt");

	private static final String solInputDT = Sorcer.getProperty("engineering.astros.solInputTxt");

	private static final String mapolInputDT = Sorcer.getProperty("engineering.astros.mapolInputTxt");

	private static final String assignDBInputDT = Sorcer.getProperty("engineering.astros.assignDBInputTxt");

	private static final String debugInputDT = Sorcer.getProperty("engineering.astros.debugInputTxt");

	private static final String funcpakInputDT = Sorcer.getProperty("engineering.astros.funcpakInputTxt");

	/**
	 * Tag for the CADDB query array that getASTROSContext places at in/value/ASTROS/CADDB/QUERY,
	 * the same path the ASTROS strip filters read back.
	 */
	private static final String caddbQueryDT = Sorcer.getProperty("engineering.caddb.query");

	private static final String astrosstripLDT = Sorcer.getProperty("engineering.astros.lpus");

	private static final String excelxlsDT = Sorcer.getProperty("engineering.excel.xls");

	private static final String excelStrategyDT = Sorcer.getProperty("engineering.excel.strategy");

	private static final String astrosFlutDampDT = Sorcer.getProperty("engineering.astros.flutdamping");

	// AVUS datatypes
	private static final String avusBCDT = Sorcer.getProperty("engineering.avus.bcTxt");

	/**
	 * Used by getAVUSContext for both the job file and the restart file entries.
	 */
	private static final String avusJobDT = Sorcer.getProperty("engineering.avus.jobTxt");

	private static final String avusGridDT = Sorcer.getProperty("engineering.avus.gridTxt");

	private static final String avusOldRestartDT = Sorcer.getProperty("engineering.avus.oldrestart");

	private static final String avusTapDT = Sorcer.getProperty("engineering.avus.tapTxt");

	private static final String avusTripDT = Sorcer.getProperty("engineering.avus.tripTxt");

	/**
	 * Tag for the AvusOutput object that getAVUSContext places at out/value/AVUS/OUTPUT/STRIP_L,
	 * the path the AVUS strip filters read.
	 */
	private static final String avusOutputObjectDT = Sorcer.getProperty("engineering.avus.output");

	private static final String avusPostProcessingDT = Sorcer.getProperty("engineering.avus.lpuspp");

	/**
	 * Shared by the static configuration methods for progress and value logging.
	 */
	private static Logger logger = Log.getTestLog();

	/**
	 * Created during class initialization, so loading the class runs the constructor; if the
	 * requestor.properties system property is missing, that constructor throws and the class fails
	 * to initialize. The static helpers read properties and the webster URL through this instance
	 * rather than through this.
	 */
	public static SorcerRequestor delegate = new AstrosIDragOptiModel();

	/**
	 * Does nothing; the models are built through the public methods below instead of through this
	 * entry point.
	 */
	@Override
	protected void run(String... args) throws Exception {

	}

	/**
	 * Constructor
	 */
	public AstrosIDragOptiModel() {
		// A ConfigurationException from loading is rethrown unchecked, and construction fails.
		try {
			// The properties path must come from a JVM system property; a missing one ends
			// construction with a RuntimeException before loadProperties runs.
			String fileName = System.getProperty("requestor.properties");
			if (fileName == null)
				throw new RuntimeException("No properties file available!");

			System.out.println("loading properties from file named: " + fileName);
			loadProperties(fileName);
			System.out.println("properties loaded are: " + props);
		} catch (ConfigurationException e) {
			throw new RuntimeException(e);
		}
		System.out.println("PROPS = " + props);

	}

	/**
	 * Runs the response-model path: defineResponseModel, then configureResponseModel, which wires
	 * the ASTROS strip lifts, DI and their gradients into the same model.
	 */
	public void doResponseAnalysis() throws Exception {
		ResponseModel rmodel = defineResponseModel();
		rmodel = configureResponseModel(rmodel);
	}

	/**
	 * Define the Induced Drag Response Model
	 * 
	 * @return
	 * @throws ContextException
	 */
	private static ResponseModel defineResponseModel() throws ContextException {

		// The logging that follows reads stripL1's evaluator and realization, so the model built
		// for this name must already hold a stripL1 var.
		ResponseModel rmodel = operator.responseModel(new String[] { "ASTROS Induced Drag" });

		logger.info(">>>>>>>>>>>>>> response model: " + rmodel);
		logger.info(">>>>>>>>>>>>>> 1 stripL1 args size: " + rmodel.getVar("stripL1").getEvaluator().getArgs().size());
		logger.info(">>>>>>>>>>>>>> stripL1 args size: " + rmodel.getVar("stripL1").getRealization());

		return rmodel;
	}

	/**
	 * Configures design vars, then ASTROS strip lift vars, a DI var over them and q,
	 * finite-difference gradients for each strip, and sensitivity-based gradients for DI, in that
	 * order.
	 */
	private ResponseModel configureResponseModel(ResponseModel rmodel) throws Exception {

		// Design vars come first because the strip vars created below take beta1..beta20, alpha
		// and q as arguments and must find them in the model.
		rmodel = (ResponseModel) configureDesignVariables(rmodel);
		Task astrosTask = getAstrosTask();
		ServiceEvaluator astrosEvaluator = astrosTask.getEvaluator();
		// The name must be set before the gradient loop, which registers the strip gradients under
		// the evaluator name "AstrosEvaluator".
		astrosEvaluator.setName("AstrosEvaluator");

		// this filter extracts the strip_L results from the context of the exertion
		ExertionFilter exertFilter = new ExertionFilter("run Astros", "out/value/ASTROS/OUTPUT/STRIP_L");

		ContextFilter ctxtFilter = new ContextFilter("astrosTaskContext", "out/value/ASTROS/OUTPUT/STRIP_L");

		// Reads the stripLAppliedL field of the object the exertion filter returns; each strip
		// filter below adds a ListFilter index after it.
		ObjectFieldFilter objFilter = new ObjectFieldFilter("stripLAppliedL");

		// this is a list of string filters, each returning one lpus(i) for i = 1, ..., 40

		List<Filter> plFlpusi = new ArrayList<Filter>();

		// Number of strips; it has to agree with the length of yiA and with the 40 stripL names
		// the loops generate.
		int nlpus = 40;

		// Filter stripLi(j) chains the exertion, field and index stages and picks list element
		// j-1, so stripLi7 returns element 6.
		for (int i = 0; i < nlpus; i++) {
			int j = i + 1;
			plFlpusi.add(new Filter("stripLi" + j, exertFilter, objFilter, new ListFilter(new int[] { i })));
		}

		// Logged before and after the vars call to show how many arguments stripL1's evaluator
		// carries at each stage.
		logger.info(">>>>>>>>>>>>>> 2 stripL1 args size: " + rmodel.getVar("stripL1").getEvaluator().getArgs().size());

		// Creates stripL1..stripL40, pairing stripL(i) with filter i from plFlpusi, all evaluated
		// by the one ASTROS evaluator with arguments beta1..beta20, alpha and q.
		VarList stripLvl = operator.vars(rmodel, names(loop("i", 1, nlpus), "stripL$i$"), astrosEvaluator, plFlpusi,
			args(names(loop("k", 1, 20), "beta$k$"), list("alpha", "q")));

		logger.info(">>>>>>>>>>>>>> 3 stripL1 args size: " + rmodel.getVar("stripL1").getEvaluator().getArgs().size());

		// these are the yi, i = 1, ..., npus
		Double yiA[] = new Double[] { 1.5, 4.5, 7.5, 10.5, 13.5, 16.5, 19.5, 22.5, 25.5, 28.5, 31.5, 34.5, 37.5, 40.5,
				43.5, 46.5, 49.5, 52.5, 55.5, 58.5, 61.5, 64.5, 67.5, 70.5, 73.5, 76.5, 79.5, 82.5, 85.5, 88.5, 91.5,
				94.5, 97.5, 100.5, 103.5, 106.5, 109.5, 112.5, 115.5, 118.5 };

		// The yi values above are evenly spaced by 3, from 1.5 for the first strip to 1.5 + 3*39 =
		// 118.5 for the fortieth, so their count must stay equal to nlpus. The same InducedDrag
		// object serves both the DI value and its sensitivities.
		InducedDrag idragObj = new InducedDrag("astrosIdrag", yiA);

		// Evaluates DI by calling evaluateIDrag on idragObj with the vars set below.
		MethodEvaluator iDragMethodEval = new MethodEvaluator("DIExacte", idragObj, "evaluateIDrag");
		// Appending q after the 40 strips makes stripLvl 41 long, with strips at indices 0..39 and
		// q at 40; the sensitivity filters below depend on that layout.
		stripLvl.add(rmodel.getVar("q"));

		iDragMethodEval.setVars(stripLvl);

		// Attaches the method evaluator to DI under the evaluation name DIExacte, with arguments
		// stripL1..stripL40 then q, matching stripLvl's order.
		Var dIvar = operator.var(rmodel, "DI", "DIExacte", iDragMethodEval,
			args(names(loop("k", 1, nlpus), "stripL$k$"), list("q")));

		// set the Gradients
		for (int i = 1; i <= nlpus; i++) {
			// For strip i, 22 finite-difference evaluators with step 0.1 are built, one per input:
			// beta1..beta20, then alpha, then q, the same order as the strip's arguments.
			List<ServiceEvaluator> dlpusidbetak = new ArrayList<ServiceEvaluator>();
			for (int k = 1; k <= 20; k++) {
				String fidelityEvalStr = "dlpus" + i + "beta" + k;
				dlpusidbetak.add(new FiniteDifferenceEvaluator(fidelityEvalStr, operator.outputVar(rmodel, "stripL" + i),
						0.1, new String[] { "beta" + k }));
			}
			dlpusidbetak.add(new FiniteDifferenceEvaluator("dlpus" + i + "alpha",
				operator.outputVar(rmodel, "stripL" + i), 0.1, new String[] { "alpha" }));
			dlpusidbetak.add(new FiniteDifferenceEvaluator("dlpus" + i + "q", operator.outputVar(rmodel, "stripL" + i),
					0.1, new String[] { "q" }));

			// Registered against the evaluator named AstrosEvaluator (set above) as gradient
			// stripL(i)Exacteg1.
			rmodel.setGradientEvaluators("stripL" + i, "AstrosEvaluator", "stripL" + i + "Exacteg1", dlpusidbetak);
		}

		// the variable gradients are extracted by the MethodEvaluator
		MethodEvaluator iDragGradMethodEval = new MethodEvaluator("DIExactGradE", idragObj,
				"evaluateIDragSensitivities");

		// The sensitivity evaluator sees the same 41 vars, strips then q, as the DI value
		// evaluator.
		iDragGradMethodEval.setVars(stripLvl.toArray());

		List<Filter> plFdi = new ArrayList<Filter>();

		// 41 dependents: 40 strips plus q.
		int ndidep = 41;

		int j = 0;
		// Filter didx(j) picks array element j-1 of the sensitivity result; didx41 takes element
		// 40, the q entry.
		for (int i = 0; i < ndidep; i++) {
			j = i + 1;
			plFdi.add(new Filter("didx" + j, new ArrayFilter(i)));
		}

		// Creates dDIdX1..dDIdX41, each reading one element of the sensitivity array through its
		// filter.
		VarList dDIdX = operator.vars(names(loop("i", 1, ndidep), "dDIdX$i$"), iDragGradMethodEval, plFdi);

		// Registered as gradient DIExacteg1 of evaluation DIExacte; its order must follow the DI
		// arguments, strips first and q last.
		rmodel.setGradientVars("DI", "DIExacte", "DIExacteg1", dDIdX);

		// Total derivatives of DI with respect to beta1 and beta15 chain through the DI gradient
		// and the strip gradients set above, so both must be in place before these prints.
		System.out.println(" IIIIIIIIIIIIIII dDIdbeta1 = "
				+ rmodel.getVar("DI").getTotalDerivative("DIExacteg1", rmodel.getVar("beta1")));
		System.out.println(" IIIIIIIIIIIIIII dDIdbeta1 = "
				+ rmodel.getVar("DI").getTotalDerivative("DIExacteg1", rmodel.getVar("beta15")));

		return rmodel;
	}

	/**
	 * Configure Design Variables
	 * 
	 * @param rmodel
	 * @return
	 * @throws Exception
	 */
	private VarModel configureDesignVariables(VarModel rmodel) throws Exception {
		// Base for the input file URLs built by both design-variable passes.
		String urlBase = getWebsterUrl();

		// ASTROS pass first, then AVUS; both passes declare alpha and mach, so the AVUS pass is
		// the later of the two to configure those names.
		rmodel = configAstrosDV(urlBase, rmodel);
		rmodel = configAvusDV(urlBase, rmodel);

		return rmodel;
	}

	/**
	 * Configure the AVUS design variables
	 * 
	 * @param urlBase
	 * @param rmodel
	 * @return
	 * @throws Exception
	 */
	private static VarModel configAvusDV(String urlBase, VarModel rmodel) throws Exception {

		// The AVUS beta file URL is base/avus input path/bcinfile; getAVUSContext sends the same
		// bcinfile to the provider as its BC file.
		String avusInputDirName = delegate.getProperty("requestor.avus.input.path");
		String avusBetaFile = delegate.getProperty("requestor.bcinfile");
		URL avusBetaURL = new URL(urlBase + "/" + avusInputDirName + "/" + avusBetaFile);
		System.out.println("avus Beta URL = " + avusBetaURL);

		// Beta vars are configured before linked vars because configureAvusLinkedVariables looks
		// the beta vars up among the model's input vars.
		rmodel = configureAvusBetaiVars(rmodel, avusBetaURL);
		rmodel = configureAvusLinkedVariables(rmodel, avusBetaURL);

		// Avus base data for Job File
		String avusJobFile = delegate.getProperty("requestor.jobinfile");
		// Alpha, mach and static pressure below are all read from this job file.
		URL avusJobURL = new URL(urlBase + "/" + avusInputDirName + "/" + avusJobFile);
		System.out.println("avus Job URL = " + avusJobURL);

		System.out.println("configuring alpha");
		BasicPattern alphap = new BasicFileFilter.BasicPattern("alpha", "File", "Double", 99, 2, " ");
		alphap.setFormatSpecifier("%8.3f");

		BasicPattern machp = new BasicFileFilter.BasicPattern("mach", "File", "Double", 99, 1, " ");
		machp.setFormatSpecifier("%8.3f");

		BasicPattern spp = new BasicFileFilter.BasicPattern("static pressure", "File", "Double", 101, 1, " ");
		spp.setFormatSpecifier("%8.3f");

		BasicPattern gammap = new BasicFileFilter.BasicPattern("gamma", "File", "Double", 103, 1, " ");
		spp.setFormatSpecifier("%8.3f");

		// One file filter per var, reading the job file with its own pattern.
		BasicFileFilter abff = new BasicFileFilter("AvusAlphaFF", avusJobURL, alphap);
		BasicFileFilter machbff = new BasicFileFilter("AvusMachFF", avusJobURL, machp);
		BasicFileFilter spbff = new BasicFileFilter("AvusStaticPressureFF", avusJobURL, spp);

		// Names and filters are paired by position: alpha, mach, static pressure.
		operator.vars(rmodel, array("alpha", "mach", "static pressure"),
			array(new BasicFileFilter[] { abff, machbff, spbff }));

		// print out avus values to console window

		System.out.println("printing avus parameters");
		// Any exception while reading these values leaves the method directly, whereas the ASTROS
		// pass wraps such failures in EvaluationException.
		System.out.println("alpha = " + rmodel.getVarValue("alpha"));
		System.out.println("mach = " + rmodel.getVarValue("mach"));
		System.out.println("static pressure = " + rmodel.getVarValue("static pressure"));

		return rmodel;
	}

	/**
	 * Configure the AVUS beta design variables
	 * 
	 * @param rmodel
	 * @param avusBetaURL
	 * @return
	 * @throws EvaluationException
	 */
	private static VarModel configureAvusBetaiVars(VarModel rmodel, URL avusBetaURL) throws EvaluationException {

		logger.info("BetaURL = " + avusBetaURL);

		// The AVUS beta patterns keep the fourth argument at 6 and step the third by 8 per beta:
		// 192 for beta1, 200 for beta2, up to 192 + 8*19 = 344 for beta20, all formatted as %8.3f.
		BasicPattern beta1p = new BasicFileFilter.BasicPattern("beta1", "File", "Double", 192, 6, " ");
		beta1p.setFormatSpecifier("%8.3f");

		BasicPattern beta2p = new BasicFileFilter.BasicPattern("beta2", "File", "Double", 200, 6, " ");
		beta2p.setFormatSpecifier("%8.3f");

		BasicPattern beta3p = new BasicFileFilter.BasicPattern("beta3", "File", "Double", 208, 6, " ");
		beta3p.setFormatSpecifier("%8.3f");

		BasicPattern beta4p = new BasicFileFilter.BasicPattern("beta4", "File", "Double", 216, 6, " ");
		beta4p.setFormatSpecifier("%8.3f");

		BasicPattern beta5p = new BasicFileFilter.BasicPattern("beta5", "File", "Double", 224, 6, " ");
		beta5p.setFormatSpecifier("%8.3f");

		BasicPattern beta6p = new BasicFileFilter.BasicPattern("beta6", "File", "Double", 232, 6, " ");
		beta6p.setFormatSpecifier("%8.3f");

		BasicPattern beta7p = new BasicFileFilter.BasicPattern("beta7", "File", "Double", 240, 6, " ");
		beta7p.setFormatSpecifier("%8.3f");

		BasicPattern beta8p = new BasicFileFilter.BasicPattern("beta8", "File", "Double", 248, 6, " ");
		beta8p.setFormatSpecifier("%8.3f");

		BasicPattern beta9p = new BasicFileFilter.BasicPattern("beta9", "File", "Double", 256, 6, " ");
		beta9p.setFormatSpecifier("%8.3f");

		BasicPattern beta10p = new BasicFileFilter.BasicPattern("beta10", "File", "Double", 264, 6, " ");
		beta10p.setFormatSpecifier("%8.3f");

		BasicPattern beta11p = new BasicFileFilter.BasicPattern("beta11", "File", "Double", 272, 6, " ");
		beta11p.setFormatSpecifier("%8.3f");

		BasicPattern beta12p = new BasicFileFilter.BasicPattern("beta12", "File", "Double", 280, 6, " ");
		beta12p.setFormatSpecifier("%8.3f");

		BasicPattern beta13p = new BasicFileFilter.BasicPattern("beta13", "File", "Double", 288, 6, " ");
		beta13p.setFormatSpecifier("%8.3f");

		BasicPattern beta14p = new BasicFileFilter.BasicPattern("beta14", "File", "Double", 296, 6, " ");
		beta14p.setFormatSpecifier("%8.3f");

		BasicPattern beta15p = new BasicFileFilter.BasicPattern("beta15", "File", "Double", 304, 6, " ");
		beta15p.setFormatSpecifier("%8.3f");

		BasicPattern beta16p = new BasicFileFilter.BasicPattern("beta16", "File", "Double", 312, 6, " ");
		beta16p.setFormatSpecifier("%8.3f");

		BasicPattern beta17p = new BasicFileFilter.BasicPattern("beta17", "File", "Double", 320, 6, " ");
		beta17p.setFormatSpecifier("%8.3f");

		BasicPattern beta18p = new BasicFileFilter.BasicPattern("beta18", "File", "Double", 328, 6, " ");
		beta18p.setFormatSpecifier("%8.3f");

		BasicPattern beta19p = new BasicFileFilter.BasicPattern("beta19", "File", "Double", 336, 6, " ");
		beta19p.setFormatSpecifier("%8.3f");

		BasicPattern beta20p = new BasicFileFilter.BasicPattern("beta20", "File", "Double", 344, 6, " ");
		beta20p.setFormatSpecifier("%8.3f");

		// the FormattedPatterns for beta_i i = 1, ..., 20 are in this map
		LinkedHashMap<String, BasicPattern> bpml = new LinkedHashMap<String, BasicPattern>();

		// A LinkedHashMap keeps insertion order, so the loop below visits beta1..beta20 in order
		// and filter AvusBetaFF(k) pairs with beta(k); a HashMap would iterate in no set order and
		// mismatch the numbering.
		bpml.put("beta1", beta1p);
		bpml.put("beta2", beta2p);
		bpml.put("beta3", beta3p);
		bpml.put("beta4", beta4p);
		bpml.put("beta5", beta5p);
		bpml.put("beta6", beta6p);
		bpml.put("beta7", beta7p);
		bpml.put("beta8", beta8p);
		bpml.put("beta9", beta9p);
		bpml.put("beta10", beta10p);
		bpml.put("beta11", beta11p);
		bpml.put("beta12", beta12p);
		bpml.put("beta13", beta13p);
		bpml.put("beta14", beta14p);
		bpml.put("beta15", beta15p);
		bpml.put("beta16", beta16p);
		bpml.put("beta17", beta17p);
		bpml.put("beta18", beta18p);
		bpml.put("beta19", beta19p);
		bpml.put("beta20", beta20p);

		// Maps each beta name to its file filter; the vars call looks filters up by name.
		Map<String, Filter> bfm = map();

		BasicFileFilter bff;
		int k = 1;

		// On the third pass, key beta3 yields AvusBetaFF3 built on beta3p.
		for (String bp : bpml.keySet()) {
			bff = new BasicFileFilter("AvusBetaFF" + k, avusBetaURL, bpml.get(bp));
			bfm.put(bp, bff);
			k++;
		}

		// Registers beta1..beta20, each taking the filter stored under its own name in bfm.
		operator.vars(rmodel, names(loop("i", 1, 20), "beta$i$"), bfm);

		// Only logs beta1's filters; a ContextException is printed and the model is still
		// returned.
		try {
			List<Filter> beta1F = rmodel.getVar("beta1").getFilters();
			for (int i = 0; i < beta1F.size(); i++) {
				logger.info("filters for beta1" + beta1F.get(i));
			}
		} catch (ContextException e) {

			e.printStackTrace();
		}

		return rmodel;
	}

	/**
	 * Configure the avus linked variables
	 * 
	 * @param rmodel
	 * @param avusBetaURL
	 * @return
	 * @throws Exception
	 */
	private static VarModel configureAvusLinkedVariables(VarModel rmodel, URL avusBetaURL) throws Exception {
		// Linked vars come from the model itself; the loop below pairs the i-th of them with
		// beta(i+1) and with pattern i of bpl.
		VarList ldvs = rmodel.getLinkedVars();
		VarList dvs = rmodel.getInputVars();

		// Any input var whose name begins with "beta" is indexed by name for the lookups below.
		Map<String, Var> dvsBeta = new HashMap<String, Var>();

		for (int i = 0; i < dvs.size(); i++) {
			if (dvs.get(i).getName().startsWith("beta")) {
				dvsBeta.put(dvs.get(i).getName(), dvs.get(i));
			}
		}

		// cs2_j j = 1,...,20 correspond to beta(j+20)
		BasicPattern cs21p = new BasicFileFilter.BasicPattern("betal21", "File", "Double", 512, 6, " ");
		// The linked-var patterns continue in the AVUS beta file with the fourth argument at 6 and
		// the third stepping by 8 from 512 for betal21 to 512 + 8*19 = 664 for betal40.
		cs21p.setFormatSpecifier("%8.3f");

		BasicPattern cs22p = new BasicFileFilter.BasicPattern("betal22", "File", "Double", 520, 6, " ");
		cs22p.setFormatSpecifier("%8.3f");

		BasicPattern cs23p = new BasicFileFilter.BasicPattern("betal23", "File", "Double", 528, 6, " ");
		cs23p.setFormatSpecifier("%8.3f");

		BasicPattern cs24p = new BasicFileFilter.BasicPattern("betal24", "File", "Double", 536, 6, " ");
		cs24p.setFormatSpecifier("%8.3f");

		BasicPattern cs25p = new BasicFileFilter.BasicPattern("betal25", "File", "Double", 544, 6, " ");
		cs25p.setFormatSpecifier("%8.3f");

		BasicPattern cs26p = new BasicFileFilter.BasicPattern("betal26", "File", "Double", 552, 6, " ");
		cs26p.setFormatSpecifier("%8.3f");

		BasicPattern cs27p = new BasicFileFilter.BasicPattern("betal27", "File", "Double", 560, 6, " ");
		cs27p.setFormatSpecifier("%8.3f");

		BasicPattern cs28p = new BasicFileFilter.BasicPattern("betal28", "File", "Double", 568, 6, " ");
		cs28p.setFormatSpecifier("%8.3f");

		BasicPattern cs29p = new BasicFileFilter.BasicPattern("betal29", "File", "Double", 576, 6, " ");
		cs29p.setFormatSpecifier("%8.3f");

		BasicPattern cs30p = new BasicFileFilter.BasicPattern("betal30", "File", "Double", 584, 6, " ");
		cs30p.setFormatSpecifier("%8.3f");

		BasicPattern cs31p = new BasicFileFilter.BasicPattern("betal31", "File", "Double", 592, 6, " ");
		cs31p.setFormatSpecifier("%8.3f");

		BasicPattern cs32p = new BasicFileFilter.BasicPattern("betal32", "File", "Double", 600, 6, " ");
		cs32p.setFormatSpecifier("%8.3f");

		BasicPattern cs33p = new BasicFileFilter.BasicPattern("betal33", "File", "Double", 608, 6, " ");
		cs33p.setFormatSpecifier("%8.3f");

		BasicPattern cs34p = new BasicFileFilter.BasicPattern("betal34", "File", "Double", 616, 6, " ");
		cs34p.setFormatSpecifier("%8.3f");

		BasicPattern cs35p = new BasicFileFilter.BasicPattern("betal35", "File", "Double", 624, 6, " ");
		cs35p.setFormatSpecifier("%8.3f");

		BasicPattern cs36p = new BasicFileFilter.BasicPattern("betal36", "File", "Double", 632, 6, " ");
		cs36p.setFormatSpecifier("%8.3f");

		BasicPattern cs37p = new BasicFileFilter.BasicPattern("betal37", "File", "Double", 640, 6, " ");
		cs37p.setFormatSpecifier("%8.3f");

		BasicPattern cs38p = new BasicFileFilter.BasicPattern("betal38", "File", "Double", 648, 6, " ");
		cs38p.setFormatSpecifier("%8.3f");

		BasicPattern cs39p = new BasicFileFilter.BasicPattern("betal39", "File", "Double", 656, 6, " ");
		cs39p.setFormatSpecifier("%8.3f");

		BasicPattern cs40p = new BasicFileFilter.BasicPattern("betal40", "File", "Double", 664, 6, " ");
		cs40p.setFormatSpecifier("%8.3f");

		// List order fixes which pattern each linked var gets: bpl.get(i) is the pattern for the
		// i-th linked var.
		List<BasicPattern> bpl = list(cs21p, cs22p, cs23p, cs24p, cs25p, cs26p, cs27p, cs28p, cs29p, cs30p, cs31p,
			cs32p, cs33p, cs34p, cs35p, cs36p, cs37p, cs38p, cs39p, cs40p);

		// One persister filter per linked var, named AvusBetaLinkFF21 upward; more than 20 linked
		// vars would run past bpl and throw IndexOutOfBoundsException.
		List<BasicFileFilter> bffL = new ArrayList<BasicFileFilter>(ldvs.size());
		int kk = 21;
		for (int i = 0; i < ldvs.size(); i++) {
			bffL.add(new BasicFileFilter("AvusBetaLinkFF" + kk, avusBetaURL, bpl.get(i)));
			kk++;
		}

		int k = 1;
		// The i-th linked var gets a JepEvaluator whose expression is the name of beta(i+1), so
		// with i = 2 the expression is "beta3" and the linked var takes beta3's value.
		// beta1..beta(n) must all be present among the input vars, otherwise get returns null and
		// getName throws NullPointerException.
		for (int i = 0; i < ldvs.size(); i++) {
			logger.info("ldvs name = " + ldvs.get(i).getName() + " dvsBeta" + dvsBeta.get("beta" + k));
			ServiceEvaluator lcsie = new JepEvaluator(ldvs.get(i).getName(), dvsBeta.get("beta" + k).getName());

			// The beta var is added as the evaluator's argument so the name in the expression
			// resolves to it.
			lcsie.addArg(dvsBeta.get("beta" + k));
			logger.info("AVUS Linked Variable Evaluator = " + lcsie);
			ldvs.get(i).setEvaluator(lcsie);
			// Linked var i is persisted through the filter built on pattern betal(21+i).
			ldvs.get(i).setPersister(bffL.get(i));
			k++;
		}

		return rmodel;
	}

	/**
	 * Configure the ASTROS design variables
	 * 
	 * @param urlBase
	 * @param rmodel
	 * @return
	 * @throws MalformedURLException
	 * @throws EvaluationException
	 */
	private static VarModel configAstrosDV(String urlBase, VarModel rmodel) throws MalformedURLException,
			EvaluationException {

		// The ASTROS input URL is base/astros input path/inputfile; getASTROSContext sends the
		// same inputfile to the provider as its main input.
		String astrosInputDirName = delegate.getProperty("requestor.astros.input.path");

		String astrosBetaFile = delegate.getProperty("requestor.inputfile");
		URL astrosBetaURL = new URL(urlBase + "/" + astrosInputDirName + "/" + astrosBetaFile);

		// Betas are configured before alpha, mach and q, all from the same comma-separated input
		// file.
		rmodel = configureAstrosBetaiVars(rmodel, astrosBetaURL);

		System.out.println("configuring alpha");

		// ASTROS patterns split on commas; alpha shares third argument 235 with beta1 and beta2,
		// while mach and q share 234 with fourth arguments 3 and 4.
		BasicPattern alphap = new BasicFileFilter.BasicPattern("alpha", "File", "Double", 235, 3, ",");
		alphap.setFormatSpecifier("%8.3f");

		BasicPattern machp = new BasicFileFilter.BasicPattern("mach", "File", "Double", 234, 3, ",");
		machp.setFormatSpecifier("%8.3f");

		BasicPattern qp = new BasicFileFilter.BasicPattern("q", "File", "Double", 234, 4, ",");
		qp.setFormatSpecifier("%8.3f");

		BasicFileFilter abff = new BasicFileFilter("AstrosAlphaFF", astrosBetaURL, alphap);
		BasicFileFilter machbff = new BasicFileFilter("AstrosMachFF", astrosBetaURL, machp);
		BasicFileFilter qbff = new BasicFileFilter("AstrosQDPFF", astrosBetaURL, qp);

		// add vars for alpha, mach and q
		operator.vars(rmodel, array("alpha", "mach", "q"), array(new BasicFileFilter[] { abff, machbff, qbff }));
		// print out alpha, mach and q to console window

		try {
			// Any exception from reading the three values is rethrown as EvaluationException, so
			// configuration stops here if the file cannot be read.
			System.out.println("alpha = " + rmodel.getVarValue("alpha"));
			System.out.println("mach = " + rmodel.getVarValue("mach"));
			System.out.println("q = " + rmodel.getVarValue("q"));
		} catch (Exception e) {
			throw new EvaluationException(e);
		}

		return rmodel;
	}

	/**
	 * Configure Astros Beta design variables
	 * 
	 * @param amodel Astros Model
	 * @param betaURL Beta URL
	 * @return
	 * @throws MalformedURLException
	 * @throws EvaluationException
	 */
	private static VarModel configureAstrosBetaiVars(VarModel amodel, URL betaURL) throws MalformedURLException,
			EvaluationException {
		logger.info("BetaURL = " + betaURL);

		// The ASTROS beta patterns advance the fourth argument through 7, 9 and then 3, 5, 7, 9,
		// raising the third by one on each wrap: beta1 and beta2 use 235, beta3..beta6 use 236,
		// and so on up to beta19 and beta20 at 240 with 3 and 5.
		BasicPattern beta1p = new BasicFileFilter.BasicPattern("beta1", "File", "Double", 235, 7, ",");
		beta1p.setFormatSpecifier("%8.3f");

		BasicPattern beta2p = new BasicFileFilter.BasicPattern("beta2", "File", "Double", 235, 9, ",");
		beta2p.setFormatSpecifier("%8.3f");

		BasicPattern beta3p = new BasicFileFilter.BasicPattern("beta3", "File", "Double", 236, 3, ",");
		beta3p.setFormatSpecifier("%8.3f");

		BasicPattern beta4p = new BasicFileFilter.BasicPattern("beta4", "File", "Double", 236, 5, ",");
		beta4p.setFormatSpecifier("%8.3f");

		BasicPattern beta5p = new BasicFileFilter.BasicPattern("beta5", "File", "Double", 236, 7, ",");
		beta5p.setFormatSpecifier("%8.3f");

		BasicPattern beta6p = new BasicFileFilter.BasicPattern("beta6", "File", "Double", 236, 9, ",");
		beta6p.setFormatSpecifier("%8.3f");

		BasicPattern beta7p = new BasicFileFilter.BasicPattern("beta7", "File", "Double", 237, 3, ",");
		beta7p.setFormatSpecifier("%8.3f");

		BasicPattern beta8p = new BasicFileFilter.BasicPattern("beta8", "File", "Double", 237, 5, ",");
		beta8p.setFormatSpecifier("%8.3f");

		BasicPattern beta9p = new BasicFileFilter.BasicPattern("beta9", "File", "Double", 237, 7, ",");
		beta9p.setFormatSpecifier("%8.3f");

		BasicPattern beta10p = new BasicFileFilter.BasicPattern("beta10", "File", "Double", 237, 9, ",");
		beta10p.setFormatSpecifier("%8.3f");

		BasicPattern beta11p = new BasicFileFilter.BasicPattern("beta11", "File", "Double", 238, 3, ",");
		beta11p.setFormatSpecifier("%8.3f");

		BasicPattern beta12p = new BasicFileFilter.BasicPattern("beta12", "File", "Double", 238, 5, ",");
		beta12p.setFormatSpecifier("%8.3f");

		BasicPattern beta13p = new BasicFileFilter.BasicPattern("beta13", "File", "Double", 238, 7, ",");
		beta13p.setFormatSpecifier("%8.3f");

		BasicPattern beta14p = new BasicFileFilter.BasicPattern("beta14", "File", "Double", 238, 9, ",");
		beta14p.setFormatSpecifier("%8.3f");

		BasicPattern beta15p = new BasicFileFilter.BasicPattern("beta15", "File", "Double", 239, 3, ",");
		beta15p.setFormatSpecifier("%8.3f");

		BasicPattern beta16p = new BasicFileFilter.BasicPattern("beta16", "File", "Double", 239, 5, ",");
		beta16p.setFormatSpecifier("%8.3f");

		BasicPattern beta17p = new BasicFileFilter.BasicPattern("beta17", "File", "Double", 239, 7, ",");
		beta17p.setFormatSpecifier("%8.3f");

		BasicPattern beta18p = new BasicFileFilter.BasicPattern("beta18", "File", "Double", 239, 9, ",");
		beta18p.setFormatSpecifier("%8.3f");

		BasicPattern beta19p = new BasicFileFilter.BasicPattern("beta19", "File", "Double", 240, 3, ",");
		beta19p.setFormatSpecifier("%8.3f");

		BasicPattern beta20p = new BasicFileFilter.BasicPattern("beta20", "File", "Double", 240, 5, ",");
		beta20p.setFormatSpecifier("%8.3f");

		// the FormattedPatterns for beta_i i = 1, ..., 20 are in this map
		LinkedHashMap<String, BasicPattern> bpml = new LinkedHashMap<String, BasicPattern>();

		// Same ordering reason as for the AVUS betas: iteration order gives AstrosBetaFF(k) to
		// beta(k).
		bpml.put("beta1", beta1p);
		bpml.put("beta2", beta2p);
		bpml.put("beta3", beta3p);
		bpml.put("beta4", beta4p);
		bpml.put("beta5", beta5p);
		bpml.put("beta6", beta6p);
		bpml.put("beta7", beta7p);
		bpml.put("beta8", beta8p);
		bpml.put("beta9", beta9p);
		bpml.put("beta10", beta10p);
		bpml.put("beta11", beta11p);
		bpml.put("beta12", beta12p);
		bpml.put("beta13", beta13p);
		bpml.put("beta14", beta14p);
		bpml.put("beta15", beta15p);
		bpml.put("beta16", beta16p);
		bpml.put("beta17", beta17p);
		bpml.put("beta18", beta18p);
		bpml.put("beta19", beta19p);
		bpml.put("beta20", beta20p);

		Map<String, Filter> bfm = map();

		BasicFileFilter bff;
		int k = 1;

		for (String bp : bpml.keySet()) {
			bff = new BasicFileFilter("AstrosBetaFF" + k, betaURL, bpml.get(bp));
			bfm.put(bp, bff);
			k++;
		}

		// Registers beta1..beta20 with the ASTROS file filters, looked up by name in bfm.
		operator.vars(amodel, names(loop("i", 1, 20), "beta$i$"), bfm);

		return amodel;

	}

	/**
	 * @return
	 * @throws Exception
	 */
	public static OptimizationModel getOptimizationModel() throws Exception {

		// Entry point used both directly and as the signature target of the parametric strategies
		// in doParametricAnalysis.
		logger.info(">>>>>>>>>>>>>> Beginning defining & configuring model");
		// Definition must come first; configuration attaches evaluators and filters to the
		// evaluation names declared there.
		OptimizationModel omodel = defineOptimizationModel();

		omodel = configureOptimizationModel(omodel);

		logger.info(">>>>>>>>>>>>>> Done defining & configuring model");

		return omodel;
	}

	/**
	 * Define the Optimization Model
	 * 
	 * @return
	 * @throws EvaluationException
	 */
	private static OptimizationModel defineOptimizationModel() throws EvaluationException {

		// Declares beta1..beta20 (0.2, with -10.0 and 10.0 bracketing it), linked
		// betal21..betal40, and alpha, mach, q, static pressure and gamma, each start value lying
		// between its trailing pair. DI and LT each get four ASTROS evaluations differentiated
		// with respect to stripL1..stripL40 and q, and four AVUS ones with respect to the strips,
		// static pressure and mach. Each stripL(i) has ASTROS and AVUS exact and SOA evaluations;
		// the exact ones name evaluators stripLAstrosExacte and stripLAvusExacte and filters
		// AstrosStripLf(i) and AvusStripLf(i), the names the configuration methods create. DIo
		// minimizes DI; LTc holds LT equal to 1000.0.
		OptimizationModel omodel = operator.optimizationModel("Induced Drag", inputVars(
			vars(loop("i", 1, 20), "beta$i$", 0.2, -10.0, 10.0)), linkedVars(names(loop("i", 21, 40), "betal$i$")),
			// Astros Variables - interdisciplinary inputs
			inputVars(var("alpha", 5.0, -5.0, 10.0)), inputVars(var("mach", 0.75, 0.7, 0.85)),
			inputVars(var("q", 5.0, 4.5, 10.0)),

			// General AVUS variables
			inputVars(var("static pressure", 2116.224, -1.0, 2116.224)),
			inputVars(var("gamma", 1.4, 1.2, 1.5)),

			outputVar("DI", realization(
				// ASTROS Evaluations

				evaluation("LinearPotentialExact", "DIAstrosExacte",
					differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "q"), gradient("DIAstrosExacteg1"))),

				evaluation("LinearPotentialSOA", "DIAstrosSOAe",
					differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "q"), gradient("DIAstrosSOAeg1"))),

				evaluation("LinearPotentialMOA", "DIAstrosMOAe",
					differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "q"), gradient("DIAstrosMOAeg1"))),

				evaluation("LinearPotentialKriging", "DIAstrosKriginge",
					differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "q"), gradient("DIAstrosKrigingeg1"))),

				// AVUS Evaluations
				evaluation("EulerExact", "DIAvusExacte",
					differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "static pressure", "mach"),
						gradient("DIAvusExacteg1"))),

				evaluation("EulerSOA", "DIAvusSOAe",
					differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "static pressure", "mach"),
						gradient("DIAvusSOAeg1"))),

				evaluation("EulerMOA", "DIAvusMOAe",
					differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "static pressure", "mach"),
						gradient("DIAvusMOAeg1"))),

				evaluation("EulerKriging", "DIAvusKriginge",
					differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "static pressure", "mach"),
						gradient("DIAvusKrigingeg1")))

				)), outputVar("LT", realization(
					// ASTROS Evaluations

					evaluation("LinearPotentialExact", "LTAstrosExacte",
						differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "q"), gradient("LTAstrosExacteg1"))),

					evaluation("LinearPotentialSOA", "LTAstrosSOAe",
						differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "q"), gradient("LTAstrosSOAeg1"))),

					evaluation("LinearPotentialMOA", "LTAstrosMOAe",
						differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "q"), gradient("LTAstrosMOAeg1"))),

					evaluation("LinearPotentialKriging", "LTAstrosKriginge",
						differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "q"), gradient("LTAstrosKrigingeg1"))),

					// AVUS Evaluations
					evaluation("EulerExact", "LTAvusExacte",
						differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "static pressure", "mach"),
							gradient("LTAvusExacteg1"))),

					evaluation("EulerSOA", "LTAvusSOAe",
						differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "static pressure", "mach"),
							gradient("LTAvusSOAeg1"))),

					evaluation("EulerMOA", "LTAvusMOAe",
						differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "static pressure", "mach"),
							gradient("LTAvusMOAeg1"))),

					evaluation("EulerKriging", "LTAvusKriginge",
						differentiation(wrt(names(loop("i", 1, 40), "stripL$i$"), "static pressure", "mach"),
							gradient("LTAvusKrigingeg1")))

					)),

			// lpusi = stripL$i$ fidelities

			outputVars(loop("i", 1, 40), "stripL$i$", realization(
				// ASTROS Evaluations

				evaluation("stripL$i$LinearPotentialExact", "stripLAstrosExacte", "AstrosStripLf$i$",
					differentiation(wrt(names(loop("k", 1, 20), "beta$k$"), "alpha", "q"),
						gradient("stripL$i$AstrosExacteg1"))),

				evaluation("stripL$i$LinearPotentialSOA", "stripL$i$AstrosSOAe",
					differentiation(wrt(names(loop("k", 1, 20), "beta$k$"), "alpha", "q"),
						gradient("stripL$i$AstrosSOAeg1"))),

				// AVUS Evaluations
				evaluation("stripL$i$EulerExact", "stripLAvusExacte", "AvusStripLf$i$",
					differentiation(wrt(names(loop("k", 1, 20), "beta$k$"), "alpha", "static pressure", "mach"),
						gradient("stripL$i$AvusExacteg1"))),

				evaluation("stripL$i$EulerSOA", "stripL$i$AvusSOAe",
					differentiation(wrt(names(loop("k", 1, 20), "beta$k$"), "alpha", "static pressure", "mach"),
						gradient("stripL$i$AvusSOAeg1")))
				)),
			// Response Variables

			objectiveVars(var("DIo", "DI", VarInfo.Target.min)),
			constraintVars(var("LTc", "LT", VarInfo.Relation.eq, 1000.0))
		);

		// Printed before configureOptimizationModel attaches the provider evaluators and filters
		// that the declarations above refer to by name.
		System.out.println("Induced Drag optimization model: " + omodel);

		return omodel;

	}

	/**
	 * Configure the Optimization Model
	 * 
	 * @param omodel
	 * @return
	 * @throws Exception
	 */
	private static OptimizationModel configureOptimizationModel(OptimizationModel omodel) throws Exception {

		// Taken from the delegate because this method is static.
		String urlBase = delegate.getWebsterUrl();

		System.out.println("Configuring the astros design variables");
		logger.info("Configuring the astros design variables");
		// ASTROS design vars precede the ASTROS strips, which take beta1..beta20, alpha and q as
		// arguments; likewise the AVUS pass, which adds the linked betal vars, precedes the AVUS
		// strips that take them.
		omodel = (OptimizationModel) configAstrosDV(urlBase, omodel);

		System.out.println("Configuring stripLiLinearPotentialExact");
		logger.info("Configuring stripLiLinearPotentialExact");
		// Attaches the ASTROS evaluator and the AstrosStripLf filters to the stripL exact
		// evaluations declared in the model.
		configstripLiLinearPotentialExact(omodel);

		logger.info("Configuring the AvusDV");
		omodel = (OptimizationModel) configAvusDV(urlBase, omodel);
		logger.info("Configuring stripLiEulerExact");
		System.out.println("Configuring stripLiEulerExact");
		// Attaches the AVUS evaluator and the AvusStripLf filters, with arguments
		// betal21..betal40, alpha, static pressure and mach.
		configstripLiEulerExact(omodel);

		return omodel;
	}

	/**
	 * Configure the Avus MOA induced Drag DI.
	 * 
	 * @param omodel
	 * @param yiA
	 * @param lpusAvusSOA
	 * @return
	 * @throws ContextException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	private OptimizationModel configDIAvusMOA(OptimizationModel omodel, Double yiA[], VarList lpusAvusSOA)
			throws ContextException, InstantiationException, IllegalAccessException {

		// Built from yiA plus the current gamma and mach values, cast to Double, so both vars must
		// hold Double values when this runs.
		InducedDrag idragObj = null;

		try {
			logger.info("DIAvusExact gamma" + omodel.getVarValue("gamma"));
			logger.info("DIAvusExact gamma, mach = " + omodel.getVarValue("gamma") + ", " + omodel.getVarValue("mach"));
			idragObj = new InducedDrag("avusIdrag", yiA, (Double) omodel.getVarValue("gamma"), (Double) omodel
					.getVarValue("mach"));
		} catch (RemoteException e1) {

			e1.printStackTrace();
		}

		// DI value evaluator named DIAvusMOAe, calling evaluateIDrag on idragObj.
		MethodEvaluator iDragMethodEval = new MethodEvaluator("DIAvusMOAe", idragObj, "evaluateIDrag");

		// The caller's list is extended in place: it must hold exactly 40 strip vars on entry,
		// leaving static pressure at index 40 and mach at 41; passing the same list twice would
		// append the pair again and shift those indices.
		lpusAvusSOA.add(omodel.getVar("static pressure"));
		lpusAvusSOA.add(omodel.getVar("mach"));
		logger.info("lpusiEulerExact length = " + lpusAvusSOA.size());
		iDragMethodEval.setVars(lpusAvusSOA);

		// Attached to DI under evaluation EulerMOA, with arguments in the same order as the list:
		// strips, static pressure, mach.
		Var dIvar = operator.var(omodel, "DI", "EulerMOA", iDragMethodEval,
			args(names(loop("k", 1, 40), "stripL$k$"), list("static pressure", "mach")));

		// next, create the evaluator for the gradients
		// first, create the method evaluator that returns that sensitivities
		MethodEvaluator iDragSensitivityMethodEval = new MethodEvaluator("iDragSensitivitiesEvaluator", idragObj,
				"evaluateIDragSensitivities");
		// pass the vars list to the evaluator

		iDragSensitivityMethodEval.setVars(lpusAvusSOA);
		// Gradient vars must follow the wrt order declared for DI's AVUS evaluations: 40 strips,
		// then static pressure, then mach.
		VarList dDIdstripLig1 = new VarList();

		// size() - 2 gives 40 iterations, one per strip; the names run dDIdstripL0..dDIdstripL39,
		// counting from 0.
		for (int i = 0; i < lpusAvusSOA.size() - 2; i++) {
			Var dDIdstripLi = new Var("dDIdstripL" + i, new Filter(new ArrayFilter(i)), iDragSensitivityMethodEval);
			dDIdstripLi.addArgs(lpusAvusSOA);
			logger.info(" dDIDlpusi DI AVUS MOA = " + dDIdstripLi.getValue());
			dDIdstripLig1.add(dDIdstripLi);
		}

		// Element 40 of the sensitivity array is read as the static pressure derivative.
		Var dDIdStaticPressure = new Var("dDIdStaticPressure", new Filter(new ArrayFilter(40)),
				iDragSensitivityMethodEval);
		dDIdStaticPressure.addArgs(lpusAvusSOA);
		dDIdstripLig1.add(dDIdStaticPressure);
		logger.info(" dDIDStatic Pressure DI AVUS MOA = " + dDIdStaticPressure.getValue());

		// Element 41 is read as the mach derivative.
		Var dDIdMach = new Var("dDIdMachPressure", new Filter(new ArrayFilter(41)), iDragSensitivityMethodEval);
		dDIdMach.addArgs(lpusAvusSOA);
		dDIdstripLig1.add(dDIdMach);
		logger.info(" dDIDMach DI AVUS MOA = " + dDIdMach.getValue());

		// the order of the Var list is very important!
		omodel.setGradientVars("DI", "DIAvusMOAe", "DIAvusMOAeg1", dDIdstripLig1);

		return omodel;
	}

	/**
	 * Configure the ASTROS MOA induced Drag DI.
	 * 
	 * @param omodel
	 * @param yiA
	 * @param lpusAstrosSOA
	 * @return
	 * @throws ContextException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	private OptimizationModel configDIAstrosMOA(OptimizationModel omodel, Double yiA[], VarList lpusAstrosSOA)
			throws ContextException, InstantiationException, IllegalAccessException {

		// ASTROS variant: InducedDrag built from yiA alone, without gamma or mach.
		InducedDrag idragObj = new InducedDrag("astrosIdrag", yiA);

		// create the method evaluator that returns the InduceDrag
		MethodEvaluator iDragMethodEval = new MethodEvaluator("DIAstrosMOAe", idragObj, "evaluateIDrag");
		// Extends the caller's list in place so q sits at index 40 after the 40 strips.
		lpusAstrosSOA.add(omodel.getVar("q"));

		iDragMethodEval.setVars(lpusAstrosSOA);

		// Attached to DI under evaluation LinearPotentialMOA, arguments stripL1..stripL40 then q.
		Var DI = operator.var(omodel, "DI", "LinearPotentialMOA", iDragMethodEval,
			args(names(loop("k", 1, 40), "stripL$k$"), list("q")));

		// next, create the evaluator for the gradients
		// first, create the method evaluator that returns the sensitivities
		MethodEvaluator iDragSensitivityMethodEval = new MethodEvaluator("iDragSensitivitiesEvaluator", idragObj,
				"evaluateIDragSensitivities");
		// pass the vars list to the evaluator
		iDragSensitivityMethodEval.setVars(lpusAstrosSOA);

		// Order must match DI's ASTROS wrt list: 40 strips, then q.
		VarList dDIdstripLig1 = new VarList();

		// size() - 1 gives 40 iterations, one per strip, reading array elements 0..39.
		for (int i = 0; i < lpusAstrosSOA.size() - 1; i++) {
			Var dDIdstripLi = new Var("dDIdstripL" + i, new Filter(new ArrayFilter(i)), iDragSensitivityMethodEval);
			dDIdstripLi.addArgs(lpusAstrosSOA);
			logger.info(" dDIDlpusi DI ASTROS MOA = " + dDIdstripLi.getValue());
			dDIdstripLig1.add(dDIdstripLi);
		}
		// A ListFilter at index 40 picks the q entry of the sensitivity result.
		Var dDIdq = new Var("dDIdq", new Filter(new ListFilter(new int[] { 40 })), iDragSensitivityMethodEval);
		dDIdq.addArgs(lpusAstrosSOA);
		dDIdstripLig1.add(dDIdq);

		// the order of the Var list is very important!
		omodel.setGradientVars("DI", "LinearPotentialMOA", "DIAstrosMOAeg1", dDIdstripLig1);

		return omodel;
	}

	/**
	 * Configure the Avus SOA Induced Drag Response
	 * 
	 * @param omodel
	 * @param lpusiEulerExact
	 * @return
	 * @throws RemoteException
	 * @throws ContextException
	 */
	private OptimizationModel configDIAvusSOA(OptimizationModel omodel, VarList lpusiEulerExact)
			throws RemoteException, ContextException {
		// Base point for the SOA evaluator: 40 strip values, then static pressure and mach, the
		// same order as the DI arguments below; the list must hold at least 40 vars with Double
		// values.
		double[] lpusi0 = new double[42];

		for (int i = 0; i < 40; i++) {
			lpusi0[i] = (Double) lpusiEulerExact.get(i).getValue();
		}

		// static pressure and mach number are included in the work flow
		lpusi0[40] = (Double) omodel.getVarValue("static pressure");
		lpusi0[41] = (Double) omodel.getVarValue("mach");

		// The base DI value comes from the evaluator registered as DIAvusExacte, which
		// configDIAvusExact attaches, so that one must be configured first.
		double DI0 = (Double) omodel.getResponseValue("DI", "DIAvusExacte");

		logger.info("DI AVUS SOA = " + DI0);

		logger.info(" lpusiEulerExact size = " + lpusiEulerExact.size());
		logger.info(" DIEulerSOA dDIdStaticPressure = "
				+ omodel.getOutputVar("DI").getPartialDerivatives("static pressure"));
		logger.info(" DIEulerSOA dDIdMach = " + omodel.getOutputVar("DI").getPartialDerivatives("mach"));

		logger.info(" call getPartial Derivatives >>>>> ");

		// Current partial derivatives of DI; the loop that builds gradient evaluators reads 42
		// entries, so the array needs at least 42.
		double[] gradDI0 = omodel.getOutputVar("DI").getPartialDerivatives();

		logger.info("DIAvusExacteg1 gradDI0[0]" + gradDI0[0]);

		for (int i = 0; i < gradDI0.length; i++) {

			logger.info("DI Avus grad0 for SOA " + gradDI0[i]);

		}

		// Built from base point, base value and base gradient.
		SoaEvaluator DISOAe = operator.soaEvaluator(lpusi0, DI0, gradDI0);

		DISOAe.setName("DIAvusSOAe");

		// Attached to DI under evaluation EulerSOA, with arguments matching lpusi0's order.
		Var DISOA = operator.var(omodel, "DI", "EulerSOA", DISOAe,
			args(names(loop("k", 1, 40), "stripL$k$"), list("static pressure", "mach")));

		List<ServiceEvaluator> dDISOAedstripLiqg1 = new ArrayList<ServiceEvaluator>(42);

		// One constant evaluator per argument, built from the text of the gradient value; if
		// gradDI0[40] were 0.5 the evaluator for static pressure would get "0.5". The SOA gradient
		// therefore stays at its base-point values.
		for (int j = 0; j < 42; j++) {
			dDISOAedstripLiqg1.add(operator.evaluator("dDIAvusSOAedstripLqg1", Double.valueOf(gradDI0[j])
					.toString()));
		}

		// Registered as gradient DIAvusSOAeg1 of the evaluator DIAvusSOAe.
		omodel.setGradientEvaluators("DI", "DIAvusSOAe", "DIAvusSOAeg1", dDISOAedstripLiqg1);

		return omodel;
	}

	/**
	 * Configure the Avus Exact Induced Drag Response
	 * 
	 * @param omodel
	 * @param yiA
	 * @param lpusiEulerExact
	 * @return
	 * @throws ContextException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	private OptimizationModel configDIAvusExact(OptimizationModel omodel, Double yiA[], VarList lpusiEulerExact)
			throws ContextException, InstantiationException, IllegalAccessException {
		// Same construction as in configDIAvusMOA, from yiA and the current gamma and mach values.
		InducedDrag idragObj = null;

		try {

			logger.info("DIAvusExact gamma" + omodel.getVarValue("gamma"));
			logger.info("DIAvusExact gamma, mach = " + omodel.getVarValue("gamma") + ", " + omodel.getVarValue("mach"));
			idragObj = new InducedDrag("avusIdrag", yiA, (Double) omodel.getVarValue("gamma"), (Double) omodel
					.getVarValue("mach"));
		} catch (RemoteException e1) {

			e1.printStackTrace();
		}

		// Named DIAvusExacte, the evaluator name declared for evaluation EulerExact and the one
		// configDIAvusSOA reads its base value from.
		MethodEvaluator iDragMethodEval = new MethodEvaluator("DIAvusExacte", idragObj, "evaluateIDrag");

		// Extends the caller's list in place: 40 strip vars on entry, then static pressure at 40
		// and mach at 41.
		lpusiEulerExact.add(omodel.getVar("static pressure"));
		lpusiEulerExact.add(omodel.getVar("mach"));
		logger.info("lpusiEulerExact length = " + lpusiEulerExact.size());
		iDragMethodEval.setVars(lpusiEulerExact);

		// Attached to DI under evaluation EulerExact, arguments ordered like the list.
		Var dIvar = operator.var(omodel, "DI", "EulerExact", iDragMethodEval,
			args(names(loop("k", 1, 40), "stripL$k$"), list("static pressure", "mach")));

		// The sensitivity evaluator shares idragObj and the same 42 vars as the value evaluator.
		MethodEvaluator iDragSensitivityMethodEval = new MethodEvaluator("iDragSensitivitiesEvaluator", idragObj,
				"evaluateIDragSensitivities");
		iDragSensitivityMethodEval.setVars(lpusiEulerExact);

		VarList dDIdstripLig1 = new VarList();

		// 40 iterations, one per strip, reading sensitivity elements 0..39.
		for (int i = 0; i < lpusiEulerExact.size() - 2; i++) {
			Var dDIdstripLi = new Var("dDIdstripL" + i, new Filter(new ArrayFilter(i)), iDragSensitivityMethodEval);
			dDIdstripLi.addArgs(lpusiEulerExact);
			logger.info(" dDIDlpusi DI AVUS Exact = " + dDIdstripLi.getValue());
			dDIdstripLig1.add(dDIdstripLi);
		}

		// Element 40 is the static pressure entry and element 41 the mach entry, matching the list
		// layout.
		Var dDIdStaticPressure = new Var("dDIdStaticPressure", new Filter(new ArrayFilter(40)),
				iDragSensitivityMethodEval);
		dDIdStaticPressure.addArgs(lpusiEulerExact);
		dDIdstripLig1.add(dDIdStaticPressure);
		logger.info(" dDIDStatic Pressure DI AVUS Exact = " + dDIdStaticPressure.getValue());

		Var dDIdMach = new Var("dDIdMachPressure", new Filter(new ArrayFilter(41)), iDragSensitivityMethodEval);
		dDIdMach.addArgs(lpusiEulerExact);
		dDIdstripLig1.add(dDIdMach);
		logger.info(" dDIDMach DI AVUS Exact = " + dDIdMach.getValue());

		// Gradient name DIAvusExacteg1 is the one declared for the EulerExact evaluation of DI.
		omodel.setGradientVars("DI", "DIAvusExacte", "DIAvusExacteg1", dDIdstripLig1);

		return omodel;
	}

	/**
	 * Configure the Astros SOA Induced Drag Response
	 * 
	 * @param omodel
	 * @param lpusiLinearPotentialExact
	 * @return
	 * @throws RemoteException
	 * @throws ContextException
	 */
	private OptimizationModel configDIAstrosSOA(OptimizationModel omodel, VarList lpusiLinearPotentialExact)
			throws RemoteException, ContextException {

		// Base point of 41 entries: 40 strip values, then q at index 40.
		double[] lpusi0 = new double[41];

		for (int i = 0; i < 40; i++) {
			lpusi0[i] = (Double) lpusiLinearPotentialExact.get(i).getValue();
		}
		lpusi0[40] = (Double) omodel.getVarValue("q");

		// Base DI value from the evaluator registered as DIAstrosExacte, which configDIAstrosExact
		// attaches.
		double DI0 = (Double) omodel.getResponseValue("DI", "DIAstrosExacte");

		logger.info("DI ASTROS SOA = " + DI0);

		// The loop that builds gradient evaluators reads 41 entries, so the partial-derivative
		// array needs at least that many.
		double[] gradDI0 = omodel.getOutputVar("DI").getPartialDerivatives();

		logger.info("DIAstrosExacteg1 gradDI0[0]" + gradDI0[0]);
		for (int i = 0; i < gradDI0.length; i++) {

			logger.info("DI Astros grad0 for SOA " + gradDI0[i]);

		}

		SoaEvaluator DISOAe = operator.soaEvaluator(lpusi0, DI0, gradDI0);

		DISOAe.setName("DIAstrosSOAe");

		// Attached to DI under evaluation LinearPotentialSOA, arguments stripL1..stripL40 then q.
		Var DI = operator.var(omodel, "DI", "LinearPotentialSOA", DISOAe,
			args(names(loop("k", 1, 40), "stripL$k$"), list("q")));

		logger.info("lpus1 parameters" + omodel.getVar("stripL1"));
		// Logs the evaluator's dependents to check that the arguments registered as intended.
		logger.info("di get properdependents = " + DI.getEvaluator().getProperDependents().getNames());

		List<ServiceEvaluator> dDISOAedstripLiqg1 = new ArrayList<ServiceEvaluator>(41);

		// 41 constant evaluators, one per argument, from the text of each base gradient value.
		for (int j = 0; j < 41; j++) {
			dDISOAedstripLiqg1.add(operator.evaluator("dDIAstrosSOAedstripLqg1", Double.valueOf(gradDI0[j])
					.toString()));
		}

		omodel.setGradientEvaluators("DI", "DIAstrosSOAe", "DIAstrosSOAeg1", dDISOAedstripLiqg1);

		return omodel;
	}

	/**
	 * Configure the Astros Exact Induced Drag Response
	 * 
	 * @param omodel
	 * @param yiA
	 * @param lpusiLinearPotentialExact
	 * @return
	 * @throws ContextException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	private OptimizationModel configDIAstrosExact(OptimizationModel omodel, Double yiA[],
			VarList lpusiLinearPotentialExact) throws ContextException, InstantiationException, IllegalAccessException {

		// ASTROS InducedDrag built from yiA only.
		InducedDrag idragObj = new InducedDrag("astrosIdrag", yiA);

		// create the method evaluator that returns the InduceDrag
		MethodEvaluator iDragMethodEval = new MethodEvaluator("DIAstrosExacte", idragObj, "evaluateIDrag");

		// Appends q to the caller's list, so it must hold exactly the 40 strip vars on entry.
		lpusiLinearPotentialExact.add(omodel.getVar("q"));

		iDragMethodEval.setVars(lpusiLinearPotentialExact);

		// Attached to DI under evaluation LinearPotentialExact as evaluator DIAstrosExacte.
		Var DI = operator.var(omodel, "DI", "LinearPotentialExact", iDragMethodEval,
			args(names(loop("k", 1, 40), "stripL$k$"), list("q")));

		MethodEvaluator iDragSensitivityMethodEval = new MethodEvaluator("iDragSensitivitiesEvaluator", idragObj,
				"evaluateIDragSensitivities");
		iDragSensitivityMethodEval.setVars(lpusiLinearPotentialExact);

		VarList dDIdstripLig1 = new VarList();

		// 40 iterations, one per strip; q is handled separately after the loop.
		for (int i = 0; i < lpusiLinearPotentialExact.size() - 1; i++) {
			Var dDIdstripLi = new Var("dDIdstripL" + i, new Filter(new ArrayFilter(i)), iDragSensitivityMethodEval);
			dDIdstripLi.addArgs(lpusiLinearPotentialExact);
			logger.info(" dDIDlpusi DI ASTROS Exact = " + dDIdstripLi.getValue());
			dDIdstripLig1.add(dDIdstripLi);
		}
		// Index 40 of the sensitivity result is read as the q derivative.
		Var dDIdq = new Var("dDIdq", new Filter(new ListFilter(new int[] { 40 })), iDragSensitivityMethodEval);
		dDIdq.addArgs(lpusiLinearPotentialExact);
		dDIdstripLig1.add(dDIdq);
		// the order of the Var list is very important!
		omodel.setGradientVars("DI", "DIAstrosExacte", "DIAstrosExacteg1", dDIdstripLig1);

		return omodel;
	}

	/**
	 * Configure the SOA Avus Induced Drag
	 * 
	 * @param amodel
	 * @param lpusiEulerExact
	 * @return
	 * @throws RemoteException
	 * @throws ContextException
	 */
	private VarList configstripLiAvusSOA(ResponseModel amodel, VarList lpusiEulerExact) throws RemoteException,
			ContextException {

		// Input order for the base point: beta1..beta20 at 0..19, alpha at 20, static pressure at
		// 21, mach at 22.
		String[] varNames = new String[23];

		for (int i = 1; i <= 20; i++) {
			varNames[i - 1] = "beta" + i;
		}

		varNames[20] = "alpha";
		// static pressure and mach are also part of x0
		varNames[21] = "static pressure";
		varNames[22] = "mach";

		// x0 follows the order in which the model returns these input values; the gradient indices
		// below assume the order of varNames.
		Object[] desVarsVal = amodel.getInputVars(varNames).getValues().toArray();

		@SuppressWarnings("rawtypes")
		Map<String, double[]> drdx = new HashMap<String, double[]>();

		double[] lpusi = new double[40];

		double[] x0 = new double[desVarsVal.length];

		for (int i = 0; i < desVarsVal.length; i++) {
			x0[i] = (Double) desVarsVal[i];
		}

		// Hard-wired to true here, so this method takes the read branch and needs the
		// lpusiAvus.dat and gradstripLiAvus.dat files that the other branch writes.
		boolean baseRespnGradsSupplied = true;

		// when false, the base responses and gradients are calculated and written as serialized objects
		if (!baseRespnGradsSupplied) {
			// Computes the 40 base strip values from the EulerExact evaluation and their
			// total-derivative gradients, keyed by strip name.
			for (int i = 1; i <= 40; i++) {
				lpusi[i - 1] = (Double) amodel.getResponseValue("stripL" + i, "EulerExact");

				logger.info("avus  value =" + amodel.getVar("stripL" + i).getValue() + " i = " + i);

				double[] dstripLidXj = amodel.getTotalDerivativeGradient("stripL" + i, null);

				logger.info("avus dstripLidX1 value =" + dstripLidXj[0]);

				drdx.put("stripL" + i, dstripLidXj);
			}
			try {
				// Files are written to the working directory; a write failure is printed and the
				// in-memory values are still used.
				FileOutputStream mo = new FileOutputStream("lpusiAvus.dat");
				ObjectOutputStream oos1 = new ObjectOutputStream(mo);
				oos1.writeObject(lpusi);
				oos1.close();

				FileOutputStream mgo = new FileOutputStream("gradstripLiAvus.dat");
				@SuppressWarnings("resource")
				ObjectOutputStream oos2 = new ObjectOutputStream(mgo);

				oos2.writeObject(drdx);
				oos2.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// otherwise they are read from the serialized objects
		else {
			// A failed read stops the configuration, since the SOA evaluators below need lpusi and
			// the gradients in drdx.
			try {
				// A missing or unreadable file ends configuration with a ContextException.
				FileInputStream fin1 = new FileInputStream("lpusiAvus.dat");
				ObjectInputStream ois1 = new ObjectInputStream(fin1);
				lpusi = (double[]) ois1.readObject();
				ois1.close();

				FileInputStream fin2 = new FileInputStream("gradstripLiAvus.dat");
				ObjectInputStream ois2 = new ObjectInputStream(fin2);
				drdx = (Map<String, double[]>) ois2.readObject();
				ois2.close();
			} catch (Exception e) {
				throw new ContextException(e);
			}

		}

		// next we use the gradient information to configure the SoaEvaluator
		// for performance purposes we'll create a new List for the AVUS SoaEvaluators

		VarList lpusAvusSOA = new VarList(40);
		// For strip k: base value lpusi[k-1] and its gradient from drdx; a missing key gives a
		// null gradient.
		for (int k = 1; k <= 40; k++) {
			double[] gradf0 = drdx.get("stripL" + k);

			logger.info("AVUS STRIP_L used for SOA stripLi = " + lpusi[k - 1] + ", k = " + k);

			// First-order evaluator around x0, built from the strip's base value and gradient.
			SoaEvaluator eval = operator.soaEvaluator(x0, lpusi[k - 1], gradf0);

			eval.setName("stripL" + k + "AvusSOAe");

			// Attached to stripL(k) under evaluation stripL(k)EulerSOA, with arguments
			// beta1..beta20, alpha, static pressure, mach, the order of x0.
			lpusAvusSOA.add(operator.var(amodel, "stripL" + k, "stripL" + k + "EulerSOA", eval,
				args(names(loop("j", 1, 20), "beta$j$"), list("alpha", "static pressure", "mach"))));

			List<ServiceEvaluator> dstripLiSOAedBetajg1 = new ArrayList<ServiceEvaluator>(21);

			// Constant gradient evaluators for the betas use gradf0[0..19]; their names count from
			// 0, so beta1's is ...AvusSOAedBeta0g1.
			for (int j = 0; j < 20; j++) {
				dstripLiSOAedBetajg1.add(operator.evaluator("dstripL" + k + "AvusSOAedBeta" + j + "g1",
						Double.valueOf(gradf0[j]).toString()));
				logger.info("AVUS dSTRIP_LdBeta used for SOA stripLi = " + gradf0[j]);
			}
			// Indices 20, 21 and 22 are taken as alpha, static pressure and mach, so gradf0 needs
			// at least 23 entries in varNames order.
			dstripLiSOAedBetajg1
					.add(operator.evaluator("dstripL" + k + "AvusSOAedAlphag1", Double.valueOf(gradf0[20])
							.toString()));
			logger.info("AVUS dSTRIP_LdAlpha used for SOA stripLi = " + gradf0[20]);
			dstripLiSOAedBetajg1.add(operator.evaluator("dstripL" + k + "AvusSOAedStaticPressureg1",
				Double.valueOf(gradf0[21]).toString()));
			logger.info("AVUS dSTRIP_LdStaticPressure used for SOA stripLi = " + gradf0[21]);
			dstripLiSOAedBetajg1.add(operator.evaluator("dstripL" + k + "AvusSOAedMachg1", Double.valueOf(
				gradf0[22]).toString()));
			logger.info("AVUS dSTRIP_LdMach used for SOA stripLi = " + gradf0[22]);

			// Registered as gradient stripL(k)AvusSOAeg1 of evaluator stripL(k)AvusSOAe.
			amodel.setGradientEvaluators("stripL" + k, "stripL" + k + "AvusSOAe", "stripL" + k + "AvusSOAeg1",
				dstripLiSOAedBetajg1);
		}
		// Holds the 40 new SOA strip vars in order stripL1..stripL40.
		return lpusAvusSOA;
	}

	/**
	 * Configure the finite-difference gradients of the Euler exact strip lift vars
	 * 
	 * @param amodel
	 * @param lpusiEulerExact
	 * @return
	 * @throws VarException
	 * @throws ContextException
	 */
	private VarModel configdstripLidXiEulerExact(VarModel amodel, VarList lpusiEulerExact) throws VarException,
			ContextException {

		// configures the gradients for the vars

		String varEvalName = "stripLAvusExacte";
		// Printing stripL1 requires the AVUS strip vars to exist already.
		System.out.println("stripL1 evaluators = " + operator.outputVar(amodel, "stripL1"));

		ServiceEvaluator stripLe = operator.outputVar(amodel, "stripL1").getEvaluator("stripLAvusExacte");

		String wrtName = "";
		String gradientName = "";
		// For strip j, 23 finite-difference evaluators with step 0.1: beta1..beta20, alpha, static
		// pressure, mach, the order the SOA configuration reads gradients in.
		for (int j = 1; j <= 40; j++) {
			List<ServiceEvaluator> fdEvals = new ArrayList<ServiceEvaluator>(21);
			for (int i = 1; i <= 20; i++) {
				wrtName = "beta" + i;
				fdEvals.add(new FiniteDifferenceEvaluator("dstripLAvusExactedBeta" + i + "e1", amodel
						.getOutputVar("stripL" + j), 0.1, new String[] { wrtName }));
			}
			fdEvals.add(new FiniteDifferenceEvaluator("dstripLAvusExactedAlphae1", amodel
					.getOutputVar("stripL" + j), 0.1, new String[] { "alpha" }));
			fdEvals.add(new FiniteDifferenceEvaluator("dstripLAvusExactedQe1", amodel.getOutputVar("stripL" + j),
					0.1, new String[] { "static pressure" }));
			fdEvals.add(new FiniteDifferenceEvaluator("dstripLAvusExactedQe1", amodel.getOutputVar("stripL" + j),
					0.1, new String[] { "mach" }));

			// stripL(j)AvusExacteg1 is the gradient name declared for the AVUS exact evaluation of
			// each strip.
			gradientName = "stripL" + j + "AvusExacteg1";

			// Registered against evaluator name stripLAvusExacte, which configstripLiEulerExact
			// gives the AVUS task evaluator.
			amodel.setGradientEvaluators("stripL" + j, varEvalName, gradientName, fdEvals);

		}
		return amodel;
	}

	/**
	 * Configure the vars using the EulerExact output info to be extracted from the AVUS context
	 * 
	 * @param amodel VarModel
	 * @return VarList
	 * @throws ContextException
	 * @throws IOException
	 */
	private static VarList configstripLiEulerExact(VarModel amodel) throws ContextException, IOException {

		Task avusTask = getAvusTask();
		ServiceEvaluator avusEvaluator = avusTask.getEvaluator();
		// The name must match the evaluator name declared for each stripL(i)EulerExact evaluation.
		avusEvaluator.setName("stripLAvusExacte");

		// this filter extracts the strip_L results from the context of the exertion
		ExertionFilter exertFilter = new ExertionFilter("run Avus", "out/value/AVUS/OUTPUT/STRIP_L");

		ContextFilter ctxtFilter = new ContextFilter("avusTaskContext", "out/value/AVUS/OUTPUT/STRIP_L");

		// Reads the windAxisLpus field of the AvusOutput found at the exertion path.
		ObjectFieldFilter objFilter = new ObjectFieldFilter("windAxisLpus");

		// this is a list of string filters, each returning one lpus(i) for i = 1, ..., 40
		List<Filter> plFlpusi = new ArrayList<Filter>(40);

		int k = 1;
		for (int i = 0; i < 40; i++) {
			// Filter AvusStripLf(k) takes list element k-1; the names match those declared for the
			// AVUS exact evaluations.
			plFlpusi.add(new Filter("AvusStripLf" + k, exertFilter, objFilter, new ListFilter(new int[] { i })));
			k++;
		}

		// AVUS strips take the linked betal21..betal40 rather than beta1..beta20, so beta changes
		// reach them through the Jep evaluators set in configureAvusLinkedVariables.
		VarList lpusi = operator.vars(amodel, names(loop("i", 1, 40), "stripL$i$"), avusEvaluator, plFlpusi, 
				args(names(loop("k", 21, 40), "betal$k$"), list("alpha"),
				list("static pressure"), list("mach")));

		return lpusi;
	}

	private static Task getAvusTask() throws ContextException, IOException {
		Context avusContext = getAVUSContext();

		// Provider name comes from a property, with a built-in default when it is absent.
		String providerName = delegate.getProperty("requestor.avusprovider.name", "Engineering-Avus-MAC_DNA");

		// Remote method executeAvus on AvusRemoteInterface at the named provider.
		NetSignature avusMethod = new NetSignature("executeAvus", AvusRemoteInterface.class, providerName);

		NetTask avusTask = null;

		try {
			// The task name "run Avus" is the one the AVUS exertion filters look up.
			avusTask = new NetTask("run Avus", avusMethod);
		} catch (SignatureException e) {
			e.printStackTrace();
		}

		avusTask.setContext(avusContext);

		return avusTask;
	}

	/**
	 * Assembles the AVUS task context: each optional file property that is set becomes a URL under
	 * base/avus input path at its own input path.
	 */
	private static Context getAVUSContext() throws ContextException, IOException {

		String basedataURL = delegate.getWebsterUrl();
		String avusPath = delegate.getProperty("requestor.avus.input.path");

		String dataURL = basedataURL + "/" + avusPath;

		System.out.println("dataURL = " + dataURL);

		ServiceContext context = new ServiceContext("AvusContext", "AvusContext");

		String bcInputFileName = delegate.getProperty("requestor.bcinfile");
		URL mURL = null;

		logger.info("AVUS bcInputFileName = " + bcInputFileName);
		// An unset property skips its entry; the name is taken as a file path relative to the data
		// URL.
		if (bcInputFileName != null) {
			File bcInputFile = new File(bcInputFileName);
			mURL = createURL(bcInputFile, dataURL);

			context.putValue("in/value/AVUS/BCFILE", mURL, avusBCDT);
			logger.info(">>>BCDATA url " + dataURL);
		}

		String bcGen2InputFileName = delegate.getProperty("requestor.bcgen2infile");

		// Writes the same BCFILE path as bcinfile, so when both properties are set this later
		// value replaces the earlier one.
		if (bcGen2InputFileName != null) {
			File bcGen2InputFile = new File(bcGen2InputFileName);
			mURL = createURL(bcGen2InputFile, dataURL);

			context.putValue("in/value/AVUS/BCFILE", mURL, avusBCDT);
		}

		String jobInputFileName = delegate.getProperty("requestor.jobinfile");
		logger.info("AVUS jobInputFileName = " + jobInputFileName);
		if (jobInputFileName != null) {
			File jobInputFile = new File(jobInputFileName);
			mURL = createURL(jobInputFile, dataURL);
			context.putValue("in/value/AVUS/JOBFILE", mURL, avusJobDT);
		}

		System.out.println("restartfilejob = " + delegate.getProperty("requestor.jobrestartfile"));

		String jobRestartFileName = delegate.getProperty("requestor.jobrestartfile");

		if (jobRestartFileName != null) {
			File jobRestartFile = new File(jobRestartFileName);
			mURL = createURL(jobRestartFile, dataURL);
			context.putValue("in/value/AVUS/RESTARTFILE", mURL, avusJobDT);
		}

		String gridInputFileName = delegate.getProperty("requestor.gridinfile");
		if (gridInputFileName != null) {
			File gridInputFile = new File(gridInputFileName);
			mURL = createURL(gridInputFile, dataURL);
			context.putValue("in/value/AVUS/GRIDFILE", mURL, avusGridDT);
		}

		String oldrestartInputFileName = delegate.getProperty("requestor.oldrestartinfile");
		if (oldrestartInputFileName != null) {
			File oldrestartInputFile = new File(oldrestartInputFileName);
			mURL = createURL(oldrestartInputFile, dataURL);

			context.putValue("in/value/AVUS/OLDRESTARTFILE", mURL, avusOldRestartDT);
		}

		String tapInputFileName = delegate.getProperty("requestor.tapinfile");
		if (tapInputFileName != null) {
			File tapInputFile = new File(tapInputFileName);
			mURL = createURL(tapInputFile, dataURL);

			context.putValue("in/value/AVUS/TAPFILE", mURL, avusTapDT);
		}

		String tripInputFileName = delegate.getProperty("requestor.tripinfile");
		if (tripInputFileName != null) {
			File tripInputFile = new File(tripInputFileName);
			mURL = createURL(tripInputFile, dataURL);

			context.putValue("in/value/AVUS/TRIPFILE", mURL, avusTripDT);
		}

		String lpusPPInputFileName = delegate.getProperty("requestor.avus.postprocesslpus");

		if (lpusPPInputFileName != null) {
			File lpusPPInputFile = new File(lpusPPInputFileName);
			mURL = createURL(lpusPPInputFile, dataURL);
			logger.info("postprocesslpus url = " + mURL);

			context.putValue("in/value/AVUS/STRIP_LPP", mURL, avusPostProcessingDT);
		}

		// requestor.avus.baselpus must be set, since new File(null) throws NullPointerException.
		File avusOutputFile = new File(delegate.getProperty("requestor.avus.baselpus"));

		// Parsed from a local file and placed at the output path, so the context holds a STRIP_L
		// result before the task runs.
		AvusOutput avusOut = new AvusOutput(avusOutputFile);
		System.out.println(">>>>>>>>>>>>>> avusOut windaxis Lift = " + avusOut.getWindAxisLift());

		System.out.println("avusOutput = " + avusOutputObjectDT);

		// Same path the AVUS exertion filter reads.
		context.putValue("out/value/AVUS/OUTPUT/STRIP_L", avusOut, avusOutputObjectDT);

		return context;
	}

	/**
	 * Configure the Astros SOA Induced Drag
	 * 
	 * @param amodel
	 * @param lpusiLinearPotentialExact
	 * @return
	 * @throws RemoteException
	 * @throws ContextException
	 */
	private VarList configstripLiAstrosSOA(ResponseModel amodel, VarList lpusiLinearPotentialExact)
			throws RemoteException, ContextException {

		// Input order for the ASTROS base point: beta1..beta20 at 0..19, alpha at 20, q at 21.
		String[] varNames = new String[22];

		for (int i = 1; i <= 20; i++) {
			varNames[i - 1] = "beta" + i;
		}

		varNames[20] = "alpha";
		varNames[21] = "q";

		Object[] desVarsVal = amodel.getInputVars(varNames).getValues().toArray();

		@SuppressWarnings("rawtypes")
		Map<String, double[]> drdx = new HashMap<String, double[]>();

		double[] lpusi = new double[40];

		// we require these values to calculate the Soa Evaluator
		double[] x0 = new double[desVarsVal.length];

		for (int i = 0; i < desVarsVal.length; i++) {
			x0[i] = (Double) desVarsVal[i];
		}

		// Hard-wired to false here, so this method recomputes the base values and gradients and
		// writes lpusiAstros.dat and gradstripLiAstros.dat.
		boolean baseRespnGradsSupplied = false;

		// when false, the base responses and gradients are calculated and written as serialized objects
		if (!baseRespnGradsSupplied) {
			logger.info("Calculating the base response & grad info and writing serialized objects ");
			for (int i = 1; i <= 40; i++) {
				// Base strip value from the LinearPotentialExact evaluation of stripL(i).
				lpusi[i - 1] = (Double) amodel.getResponseValue("stripL" + i, "LinearPotentialExact");
				// Total-derivative gradient of strip i, stored under its name for the SOA
				// evaluators below.
				double[] dstripLidXj = amodel.getTotalDerivativeGradient("stripL" + i, null);

				for (int jk = 0; jk < dstripLidXj.length; jk++) {
					logger.info("dstripL" + i + "/dDV" + jk + " value = " + dstripLidXj[jk]);

				}

				drdx.put("stripL" + i, dstripLidXj);
			}
			try {
				// A write failure is printed and the computed values are still used.
				FileOutputStream mo = new FileOutputStream("lpusiAstros.dat");
				ObjectOutputStream oos1 = new ObjectOutputStream(mo);
				oos1.writeObject(lpusi);
				oos1.close();

				FileOutputStream mgo = new FileOutputStream("gradstripLiAstros.dat");
				@SuppressWarnings("resource")
				ObjectOutputStream oos2 = new ObjectOutputStream(mgo);

				oos2.writeObject(drdx);
				oos2.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else {
			// otherwise they are read from the serialized objects
			try {
				logger.info("Retrieving the base response & grad info from serialized object - lpusiAstros.dat and gradstripLiAstros.dat");
				// A missing or unreadable file ends configuration with a ContextException.
				FileInputStream fin1 = new FileInputStream("lpusiAstros.dat");
				ObjectInputStream ois1 = new ObjectInputStream(fin1);
				lpusi = (double[]) ois1.readObject();
				ois1.close();

				FileInputStream fin2 = new FileInputStream("gradstripLiAstros.dat");
				ObjectInputStream ois2 = new ObjectInputStream(fin2);
				drdx = (Map<String, double[]>) ois2.readObject();
				ois2.close();
			} catch (Exception e) {
				throw new ContextException(e);
			}

		}

		// next we use the gradient information to configure the SoaEvaluator
		// for performance purposes we'll create a new List for the ASTROS SoaEvaluators

		VarList lpusAstrosSOA = new VarList(40);

		// For strip k: base value lpusi[k-1] and its gradient from drdx.
		for (int k = 1; k <= 40; k++) {
			double[] gradf0 = drdx.get("stripL" + k);

			logger.info("ASTROS STRIP_L used for SOA stripLi = " + lpusi[k - 1] + ", k = " + k);

			SoaEvaluator eval = operator.soaEvaluator(x0, lpusi[k - 1], gradf0);

			eval.setName("stripL" + k + "AstrosSOAe");

			// Attached under evaluation stripL(k)LinearPotentialSOA with arguments beta1..beta20,
			// alpha, q, the order of x0.
			lpusAstrosSOA.add(operator.var(amodel, "stripL" + k, "stripL" + k + "LinearPotentialSOA", eval,
				args(names(loop("j", 1, 20), "beta$j$"), list("alpha"), list("q"))));

			List<ServiceEvaluator> dstripLiSOAedBetajg1 = new ArrayList<ServiceEvaluator>(22);

			// Beta gradients come from gradf0[0..19], with names counting from 0.
			for (int j = 0; j < 20; j++) {
				dstripLiSOAedBetajg1.add(operator.evaluator("dstripL" + k + "AstrosSOAedBeta" + j + "g1",
						Double.valueOf(gradf0[j]).toString()));
				logger.info("ASTROS dSTRIP_LdBeta used for SOA stripLi = " + gradf0[j]);
			}
			dstripLiSOAedBetajg1
					.add(operator.evaluator("dstripL" + k + "AstrosSOAedAlphag1", Double.valueOf(gradf0[20])
							.toString()));
			logger.info("ASTROS dSTRIP_LdAlpha used for SOA stripLi = " + gradf0[20]);
			// gradf0[20] is taken as alpha and gradf0[21] as q, so the gradient needs at least 22
			// entries in varNames order.
			dstripLiSOAedBetajg1.add(operator.evaluator("dstripL" + k + "AstrosSOAedqg1", Double.valueOf(
				gradf0[21]).toString()));
			logger.info("ASTROS dSTRIP_LdQdp used for SOA stripLi = " + gradf0[21]);

			// set the gradient evaluators
			amodel.setGradientEvaluators("stripL" + k, "stripL" + k + "AstrosSOAe", "stripL" + k + "AstrosSOAeg1",
				dstripLiSOAedBetajg1);
		}
		// Holds the 40 ASTROS SOA strip vars in order stripL1..stripL40.
		return lpusAstrosSOA;
	}

	/**
	 * Configures finite-difference (step 0.1) gradients for the linear potential exact strip lift vars.
	 * 
	 * @param amodel
	 * @param lpusiLinearPotentialExact
	 * @return
	 * @throws VarException
	 * @throws ContextException
	 */
	private VarModel configdstripLidXiLinearPotentialExact(VarModel amodel, VarList lpusiLinearPotentialExact)
			throws VarException, ContextException {

		String varEvalName = "stripLAstrosExacte";

		ServiceEvaluator stripLe = operator.outputVar(amodel, "stripL1").getEvaluator("stripLAstrosExacte");

		String wrtName = "";
		String gradientName = "";
		// For strip j, 22 finite-difference evaluators: beta1..beta20, then alpha, then q.
		for (int j = 1; j <= 40; j++) {
			List<ServiceEvaluator> fdEvals = new ArrayList<ServiceEvaluator>(21);
			for (int i = 1; i <= 20; i++) {
				wrtName = "beta" + i;
				fdEvals.add(new FiniteDifferenceEvaluator("dstripLAstrosExactedBeta" + i + "e1", amodel.getOutputVar("stripL"
						+ j), 0.1, new String[] { wrtName }));
			}
			fdEvals.add(new FiniteDifferenceEvaluator("dstripLAstrosExactedAlphae1", amodel.getOutputVar("stripL" + j), 0.1,
					new String[] { "alpha" }));
			fdEvals.add(new FiniteDifferenceEvaluator("dstripLAstrosExactedQe1", amodel.getOutputVar("stripL" + j), 0.1,
					new String[] { "q" }));

			// stripL(j)AstrosExacteg1 is the gradient name declared for each ASTROS exact strip
			// evaluation.
			gradientName = "stripL" + j + "AstrosExacteg1";

			// Registered against evaluator name stripLAstrosExacte, set on the ASTROS task
			// evaluator by configstripLiLinearPotentialExact.
			amodel.setGradientEvaluators("stripL" + j, varEvalName, gradientName, fdEvals);

		}
		return amodel;
	}

	/**
	 * Configure the spanlift vars using the lift output vector, to be extracted from the ASTROS context
	 * 
	 * @param amodel
	 * @return
	 * @throws ContextException
	 */
	private static VarList configstripLiLinearPotentialExact(VarModel amodel) throws ContextException {

		Task astrosTask = getAstrosTask();

		ServiceEvaluator astrosEvaluator = astrosTask.getEvaluator();
		// Must match the evaluator name declared for each stripL(i)LinearPotentialExact
		// evaluation.
		astrosEvaluator.setName("stripLAstrosExacte");

		// first, extract the caddb spanlift output object
		ExertionFilter exertFilter = new ExertionFilter("run Astros", "in/value/ASTROS/CADDB/QUERY");

		// next, extract the qrt object
		ArrayFilter caddbAF = new ArrayFilter(0);
		// Chain after the exertion filter: element 0 of the query array, its queryResultTable
		// field, the table entry selected by ObjectTableFilter(0, "SpanLift Object"), that
		// object's stripLAppliedL field, then one list element per strip.
		ObjectFieldFilter qrTableObjF = new ObjectFieldFilter("queryResultTable");
		ObjectTableFilter otf = new ObjectTableFilter(0, "SpanLift Object");
		ObjectFieldFilter objFilter = new ObjectFieldFilter("stripLAppliedL");

		List<Filter> plFlpusi = new ArrayList<Filter>(40);

		int k = 1;
		for (int i = 0; i < 40; i++) {
			// Filter AstrosStripLf(k) takes element k-1; the names match the ASTROS exact
			// declarations.
			plFlpusi.add(new Filter("AstrosStripLf" + k, exertFilter, caddbAF, qrTableObjF, otf, objFilter,
				new ListFilter(new int[] { i })));
			k++;
		}

		// Registers stripL1..stripL40 with arguments beta1..beta20, alpha and q.
		VarList lpusi = operator.vars(amodel, names(loop("i", 1, 40), "stripL$i$"), astrosEvaluator, plFlpusi,
			args(names(loop("k", 1, 20), "beta$k$"), list("alpha"), list("q")));

		return lpusi;
	}

	private static Task getAstrosTask() throws ContextException {
		Context astrosContext = getASTROSContext();

		// The property value, or its default, passes through Sorcer.getActualName before use.
		String providerName = Sorcer.getActualName(delegate.getProperty("requestor.provider.name", "AstrosProvider"));

		NetSignature astrosMethod = new NetSignature("executeAstros", AstrosRemoteInterface.class, providerName);

		NetTask astrosTask = null;
		try {
			// The task name "run Astros" is the one the ASTROS exertion filters look up.
			astrosTask = new NetTask("run Astros", astrosMethod);
		} catch (SignatureException e) {

			e.printStackTrace();
		}

		astrosTask.setContext(astrosContext);

		return astrosTask;
	}

	/**
	 * Return the Astros Context
	 * 
	 * @return
	 * @throws ContextException
	 */
	private static Context getASTROSContext() throws ContextException {

		String basedataURL = delegate.getWebsterUrl();
		String astrosPath = delegate.getProperty("requestor.astros.input.path");

		// CADDB query for the span lift
		List<String> caddbprja = new ArrayList<String>();
		// Single projected column for the span lift query.
		caddbprja.add("ACID");

		CADDBQuery cdbq0 = new CADDBQuery("SPANLIFT", caddbprja, "SPANLIFT COMPUTATION");

		// Conditions are CAERO6 EQ 101, AND BCID EQ 1, AND SUBCASE EQ 2, with operators and types
		// given as four-character padded strings.
		cdbq0.recond("CAERO6", "EQ  ", "101", "INT ");
		cdbq0.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq0.resetc("AND", "SUBCASE", "EQ  ", "2", "INT ");

		List<CADDBQuery> caddbqobjs = new ArrayList<CADDBQuery>();
		caddbqobjs.add(cdbq0);

		// Placed in the context as a one-element array, which the strip filters index with
		// ArrayFilter(0).
		CADDBQuery[] caddbqa = new CADDBQuery[caddbqobjs.size()];
		caddbqobjs.toArray(caddbqa);

		Context context = new ServiceContext("AstrosContext", "AstrosContext");

		// Main input and BDF1 files are optional; an unset property leaves its entry out of the
		// context.
		String astrosMainInputFileName = delegate.getProperty("requestor.inputfile", null);
		File astrosMainInputFile = astrosMainInputFileName != null ? new File(astrosMainInputFileName) : null;
		String astrosbdf1InputFileName = delegate.getProperty("requestor.bdf1", null);
		File astrosbdf1InputFile = astrosbdf1InputFileName != null ? new File(astrosbdf1InputFileName) : null;

		String dataURL = basedataURL + "/" + astrosPath;
		System.out.println("dataURL = " + dataURL);

		URL mURL = null;

		if (astrosMainInputFile != null) {
			mURL = createURL(astrosMainInputFile, dataURL);
			System.out.println("mURL, mainInputDT" + mURL + " ," + mainInputDT);
			Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT", mURL, mainInputDT);

		}

		if (astrosbdf1InputFile != null) {
			URL bdfURL = createURL(astrosbdf1InputFile, dataURL);

			Contexts.putInValue(context, "in/value/ASTROS/BDF1/INPUT", bdfURL, bdfInputDT);

		}

		// The query is stored at the input path the ASTROS strip filters read back from.
		Contexts.putInValue(context, "in/value/ASTROS/CADDB/QUERY", caddbqa, caddbQueryDT);

		System.out.println("astrosInpTxt = " + mainInputDT);
		return context;

	}

	/**
	 * Create a URL
	 * 
	 * @param fileName
	 * @param base
	 * @return
	 */
	public static URL createURL(File fileName, String base) {
		URL dataURL = null;
		try {
			// Joins base, a slash and the File's string form, so base B and file f give B/f.
			dataURL = new URL(base + "/" + fileName);
		} catch (MalformedURLException e) {
			// On a malformed URL the trace is printed and null is returned.
			System.out.println("Cannot create URLNode with filename = " + fileName + " base = " + base);
			e.printStackTrace();
		}
		return dataURL;
	}

	/**
	 * Configure the Sensitivities
	 * 
	 * @param model
	 * @return
	 * @throws RemoteException
	 * @throws ContextException
	 * @throws EvaluationException
	 */
	private ResponseModel configureSensitivities(ResponseModel model) throws RemoteException, ContextException,
			EvaluationException {

		return null;
	}

	/**
	 * Do Parametric Analysis
	 * 
	 * @return
	 * @throws Exception
	 */
	public OptimizationModel doParametricAnalysis() throws Exception {
		// Builds and configures the full optimization model before evaluating the parametric
		// table.
		OptimizationModel omodel = getOptimizationModel();

		String urlBase = delegate.getWebsterUrl();
		String avusInputDirName = delegate.getProperty("requestor.avus.input.path");
		// Table names come from requestor.parmtablefile; the output table adds the prefix "OutPut"
		// in the same directory, and an unset property yields names containing "null".
		String paramTableFN = delegate.getProperty("requestor.parmtablefile");
		String paramTableFNOut = "OutPut" + paramTableFN;
		URL paramTableURL = new URL(urlBase + "/" + avusInputDirName + "/" + paramTableFN);
		URL outparamTableURL = new URL(urlBase + "/" + avusInputDirName + "/" + paramTableFNOut);
		System.out.println("avus ParamTable URL = " + paramTableURL);

		System.out.println("requestor.parametric.in.table.url: " + paramTableURL);
		System.out.println("requestor.parametric.out.table.url: " + outparamTableURL);

		logger.info("requestor.parametric.in.table.url: " + paramTableURL);
		logger.info("requestor.parametric.out.table.url: " + outparamTableURL);

		// Input and response tables use ", " as separator.
		Table pt = table(parametricTable(paramTableURL.toString(), ", "), responseTable(outparamTableURL.toString(),
			", "));

		// parallel
		ParametricModel.Strategy pst = par(sig("getOptimizationModel", AstrosIDragOptiModel.class), queue(1),
			pool(Modeling.ParType.THREAD, 1, 1.0f));

		// serial
		ParametricModel.Strategy sst = seq(sig("getOptimizationModel", AstrosIDragOptiModel.class), queue(1),
			Modeling.ParType.THREAD);

		// Evaluated with the parallel strategy: getOptimizationModel as signature, queue size 1, a
		// thread pool with parameters 1 and 1.0f.
		ResponseContext mc = new ParametricContext(pt, pst);
		// The model returns the evaluated context, cast to ParametricContext to read its URLs and
		// output table.
		ParametricContext pc = (ParametricContext) omodel.evaluate(mc);

		logger.info("in URL: " + pc.getInURL());
		logger.info("out URL: " + pc.getOutURL());
		logger.info("out table: " + pc.getOutTable());
		return omodel;
	}

}
