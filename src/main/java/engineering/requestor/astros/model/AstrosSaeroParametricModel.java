/*
 * Builds and wires a parametric model named "Saero" whose two inputs, mach and q, feed one ASTROS
 * remote evaluation that yields four CMX outputs. getParametricModel is the entry point:
 * defineParametricModel declares the variables, then configureParametricModel first makes mach and
 * q persist into the ASTROS input file and then attaches the remote task and extraction filters to
 * the outputs. Paths, file names and the provider name all come from the shared static delegate,
 * whose construction loads the properties file. The CADDB query placed in the task context sits at
 * the same context path that the output filters later read from.
 */
package engineering.requestor.astros.model;

import engineering.core.EngineeringConstants;
import engineering.core.EngineeringDataFormats;
import engineering.provider.astros.AstrosRemoteInterface;
import engineering.provider.caddb.CADDBConstants;
import engineering.provider.caddb.CADDBQuery;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import sorcer.core.SorcerConstants;
import sorcer.core.context.Contexts;
import sorcer.core.context.ServiceContext;
import sorcer.core.context.model.var.ParametricModel;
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
import sorcer.vfe.ServiceEvaluator;
import sorcer.vfe.Var;
import sorcer.vfe.filter.ArrayFilter;
import sorcer.vfe.filter.BasicFileFilter;
import sorcer.vfe.filter.ExertionFilter;
import sorcer.vfe.filter.ObjectFieldFilter;
import sorcer.vfe.filter.ObjectTableFilter;
import sorcer.vfe.filter.PatternFilter;
import sorcer.vfe.util.VarList;
import sorcer.vo.operator;

public class AstrosSaeroParametricModel extends SorcerRequestor	implements SorcerConstants, CADDBConstants, EngineeringConstants, EngineeringDataFormats {

	private static final String mainInputDT = Sorcer.getProperty("engineering.astros.mainInputTxt");
	private static final String caddbQueryDT = Sorcer.getProperty("engineering.caddb.query");
	private static Logger logger = Log.getTestLog();

	public AstrosSaeroParametricModel() {
		try {
			// pass in the requestor.properties file using -Drequestor.properties=path/to/my.properties
			String fileName = System.getProperty("requestor.properties");
			// A missing system property throws an unchecked exception, which the catch below does
			// not handle. A ConfigurationException from loading is rethrown unchecked, so
			// construction fails too.
			if(fileName == null) {
				throw new RuntimeException("No properties file available!");
			}
			
			System.out.println("loading properties from file named: " + fileName);
			loadProperties(fileName);
			System.out.println("properties loaded are: " + props);
						
		} catch (ConfigurationException e) {
			throw new RuntimeException(e);
		}
		System.out.println("PROPS = " + props);
	}

	public static SorcerRequestor delegate = new AstrosSaeroParametricModel();

	
	/**
	 * @see SorcerRequestor#run(java.lang.String[])
	 */
	protected void run(String... args) throws Exception {
	}
	
	private static VarModel configAstrosDV(String urlBase, VarModel rmodel) throws MalformedURLException, EvaluationException {

		// Input directory and main input file name together locate the ASTROS input file under the
		// web server base URL, giving urlBase/dir/file.
		String astrosInputDirName = delegate.getProperty("requestor.astros.input.path");
		String astrosInputFile1 = delegate.getProperty("requestor.inputfile");
		
		URL astrosInput1URL = new URL(urlBase+"/"+astrosInputDirName+"/"+astrosInputFile1);

		System.out.println("configuring mach");
		// mach and q use the same pattern arguments except the fourth, 3 versus 4, so each is
		// written to its own position in the same file and separated by ",".
		PatternFilter.FormattedPattern machp = 
			new BasicFileFilter.BasicPattern("mach", "File", "Double", 29, 3, ",");
		// With "%8.3f" the value 0.9 is written as "   0.900", always eight characters wide with
		// three decimals.
		machp.setFormatSpecifier("%8.3f");
		
		PatternFilter.FormattedPattern qp = new BasicFileFilter.BasicPattern("q", "File", "Double", 29, 4, ",");
		qp.setFormatSpecifier("%8.3f");

		BasicFileFilter machbff = new BasicFileFilter("AstrosMachFF", astrosInput1URL, machp);
		BasicFileFilter qbff = new BasicFileFilter("AstrosQDPFF", astrosInput1URL, qp);

		// persist mach and q into the ASTROS input file
		try {
			// Once a persister is set, values assigned to mach or q are written into the input
			// file that ASTROS reads, which is how the design variables reach the remote run; a
			// missing var is only printed, not rethrown.
			rmodel.getVar("mach").setPersister(machbff);
			rmodel.getVar("q").setPersister(qbff);
		} catch (ContextException e) {
			e.printStackTrace();
		}

		try {
			// Reading both values here reports whether the vars evaluate after the persisters are
			// attached; any failure is wrapped as an EvaluationException.
			System.out.println("mach = "	+rmodel.getVarValue("mach"));
			System.out.println("q = "		+rmodel.getVarValue("q"));
			return rmodel;
		} catch (Exception e) {
			throw new EvaluationException(e);
		}
	}

