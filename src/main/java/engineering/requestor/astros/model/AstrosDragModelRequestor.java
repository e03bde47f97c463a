/*
 * Runs a parametric analysis of the model that AstrosDragModel supplies, as a SORCER requestor.
 * Creating the static delegate at class load loads the requestor properties. run then calls
 * doParametricAnalysis, which builds input and output table URLs from the delegate's Webster base
 * URL and its properties. It pairs those tables with a threaded parallel strategy, evaluates the
 * model over a ParametricContext and logs where the results went.
 */
package engineering.requestor.astros.model;

import java.net.URL;
import java.util.logging.Logger;

import sorcer.core.SorcerConstants;
import sorcer.core.context.model.explore.ParametricContext;
import sorcer.core.context.model.explore.ResponseContext;
import sorcer.core.context.model.var.ParametricModel;
import sorcer.core.requestor.SorcerRequestor;
import sorcer.service.ConfigurationException;
import sorcer.util.Log;
import sorcer.util.Sorcer;
import sorcer.vfe.Modeling;
import sorcer.vfe.util.Table;
import sorcer.vo.operator;

public class AstrosDragModelRequestor extends SorcerRequestor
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
	 * Built during class initialization, so the constructor runs then; a missing properties file
	 * name makes class initialization fail. doParametricAnalysis reads its settings from this
	 * instance.
	 */
	public static SorcerRequestor delegate = new AstrosDragModelRequestor();

	@Override
	protected void run(String... args) throws Exception {
		// The test number comes from the second argument, so fewer than two arguments or a
		// non-numeric value throws before anything runs. Only test 1 does any work; any other
		// number returns without doing anything.
		int test = new Integer(args[1]);
		switch (test) {
			
			case 1:
				doParametricAnalysis();
				break;

		}
	}



	public AstrosDragModelRequestor() {
		try {
			// The properties file must be named by this system property; without it construction
			// fails at once.
			String fileName = System.getProperty("requestor.properties");
			if (fileName == null)
				throw new RuntimeException("No properties file available!");
			System.out.println("loading properties from file named: " + fileName);
			// Fills the inherited props, which the getProperty calls in doParametricAnalysis read
			// from.
			loadProperties(fileName);
			System.out.println("properties loaded are: " + props);
		} catch (ConfigurationException ce) {
			// A failed load stops construction too.
			throw new RuntimeException(ce);
		}
		System.out.println("PROPS = " + props);
	}

	public ParametricModel doParametricAnalysis() throws Exception {
		ParametricModel omodel = AstrosDragModel.getParametricModel();

		String urlBase = delegate.getWebsterUrl();
		String astrosInputDirName = delegate.getProperty("requestor.astros.input.path");
		String paramTableFN = delegate.getProperty("requestor.parmtablefile");
		// The output table goes in the same directory under a prefixed name, e.g. "params.txt"
		// becomes "OutPutparams.txt".
		String paramTableFNOut = "OutPut" + paramTableFN;
		// Joins base URL, input directory and file name with "/"; a base without a protocol makes
		// the URL constructor throw MalformedURLException.
		URL paramTableURL = new URL(urlBase + "/" + astrosInputDirName + "/" + paramTableFN);
		URL outparamTableURL = new URL(urlBase + "/" + astrosInputDirName + "/" + paramTableFNOut);
		System.out.println("avus ParamTable URL = " + paramTableURL);
		System.out.println("requestor.parametric.in.table.url: " + paramTableURL);
		System.out.println("requestor.parametric.out.table.url: " + outparamTableURL);
		logger.info("requestor.parametric.in.table.url: " + paramTableURL);
		logger.info("requestor.parametric.out.table.url: " + outparamTableURL);

		// Pairs the parametric input table with the response table that receives results; both use
		// ", " as the column separator.
		Table pt = operator.table(operator.parametricTable(paramTableURL.toString(), ", "), operator.responseTable(outparamTableURL.toString(), ", "));

		// Parallel strategy: each evaluation gets its model from getParametricModel on
		// AstrosDragModel, with queue 1 and a thread pool set up with 30 and 4.0F.
		ParametricModel.Strategy pst = operator.par(sorcer.eo.operator.sig("getParametricModel", AstrosDragModel.class), operator.queue(1),
				operator.pool(Modeling.ParType.THREAD, 30, 4.0F));

		operator.seq(sorcer.eo.operator.sig("getParametricModel", AstrosDragModel.class), operator.queue(1), Modeling.ParType.THREAD);

		ResponseContext mc = new ParametricContext(pt, pst);
		// Evaluation returns a context that is cast to ParametricContext so that its input URL,
		// output URL and output table can be logged.
		ParametricContext result = (ParametricContext) omodel.evaluate(mc);
		logger.info("in URL: " + result.getInURL());
		logger.info("out URL: " + result.getOutURL());
		logger.info("out table: " + result.getOutTable());
		// Returns the evaluated model, not the result context.
		return omodel;
	}


}
