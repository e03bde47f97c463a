/*
 * Runs a parametric study over the Saero model: it builds the model from
 * AstrosSaeroParametricModel, reads input rows from a parameter table at a web server URL, and
 * names a response table for the outputs. Evaluation uses a sequential strategy on a thread queue
 * of one, then CMX for both control surfaces is plotted against mach into PNG files in the scratch
 * directory. run selects the study from its second argument, and the static delegate supplies the
 * properties loaded at construction.
 */
package engineering.requestor.astros.model;

import java.io.File;
import java.net.URL;
import java.util.logging.Logger;

import sorcer.core.SorcerConstants;
import sorcer.core.context.model.explore.ParametricContext;
import sorcer.core.context.model.explore.ResponseContext;
import sorcer.core.context.model.var.ParametricModel;
import sorcer.core.requestor.SorcerRequestor;
import sorcer.service.ConfigurationException;
import sorcer.util.Log;
import sorcer.vfe.Modeling;
import sorcer.vfe.util.Table;
import sorcer.vfe.util.TableUtils;
import sorcer.vo.operator;

public class AstrosSaeroParametricModelRequestor extends SorcerRequestor	implements SorcerConstants {

	private static Logger logger = Log.getTestLog();

	public AstrosSaeroParametricModelRequestor() {
		try {
			// pass in the requestor.properties file using -Drequestor.properties=path/to/my.properties
			String fileName = System.getProperty("requestor.properties");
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

	public static SorcerRequestor delegate = new AstrosSaeroParametricModelRequestor();

	/**
	 * @throws Exception
	 * @see SorcerRequestor#run(java.lang.String[])
	 */
	protected void run(String... args) throws Exception {
		// args must hold at least two elements with an integer in args[1]; only 1 starts the
		// analysis and any other value does nothing.
		int test = new Integer(args[1]);
		switch (test) {
		case 1:
			doParametricAnalysis();
			break;
		}
	}
	
	public ParametricModel doParametricAnalysis() throws Exception {

			// builds the ParametricModel configured from the requestor properties
			ParametricModel omodel = AstrosSaeroParametricModel.getParametricModel();

			String urlBase = delegate.getWebsterUrl();
			String astrosInputDirName = delegate.getProperty("requestor.astros.input.path");
			String paramTableFN = delegate.getProperty("requestor.parmtablefile");
			// The response table takes the input name with "OutPut" in front, so params.txt gives
			// OutPutparams.txt in the same directory.
			String paramTableFNOut = "OutPut" + paramTableFN;
			URL paramTableURL = new URL(urlBase+"/"+astrosInputDirName+"/"+paramTableFN);
			URL outparamTableURL = new URL(urlBase+"/"+astrosInputDirName+"/"+paramTableFNOut);
			
			System.out.println("avus ParamTable URL = " + paramTableURL);
			System.out.println("requestor.parametric.in.table.url: " + paramTableURL);
			System.out.println("requestor.parametric.out.table.url: " + outparamTableURL);
			logger.info("requestor.parametric.in.table.url: " + paramTableURL);
			logger.info("requestor.parametric.out.table.url: " + outparamTableURL);

			// Both tables use ", " as separator; rows read from the first drive the evaluations
			// and responses go to the second.
			Table pt = operator.table(
					operator.parametricTable(paramTableURL.toString(), ", "), // in
					operator.responseTable(outparamTableURL.toString(), ", ")); // out

			operator.par(sorcer.eo.operator.sig(
					"getParametricModel", AstrosSaeroParametricModel.class),
					operator.queue(1), operator.pool(Modeling.ParType.THREAD, 30, 4f));
			// The strategy names getParametricModel on AstrosSaeroParametricModel as the model
			// source and runs in sequence with a queue of one.
			ParametricModel.Strategy sst = operator.seq(sorcer.eo.operator.sig(
					"getParametricModel", AstrosSaeroParametricModel.class),
					operator.queue(1), Modeling.ParType.THREAD);

			ResponseContext mc = new ParametricContext(pt,sst);

			// The model returns the same ParametricContext type it was given, which holds the
			// filled output table.
			ParametricContext result = (ParametricContext) omodel.evaluate(mc);
			Table resultTable = result.getOutTable();
			logger.info("out table: " + resultTable);

			
			File scratchDir = getScratchDir();
			File mvsCmxCs1 = new File(scratchDir, "CmxVersusMachCs1.png");
			File mvsCmxCs2 = new File(scratchDir, "CmxVersusMachCs2.png");
			logger.info("mvsCmx file = " + mvsCmxCs1);
			// The column names must match the model's var names, mach and the output vars, for the
			// plot to find its series.
			TableUtils.writeXYPlotToFile(resultTable, "mach", new String[] {"CS1Rigid", "CS1Flex"}, "Mach versus CMX-CS1", mvsCmxCs1);
			TableUtils.writeXYPlotToFile(resultTable, "mach", new String[] {"CS2Rigid", "CS2Flex"}, "Mach versus CMX-CS2", mvsCmxCs2);

			

			logger.info("in URL: " + result.getInURL());
			logger.info("out URL: " + result.getOutURL());

			logger.info("out table: " + result.getOutTable());

			// The configured model is returned, not the result context; results are reached
			// through the logged table and plot files.
			return omodel;
	}
}