	public static ParametricModel getParametricModel() throws Exception {
		logger.info(">>>>>>>>>>>>>> Beginning defining & configuring model");

		// Definition must come first, since configuration looks up the vars by the names declared
		// there.
		ParametricModel omodel = AstrosSaeroParametricModel.defineParametricModel();
		omodel = AstrosSaeroParametricModel.configureParametricModel(omodel);

		logger.info(">>>>>>>>>>>>>> Done defining & configuring model");
		return omodel;
	}

	private static ParametricModel defineParametricModel() throws EvaluationException {

		// mach is declared with 0.9, 0 and 2.5, and q with 15, 0 and 55; all four outputs name the
		// same evaluation "DIAstrosExacte", which configDIAstrosExact later supplies.
		ParametricModel omodel = operator.parametricModel(
			"Saero", // modelId
			operator.inputVars(operator.var("mach", 0.9d, 0d, 2.5d)),
			operator.inputVars(operator.var("q",  15d, 0d, 55d)),
			operator.outputVar("CS1Rigid", operator.realization(operator.evaluation("LinearPotentialExact", "DIAstrosExacte"))),
			operator.outputVar("CS1Flex", operator.realization(operator.evaluation("LinearPotentialExact", "DIAstrosExacte"))),
			operator.outputVar("CS2Rigid", operator.realization(operator.evaluation("LinearPotentialExact", "DIAstrosExacte"))),
			operator.outputVar("CS2Flex", operator.realization(operator.evaluation("LinearPotentialExact", "DIAstrosExacte")))
		);

		System.out.println(" Drag optimization model: " + omodel);
		return omodel;
	}

	private static ParametricModel configureParametricModel(ParametricModel omodel) throws Exception {
		String urlBase = delegate.getWebsterUrl();

		System.out.println("Configuring the astros design variables");
		logger.info("Configuring the astros design variables");

		// config mach,q
		omodel = (ParametricModel) AstrosSaeroParametricModel.configAstrosDV(urlBase, omodel);

		System.out.println("Configuring stripLiLinearPotentialExact");
		logger.info("Configuring stripLiLinearPotentialExact");
		omodel = AstrosSaeroParametricModel.configDIAstrosExact(omodel);

		return omodel;
	}

	private static ParametricModel configDIAstrosExact(ParametricModel omodel) throws ContextException {

		Task astrosTask = AstrosSaeroParametricModel.getAstrosTask();
		VarList indpV = omodel.getInputVars();
		ServiceEvaluator astrosEvaluator = astrosTask.getEvaluator();

		// The name matches the evaluation named in each output var, and adding the input vars as
		// arguments ties mach and q to this evaluator.
		astrosEvaluator.setName("DIAstrosExacte");
		astrosEvaluator.addArgs(indpV);

		// Define filter for grabbing the CMX from an ASTROS Exert result
		ExertionFilter exertFilter = new ExertionFilter("run Astros",
				"in/value/ASTROS/CADDB/QUERY");
		// caddbAF, qrTableObjF and exertFilter are shared by all four chains; only the table
		// filter and the final array index differ.
		ArrayFilter caddbAF = new ArrayFilter(0);
		ObjectFieldFilter qrTableObjF = new ObjectFieldFilter("queryResultTable");
		// The CS1 outputs use table entry 7; the CS2 outputs below use entry 9.
		ObjectTableFilter objTableFilter3 = new ObjectTableFilter(7, "CMX");
		// Final index 0 feeds the Rigid output and index 2 feeds the Flex output, for both control
		// surfaces.
		ArrayFilter cmxR = new ArrayFilter(0);
		Filter cmxRigidF = new Filter("CMXRigid", exertFilter, caddbAF,
				qrTableObjF, objTableFilter3, cmxR);
		ArrayFilter cmxFlx = new ArrayFilter(2);
		Filter cmxFlexF = new Filter("CMXFlex", exertFilter, caddbAF,
				qrTableObjF, objTableFilter3, cmxFlx);

		Var cs1Rigid = omodel.getVar("CS1Rigid");
		// All four outputs share one evaluator instance, so they draw on the same task and differ
		// only in the filter that picks their value from its result.
		cs1Rigid.setEvaluator(astrosEvaluator);
		cs1Rigid.setFilter(cmxRigidF);

		Var cs1Flex = omodel.getVar("CS1Flex");
		cs1Flex.setEvaluator(astrosEvaluator);
		cs1Flex.setFilter(cmxFlexF);

		ObjectTableFilter objTableFilter4 = new ObjectTableFilter(9, "CMX");
		ArrayFilter cmxR2 = new ArrayFilter(0);
		Filter cmxRigidF2 = new Filter("CMXRigid", exertFilter, caddbAF,
				qrTableObjF, objTableFilter4, cmxR2);
		ArrayFilter cmxFlx2 = new ArrayFilter(2);
		Filter cmxFlexF2 = new Filter("CMXFlex", exertFilter, caddbAF,
				qrTableObjF, objTableFilter4, cmxFlx2);

		Var cs2Rigid = omodel.getVar("CS2Rigid");
		cs2Rigid.setEvaluator(astrosEvaluator);
		cs2Rigid.setFilter(cmxRigidF2);

		Var cs2Flex = omodel.getVar("CS2Flex");
		cs2Flex.setEvaluator(astrosEvaluator);
		cs2Flex.setFilter(cmxFlexF2);

		return omodel;
	}

	private static Task getAstrosTask() throws ContextException {
		Context astrosContext = AstrosSaeroParametricModel.getASTROSContext();

		// The provider name defaults to "AstrosProvider" when the property is absent and is then
		// passed through Sorcer.getActualName.
		String providerName = Sorcer.getActualName(
				delegate.getProperty("requestor.provider.name", "AstrosProvider")); 
		
		System.out.println("providerName = " + providerName);
		// The signature binds the task to executeAstros on AstrosRemoteInterface; the task name
		// "run Astros" is what the ExertionFilter in configDIAstrosExact selects on.
		NetSignature astrosMethod = new NetSignature(
				"executeAstros", AstrosRemoteInterface.class, null);
		NetTask astrosTask = null;
		try {
			astrosTask = new NetTask("run Astros", astrosMethod);
		} catch (SignatureException e) {
			e.printStackTrace();
		}

		astrosTask.setContext(astrosContext);
		return astrosTask;
	}

	private static Context getASTROSContext() throws ContextException {

		String basedataURL = delegate.getWebsterUrl();
		String	astrosPath 		= delegate.getProperty("requestor.astros.input.path");
		/* ----- caddb part ------ */

		// projected fields of the "STABFLX " relation
		List<String> caddbprj = new ArrayList<>();

		// These fourteen projected fields include CMX, the column the output filters read.
		caddbprj.add("TRIMID");
		caddbprj.add("SYMFLG");
		caddbprj.add("TRMTYP");
		caddbprj.add("PARAM");
		caddbprj.add("LABLT");
		caddbprj.add("UNITS");
		caddbprj.add("CD");
		caddbprj.add("CL");
		caddbprj.add("CS");
		caddbprj.add("CMX");
		caddbprj.add("CMY");
		caddbprj.add("CMZ");
		caddbprj.add("QDP");
		caddbprj.add("MACH");

		// The relation name keeps its trailing space, as does each operator and type argument
		// passed to recond.
		CADDBQuery cdbq = new CADDBQuery("STABFLX ", caddbprj,"FLEXIBLE STABILITY DERIVITAVES");

		// select records where TRIMID equals 70
		cdbq.recond("TRIMID", "EQ  ", "70", "INT ");
		List<CADDBQuery> caddbqobjs = new ArrayList<CADDBQuery>();
		caddbqobjs.add(cdbq);

		// The query list is turned into an array because the context stores it under a
		// CADDBQuery.Array data type.
		CADDBQuery[] caddbqa = new CADDBQuery[caddbqobjs.size()];
		caddbqobjs.toArray(caddbqa);

		// Create main Context
		Context context = new ServiceContext<>("AstrosContext", "AstrosContext");

		// Load mainInput
		String astrosMainInputFN = delegate.getProperty("requestor.inputfile", null);
		// When requestor.inputfile is unset, no main input entry is added and only the CADDB query
		// goes into the context.
		File astrosMainInputFile = astrosMainInputFN != null ? new File(astrosMainInputFN) : null;
		String dataURL = basedataURL+"/"+astrosPath;
		System.out.println("dataURL = " + dataURL);

	
		
		if (astrosMainInputFile != null) {
			// The file name is resolved against the web server base plus the ASTROS input path,
			// not against the local file system.
			URL mURL = createURL(astrosMainInputFile, dataURL);
			System.out.println("mURL, mainInputDT" + mURL+" ,"+mainInputDT);
			Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT", mURL, "dnt|astros|text|input.main");
		}
		// The ExertionFilter reads from this same path, so the two strings must stay identical.
		Contexts.putInValue(context, "in/value/ASTROS/CADDB/QUERY", caddbqa, "dnt|caddb|object|CADDBQuery.Array");

		System.out.println("astrosInpTxt = " + mainInputDT);

		return context;
	}

	/**
	 * Joins base and the file's path with "/": base B and file in.dat give B/in.dat; on a
	 * malformed result the error is printed and null is returned.
	 */
	public static URL createURL(File fileName, String base) {
		URL dataURL = null;
		try {
			dataURL = new URL(base+"/"+fileName);
		} catch (MalformedURLException e) {
			System.out.println("Cannot create URLNode with filename = " + fileName + " base = " + base);
			e.printStackTrace();
		}
		return dataURL;
	}

}
