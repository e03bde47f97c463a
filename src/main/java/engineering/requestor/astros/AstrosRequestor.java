/*
 * Drives a remote ASTROS analysis provider through SORCER tasks and logs or saves what comes back.
 * run picks one scenario from the second command-line argument. Each scenario builds CADDBQuery
 * objects, each with an entity name, projected attributes and conditions. It puts them, with input
 * file URLs, into a ServiceContext under paths tagged by data-type markers. It then wraps the
 * context in a NetTask bound to executeAstros or executeCADDBQuery and exerts it. Results are read
 * back from the returned context by marker. The static markers and logger are shared by every
 * scenario, and the flutter report first runs the modal report to learn how many modes to process.
 */
package engineering.requestor.astros;

import engineering.core.EngineeringConstants;
import engineering.core.EngineeringDataFormats;
import engineering.plotting.PlotQuery;
import engineering.provider.astros.AstrosFlutterOutput;
import engineering.provider.astros.AstrosGPWG;
import engineering.provider.astros.AstrosProviderImpl;
import engineering.provider.astros.AstrosRemoteInterface;
import engineering.provider.astros.ModalAnalysisReport;
import engineering.provider.astros.SpanLift;
import engineering.provider.caddb.CADDBConstants;
import engineering.provider.caddb.CADDBQuery;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.jini.core.transaction.TransactionException;

import sorcer.core.context.Contexts;
import sorcer.core.context.ServiceContext;
import sorcer.core.exertion.NetTask;
import sorcer.core.requestor.SorcerRequestor;
import sorcer.core.signature.NetSignature;
import sorcer.service.Context;
import sorcer.service.ContextException;
import sorcer.service.ExertionException;
import sorcer.service.SignatureException;
import sorcer.util.GenericUtil;
import sorcer.util.Log;
import sorcer.util.ObjectCloner;
import sorcer.util.Sorcer;
import sorcer.vfe.filter.ObjectTableFilter;
import sorcer.vfe.util.Table;

/**
 * Each private method is one self-contained scenario: build queries, build a context, exert one or
 * more tasks, then read result tables by position. The position of each query in the array it
 * sends is what later code uses to find that query's result.
 */
public class AstrosRequestor extends SorcerRequestor implements CADDBConstants,
		EngineeringDataFormats {

	/**
	 * Marker for the ASTROS main input URL. Like every marker below, it falls back to the literal
	 * "NULL" when its property is unset, so several unset properties yield the same marker string.
	 */
	private static final String mainInputDT = Sorcer.getProperty(
			"engineering.astros.mainInputTxt", "NULL");

	private static final String bdfInputDT = Sorcer.getProperty(
			"engineering.astros.bdfInputTxt", "NULL");

	/**
	 * Marker used both to tag outgoing query arrays and to find the filled query array in the
	 * returned context, so both sides must agree on this property's value.
	 */
	private static final String caddbQueryDT = Sorcer.getProperty(
			"engineering.caddb.query", "NULL");

	/**
	 * Marker tagging the CADDB IDX file URL in the database-only query contexts.
	 */
	private static final String caddbIDXDT = Sorcer.getProperty(
			"engineering.caddb.idx", "NULL");

	/**
	 * Marker tagging the CADDB D01 file URL, placed next to the IDX URL in the same contexts.
	 */
	private static final String caddbD01DT = Sorcer.getProperty(
			"engineering.caddb.d01", "NULL");

	/**
	 * Marker tagging the database password value taken from the requestor.caddbPW property.
	 */
	private static final String caddbPWDT = Sorcer.getProperty(
			"engineering.caddb.password", "NULL");

	private static final String astrosLpusDT = Sorcer.getProperty(
			"engineering.astros.lpus", "NULL");

	static final String engRespVariables = Sorcer.getProperty(
			"engineering.design.responsevariables", "NULL");

	/**
	 * Marker under which the flutter damping scenario places an empty AstrosFlutterOutput and
	 * later looks up the returned one.
	 */
	private static final String astrosFlutDampDT = Sorcer.getProperty(
			"engineering.astros.flutdamping", "NULL");

	/**
	 * Marker for the AstrosGPWG output slot in the flutter damping context.
	 */
	private static final String astrosGPWGDT = Sorcer.getProperty(
			"engineering.astros.gpwg", "NULL");

	/**
	 * Shared static logger, also used by the static query builders.
	 */
	private static Logger logger = Log.getTestLog();

	/**
	 * Entry point that maps the scenario number to a method. Any number outside 1 to 11 matches no
	 * case and the run ends with nothing exerted.
	 */
	@Override
	protected void run(String... args) throws Exception {

		// Only args[1] is read, so at least two arguments are needed; for example {"x", "9"}
		// selects the modal report, and a non-numeric value throws NumberFormatException before
		// any work starts.
		int test = new Integer(args[1]);

		// No default branch, so unknown scenario numbers are silently ignored.
		switch (test) {
		
		 //   execute ASTROS analysis
		case 1:
			astrosExecuteAstros();
			break;
			
		//    compute Lift Per Unit Span
		case 2:
			astrosComputeLiftPerUnitSpan();
			break;

		 //   compute flutter damping
		case 3:
			astrosComputeFlutterDamping();
			break;
			
		 //   compute Induced drag
		case 4:
			astrosComputeInducedDrag();
			break;
			
		 //   compute Bending Moments
		case 5:
			astrosComputeBendingMoments();
			break;
			
		 //   compute Hinge Moments
		case 6:
			astrosComputeHingeMoments();
			break;
			
		 //   compute trim results
		case 7:
			astrosComputeTrimResults();
			break;
			
		 //   compute trim optimization results
		case 8:
			astrosComputeTrimOptimizationResults();
			break;

			//    generate modal report
			case 9: {
				// The ModalAnalysisReport returned here is discarded; the scenario is run for its
				// logging and its VTK mode-shape output.
				generateModalReport();
				break;
			}

			//    generate flutter report
			case 10:
				// This scenario runs the modal report internally first, so it exerts more tasks
				// than case 9 alone.
				generateFlutterReport();
				break;

			//    generate scitech report
			case 11:
				generateSciTechResults();
				break;

		}

	}
	
	
	/**
	 * Runs one ASTROS job with a span-lift (LPUS) query and an induced-drag (IDRAG) query, then
	 * logs the span-lift totals and the drag table. The load-summing part below it runs only when
	 * the returned array holds at least eight queries. The array built here holds two.
	 */
	private void generateSciTechResults() throws MalformedURLException, ContextException, RemoteException, TransactionException, ExertionException {
		
		// The configured provider name is passed through Sorcer.getActualName, and the result is
		// what the NetSignature uses to find the provider.
		String astrosProviderName = Sorcer.getActualName(getProperty("requestor.provider.name"));

		// Base of every input URL built below; the provider fetches the deck from this served
		// location rather than from a local path.
		String urlBase = getWebsterUrl();
	
		//    input File Information
  
		String inputDirName = getProperty("requestor.sciTech.input.path");
		// The case directory adds one more path level than the other scenarios use, so sciTech
		// inputs sit in their own subfolder.
		String caseDirName = getProperty("requestor.sciTech.casedir");
		String astrosMainInputFileName = getProperty("requestor.sciTech.maininput");
		
		// Parts are joined with single slashes, so none of the three properties should start or
		// end with a slash, or the URL will contain a doubled one.
		URL astrosMainInputURL = new URL (urlBase + "/" + inputDirName + "/" + caseDirName + "/" + astrosMainInputFileName);
		logger.info("Astros Main Input File URL: " + astrosMainInputURL);
		
		//    Build caddb Query object

		List caddbprja = new ArrayList<String>();
		// Attributes projected from the LPUS entity; the SpanLift object read below comes from
		// this query's result table.
		caddbprja.add("YI");
		caddbprja.add("RIGLPUS");
		caddbprja.add("FLEXLPUS");
		caddbprja.add("APPLPUS");
		caddbprja.add("ALPHAFLX");

	    //    SPANLIFT COMPUTATION
		
		CADDBQuery cdbq0 = new CADDBQuery("LPUS", caddbprja, "SPANLIFT COMPUTATION");
		// recond sets the first condition and each resetc adds one joined by its first argument
		// ("AND" here). Operators and types are written padded with trailing spaces, as in "EQ  "
		// and "INT ", and must keep that width.
		cdbq0.recond("TRIMID", "EQ  ", "100", "INT ");
		// Conditions narrow LPUS to boundary condition 1, subcase 1 and aero component 101, on top
		// of trim id 100.
		cdbq0.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq0.resetc("AND", "SUBCASE", "EQ  ", "1", "INT ");
		cdbq0.resetc("AND", "CAERO6ID", "EQ  ", "101", "INT ");
		
	
		//    IDRAG Computation 
		List caddbprj = new ArrayList <String>();
		caddbprj.add("ACID");
		
		// The entity name carries trailing spaces ("IDRAG   "); keep them when editing, as the
		// padded form is what is sent to the provider.
		CADDBQuery cdbq = new CADDBQuery("IDRAG   ", caddbprj, "IDRAG_COMPUTATION");
		cdbq.recond("CAERO6", "EQ  ", "101", "INT ");
		cdbq.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq.resetc("AND", "SUBCASE", "EQ  ", "1", "INT ");
		// The three boolean flags use the type code "BOL" with value "TRUE", unlike the integer
		// conditions above.
		cdbq.resetc("AND", "EMPERICAL", "EQ  ", "TRUE", "BOL");
		cdbq.resetc("AND", "TREFFTZ RIGID", "EQ  ", "TRUE", "BOL");
		cdbq.resetc("AND", "TREFFTZ AEROELASTIC", "EQ  ", "TRUE", "BOL");
		
			
		// Order fixes the indexes: LPUS at 0 and IDRAG at 1, and the drag table is later read as
		// index 1.
		List<CADDBQuery> caddbqobjs = new ArrayList<CADDBQuery>();

		caddbqobjs.add(cdbq0);
		caddbqobjs.add(cdbq);
		
		// An array sized from the list lets toArray fill it in place while keeping list order.
		CADDBQuery[] caddbqa = new CADDBQuery[caddbqobjs.size()];
		caddbqobjs.toArray(caddbqa);
		
		//    Build Context

		Context context = new ServiceContext<Double>("AstrosContext",
				"AstrosContext");
		
		// putInValue stores the URL under the input path and tags it with the main-input marker so
		// the provider can find it by marker instead of by path.
		Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT", astrosMainInputURL, mainInputDT);
		// The query array is tagged with the literal marker string here, while the reply is
		// searched with caddbQueryDT; results are found only when the engineering.caddb.query
		// property holds that same string.
		Contexts.putInValue(context,"in/value/ASTROS/CADDB/QUERY",caddbqa,"dnt|caddb|object|CADDBQuery.Array");
		
		// Logging the whole context shows every path and marker before the remote call.
		logger.info("Astros Input Context: " + context);

		

		//    Build Task
		
		NetSignature methodEN = new NetSignature( "executeAstros",
				AstrosRemoteInterface.class, astrosProviderName);
		
		NetTask taskEN = null;
		
		// The task binds the executeAstros signature to a display name and description; the
		// context is attached separately afterwards.
		try {
			taskEN = new NetTask("run Astros",
					"Task to run Astros", methodEN);
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		
		// The context must be set before exertion, since it carries both the inputs and, after the
		// call, the results.
		taskEN.setContext(context);

		//    exert task

		taskEN = (NetTask) taskEN.exert(null);
		
		// taskEN now refers to the task returned by exert, whose context holds the provider's
		// outputs; the original context object is no longer read.
		logger.info("Returned Task after exert: " + taskEN);

		//    get output marker value from Context

		context = taskEN.getContext();

		// When the provider returns no query array under caddbQueryDT, the method ends after
		// logging the task and nothing else is read.
		if (Contexts.hasMarkedValue(context, caddbQueryDT)) {

			// getMarkedValues returns a list of values with that marker, and its first element is
			// the whole query array, now carrying result tables.
			caddbqa = (CADDBQuery[]) context
					.getMarkedValues(caddbQueryDT).get(0);
			
			
			// Logs each returned entity name, which helps check that the provider kept the order
			// the indexes below depend on.
			for (int j=0; j<caddbqa.length; j++)
				logger.info("CADDBQuery j entity Name:" + caddbqa[j].getEntityName());
			
			// Picks the queries whose entity is "LPUS" by name rather than by index; an empty
			// match skips the span-lift block without error.
			CADDBQuery[] spanLiftQ = CADDBQuery.getCADDBQforEntity(caddbqa, "LPUS");
			
			if (spanLiftQ.length > 0) {
			
				logger.info("spanLiftQ Result Table:" + spanLiftQ[0].getQueryResultTable());
				// The SpanLift object is read from row 0, column 8 of the LPUS table, so the table
				// must have at least nine columns and hold a SpanLift there, or the read or cast
				// fails.
				SpanLift spanL = (SpanLift) spanLiftQ[0].getQueryResultTable().getValueAt(0, 8);
				// Logs the rigid, flexible and applied total lift taken from the same SpanLift
				// object.
				logger.info("spanLift \n Rigid Load Total = " + spanL.getRigidTotalLift() + "\n Flex Load Total = " + spanL.getFlexibleTotalLift() + " \n Applied Laod Total = " + spanL.getAppliedTotalLift());
				logger.info(spanL.describe());
			}
			
			// Index 1 is the IDRAG query because the array keeps its build order.
			logger.info("Result IDrag CADDBQuery Table: " + caddbqa[1].getQueryResultTable());
			// Only a run that also queries OGRIDLOD and OAGRDLOD (eight queries) sums their loads.
			if (caddbqa.length < 8)
				return;

			//    Get out ogridLoad object table

			Double totalForce[] = new Double[] {0.0, 0.0, 0.0, 0.0};
			
	        // Indexes 1 to 4 are expected to be four grid-load queries in the order rigid,
	        // flexible, applied, inertia, and each one adds into totalForce[i - 1].
	        for (int i=1; i < 5; i++) { 
			   Table tablei = caddbqa[i].getQueryResultTable();

			   for (int j=0; j < tablei.getRowCount(); j++) {
				   // Column 2 of each row holds a Double[] vector, and only element 2 is summed;
				   // for example, rows with elements 3.5 and -1.0 add 2.5 to that load's total.
				   Double[] rforcei = (Double[]) tablei.getValueAt(j, 2);
				   totalForce[i-1] = totalForce[i-1] + rforcei[2];
			   }
	        }
			

			// The four totals are logged in the same rigid, flexible, applied, inertia order used
			// to fill them.
			logger.info("OgridLoad Total rigid Force = " + totalForce[0]);
			logger.info("OgridLoad Total flex Force = " + totalForce[1]);
 		    logger.info("OgridLoad Total applied Force = " + totalForce[2]);
 		    logger.info("OgridLoad Total inertial Force = " + totalForce[3]);
       
            // Three totals for the aero-grid loads, filled from query indexes 5, 6 and 7.
            Double totalAForce[] = new Double[] {0.0, 0.0, 0.0};
 
            // ij walks the query array independently of i, so i = 0, 1, 2 reads queries 5, 6, 7.
            int ij = 5;
            
            for (int i=0; i<totalAForce.length; i++) {
            Table tablei = caddbqa[ij].getQueryResultTable();
			
 	        // Unlike the grid loads above, column 2 here is cast to a single Double and summed
 	        // directly.
 	        for (int j = 0; j < tablei.getRowCount(); j++) {
				   totalAForce[i] = totalAForce[i] + (Double) tablei
							.getValueAt(j, 2);
			}
            ij++;
            }
	        logger.info("OAgridLoad Total rigid Force = " + totalAForce[0]);	
	        logger.info("OAgridLoad Total flex Force = " + totalAForce[1]);
	        logger.info("OAgridLoad Total applied Force = " + totalAForce[2]);
	        
	        // Each difference is the aero-grid total minus the matching grid total; for example,
	        // 100.0 against 98.5 gives 1.5. Inertia has no aero-grid counterpart, so only three
	        // differences exist.
	        Double rigidSplineError = totalAForce[0] - totalForce[0];
	        Double flexSplineError = totalAForce[1] - totalForce[1];
	        Double appliedSplineError = totalAForce[2] - totalForce[2];
	        
	        // The differences are only logged; nothing is returned or stored.
	        logger.info("Rigid Load Spline Error = " + rigidSplineError);
	        logger.info("Flex Load Spline Error = " + flexSplineError);
	        logger.info("Applied Load Spline Error = " + appliedSplineError);
	        

			
		}
		
	}

	/**
	 * Builds a flutter V-g table across all modes and writes it as CSV. It first runs
	 * generateModalReport to get the mode count. Then, for each mode, it exerts one database query
	 * task with two queries: splined mode shapes, which are appended to a VTK file, and flutter
	 * velocity, damping and frequency rows, which are merged column by column into one table.
	 */
	private void generateFlutterReport() throws Exception {

		String astrosProviderName = Sorcer.getActualName(getProperty("requestor.provider.name"));

		//   get the relevant modes to plot the flutter plots

		ModalAnalysisReport moa = generateModalReport();
		// The modal report has already exerted its own tasks and written its VTK file by the time
		// this logs.
		logger.info("got Modal Report");

		// The OEIGS table supplies the mode count and the boundary-condition and iteration ids
		// used in every per-mode query below.
		Table oeigsTable = moa.getOeigsTable();

		//    get number of eigenvectors from Table
		
		Integer nvec = (Integer) oeigsTable.getValue(0, "NVECTOR");
		
		//	get the home directory

		String iGridHome = GenericUtil.getEnvVar("IGRID_HOME");
		// IGRID_HOME is the root of the local paths for the VTK file and the CSV output.
		logger.info("iGridHome = " + iGridHome);

       
		//    input File Information
  
		String urlBase = getWebsterUrl();
		// The same inputDirName appears in the served URLs and in the local path under
		// IGRID_HOME/data, so both locations must use that directory name.
		String inputDirName = getProperty("requestor.caddb.input.path");
		String caddbIDXFileName = getProperty("requestor.caddbIDX.inputfile");
		String caddbD01FileName = getProperty("requestor.caddbD01.inputfile");
		String vtkUnsteadyCPModelFileName = getProperty("requestor.vtk.unSteadyCPAeroFile");
		// The unsteady-pressure model file receives every mode's splined shape data.
		File vtkUnsteadyCPModelFile = new File(iGridHome + "/data/" + inputDirName + "/" + vtkUnsteadyCPModelFileName);
	
		// The database password comes from a property and is put into each context in plain form
		// under the password marker.
		String caddbDBPassword = getProperty("requestor.caddbPW");
        
        
        // URL of CADDB IDX and D01 Files
        URL caddbIDXInputURL = new URL (urlBase + "/" + inputDirName + "/" + caddbIDXFileName);
		// The IDX and D01 URLs are built once and reused in every per-mode context.
		URL caddbD01InputURL = new URL (urlBase + "/" + inputDirName + "/" + caddbD01FileName);
		
		//   build context

		Context context = new ServiceContext<Double>("CADDBContext",
				"AstrosContext");
		
		Contexts.putInValue(context, "in/value/CADDB/IDX/INPUT", caddbIDXInputURL, caddbIDXDT);
		Contexts.putInValue(context, "in/value/CADDB/D01/INPUT", caddbD01InputURL, caddbD01DT);
		Contexts.putInValue(context, "in/value/CADDB/PW/INPUT", caddbDBPassword, caddbPWDT);
			
	
		// Printed to standard output as well, which shows which provider name the lookup resolved
		// to.
		System.out.println("astrosProviderName = "
				+ astrosProviderName);
		
		// executeCADDBQuery only queries the CADDB files named by the IDX and D01 URLs; no ASTROS
		// input deck is sent in this scenario.
		NetSignature methodEN = new NetSignature( "executeCADDBQuery", AstrosRemoteInterface.class,
				astrosProviderName);

		// A single task is created here and reused: each exert returns a task that is assigned
		// back to taskEN, and the next mode sets its new context on that returned task.
		NetTask taskEN = new NetTask("run CADDBQuery",
				"Task to run CADDBQuery", methodEN);
		
		//    build a CADDB query for every eigen Value to get Flutter Damping values

		CADDBQuery caddbql[] = new CADDBQuery[2];
		
		// Attributes projected for the splined mode-shape query of each mode.
		ArrayList<String> caddbprjad = new ArrayList<String>();
		caddbprjad.add("INTID");
		caddbprjad.add("RDISP");
		
		// Attributes projected for the flutter query; their order matches the three column
		// identifiers set for mode 1.
		ArrayList<String> caddbprj = new ArrayList<String>();
		caddbprj.add("VELOCITY");
		caddbprj.add("DAMPVAL");
		caddbprj.add("OMEGA");
		
		// The first VTK write passes false and every later one passes true, so the first mode
		// starts the file and the later modes are added to it.
		boolean appendRes = false;
		
		// Stays null until the first mode's flutter table arrives, then collects one velocity
		// column plus two columns per mode.
		Table vgwAllModesTable = null;
		
        // Names for mode 1's three columns, replacing the velocity, damping and frequency
        // attribute names when the base table is created.
        List<String> colIdents = new ArrayList<String>();
        colIdents.add("Velocity");
        colIdents.add("mode_" + 1 + "_dampVal");
        colIdents.add("mode_" + 1 + "_freqVal");
		
		//    build 2 CADDB Query objects

		for (int i=0; i < nvec; i++) { 
		
			// The boundary-condition and iteration ids come from OEIGS row 0 on every pass, so all
			// modes share them.
			String bcid = ((Integer) oeigsTable.getValue(0, "BCID")).toString();
		    String niter = ((Integer) oeigsTable.getValue(0, "NITER")).toString(); 
		    // Mode numbers are one-based: loop index 0 queries mode "1".
		    String modeNum = new Integer(i+1).toString();
		
		    // The splined mode-shape query selects this mode by MODENO, with subcase 1 and DISC 4.
		    CADDBQuery cdbqd1 = new CADDBQuery("OAGRDDSP", caddbprjad, "splined modeshapes");
		    cdbqd1.recond("NITER", "EQ  ", niter, "INT ");
		    cdbqd1.resetc("AND", "BCID", "EQ  ", bcid, "INT ");
		    cdbqd1.resetc("AND", "MODENO", "EQ  ", modeNum, "INT ");
		    cdbqd1.resetc("AND", "SUBCASE", "EQ  ", "1", "INT ");
		    cdbqd1.resetc("AND", "DISC", "EQ  ", "4", "INT ");

		    // The same two-slot array is refilled each pass: slot 0 holds the mode shapes and slot
		    // 1 holds the flutter data, which is how the results are read back.
		    caddbql[0] = cdbqd1;

		    //   Query CADDB for flutter data for mode iNum
		
		    CADDBQuery cdbqij = new CADDBQuery("CLAMBDA ", caddbprj, "Mode=" + i);
		    cdbqij.recond("MODENO", "EQ  ", modeNum, "INT ");
		    cdbqij.resetc("AND", "BCID", "EQ  ", bcid, "INT ");
		    cdbqij.resetc("AND", "NITER", "EQ  ", niter, "INT ");

		    caddbql[1] = cdbqij;

		    // A fresh context per mode, so earlier results are never present in the next request.
		    Context context2 = new ServiceContext<Double>("CADDBContext",
				"AstrosContext");
		
		    Contexts.putInValue(context2, "in/value/CADDB/IDX/INPUT", caddbIDXInputURL, caddbIDXDT);
		    Contexts.putInValue(context2, "in/value/CADDB/D01/INPUT", caddbD01InputURL, caddbD01DT);
		    Contexts.putInValue(context2, "in/value/CADDB/PW/INPUT", caddbDBPassword, caddbPWDT);
		    // The query array is tagged and later found with the same literal marker, independent
		    // of the caddbQueryDT property.
		    Contexts.putInValue(context2, 
				            "in/value/CADDB/QUERY/INPUT",
				             caddbql, 
				            "dnt|caddb|object|CADDBQuery.Array");
		
		    taskEN.setContext(context2);

		    taskEN = (NetTask) taskEN.exert(null);

		    // Logs each per-mode returned task, so a large mode count produces many log entries.
		    logger.info("Returned Task after exert: " + taskEN);

		    // The returned task's context replaces context2, and the filled query array is read
		    // from it.
		    context2 = taskEN.getContext();

		    // A mode whose reply lacks the marker is skipped entirely: no VTK write and no table
		    // columns.
		    if (Contexts.hasMarkedValue(context2,
					                  "dnt|caddb|object|CADDBQuery.Array")) {

			   // The first marked value is the two-query array with result tables filled, in the
			   // order it was sent.
			   CADDBQuery [] caddbQ = (CADDBQuery[]) context2
												  .getMarkedValues("dnt|caddb|object|CADDBQuery.Array").get(0);

			   // Slot 0 holds the splined mode-shape table that is passed to the VTK writer.
			   Table outTable4 = caddbQ[0].getQueryResultTable();
			   logger.info("ObjectTable MODE i  = " + outTable4.describe());
			    
			   //    write splined mode shapes to VTK file for plotting
			   AstrosProviderImpl.writeVectorNodeDataOnStructure(vtkUnsteadyCPModelFile, outTable4, appendRes, "modeNum_" + modeNum);
			   // Set only after a write happens, so a skipped mode cannot make the first real
			   // write append.
			   appendRes = true;
			        
			  //    get flutter parameters object table
			   
			   Table outTableVGWi = caddbQ[1].getQueryResultTable();
			
			   //    get the Flutter value (DAMPVAL) for mode i

			   if (i == 0) {
			       // Mode 1's flutter table, passed through ObjectCloner.cloneAnnotatedWithNewIDs,
			       // becomes the base table whose columns are renamed and extended.
			       vgwAllModesTable = (Table) ObjectCloner.cloneAnnotatedWithNewIDs(outTableVGWi);
			       // The three identifiers line up with VELOCITY, DAMPVAL and OMEGA as projected.
			       vgwAllModesTable.setColumnIdentifiers(colIdents);
			   } else {
				   // Later modes contribute only their damping and frequency columns and reuse
				   // mode 1's velocity column, so rows line up by position.
				   List dampCol = outTableVGWi.getColumn("DAMPVAL");
				   List omegaCol = outTableVGWi.getColumn("OMEGA");
				   // With three modes, the table ends with seven columns: Velocity, then a dampVal
				   // and a freqVal column for each of modes 1, 2 and 3.
				   vgwAllModesTable.addColumn("mode_" + modeNum + "_dampVal", dampCol);
				   vgwAllModesTable.addColumn("mode_" + modeNum + "_freqVal", omegaCol);
			   }
 
 		    }
		
		}
		
		 // The CSV goes under IGRID_HOME/data/<inputDirName> with a fixed name, so each run
		 // replaces the previous file at that path.
		 File outFilei = new File(iGridHome + "/data/" + inputDirName + "/" + "flutterVGW.csv");

	    // A comma delimiter makes the written table a CSV file.
	    vgwAllModesTable.setOutDelimiter(",");
	    vgwAllModesTable.writeToFile(outFilei);
		
	}

	/**
	 * Queries the CADDB files for eigen summary (OEIGS), real frequencies (LAMBDA), sorted grid
	 * ids (BGPDT) and element list (ALLELM). It then exerts one task per mode to fetch that mode's
	 * grid displacements and writes each to the structural VTK model. It returns a report built
	 * from the OEIGS and LAMBDA tables and the VTK file, or null when the first reply has no query
	 * array.
	 */
	private ModalAnalysisReport generateModalReport() throws Exception {

		// Resolved provider name for the database query tasks.
		String astrosProviderName = Sorcer.getActualName(getProperty("requestor.provider.name"));

		//	get the home directory

		String iGridHome = GenericUtil.getEnvVar("IGRID_HOME");
		// Root for the local structural VTK file path.
		logger.info("iGridHome = " + iGridHome);

       
		//    input File Information
  
		String urlBase = getWebsterUrl();
		// Directory name shared by the served CADDB URLs and the local VTK path.
		String inputDirName = getProperty("requestor.caddb.input.path");
		String caddbIDXFileName = getProperty("requestor.caddbIDX.inputfile");
		String caddbD01FileName = getProperty("requestor.caddbD01.inputfile");
		String vtkStructuralModelFileName = getProperty("requestor.vtk.structuralModelFile");
		// The structural model file that each mode's displacement data is written into.
		File vtkStructuralModelFile = new File(iGridHome + "/data/" + inputDirName + "/" + vtkStructuralModelFileName);
	
		// Password value placed in the context under the password marker.
		String caddbDBPassword = getProperty("requestor.caddbPW");
        
        
        // URL of CADDB IDX and D01 Files
        URL caddbIDXInputURL = new URL (urlBase + "/" + inputDirName + "/" + caddbIDXFileName);
		// Second database file URL, paired with the IDX URL in every context below.
		URL caddbD01InputURL = new URL (urlBase + "/" + inputDirName + "/" + caddbD01FileName);
		// Holds first the four base query results, then each mode's single-query result in turn.
		CADDBQuery [] caddbQ = null;
		
		logger.info("CADDB IDX Input File URL: " + caddbIDXInputURL);
		logger.info("CADDB D01 Input File URL: " + caddbD01InputURL);
		// Logs "****" when a password is set and "null" when it is not, so the value never reaches
		// the log.
		logger.info("caddbDBPasswordL: " + (caddbDBPassword == null ? "null" : "****"));	
		
		// Builds the four base queries for boundary condition 1, in the order OEIGS, LAMBDA,
		// BGPDT, ALLELM, which fixes the indexes read below.
		CADDBQuery caddbq[] = getModalReportCADDBQuery(1, "-1");
		
		// First context: database file locations, password and the four base queries.
		Context context = new ServiceContext<Double>("CADDBContext",
				"AstrosContext");
		
		Contexts.putInValue(context, "in/value/CADDB/IDX/INPUT", caddbIDXInputURL, caddbIDXDT);
		Contexts.putInValue(context, "in/value/CADDB/D01/INPUT", caddbD01InputURL, caddbD01DT);
		Contexts.putInValue(context, "in/value/CADDB/PW/INPUT", caddbDBPassword, caddbPWDT);
		// Tagged with caddbQueryDT, the same marker used to find the reply.
		Contexts.putInValue(context, "in/value/CADDB/QUERY/INPUT", caddbq, caddbQueryDT);
		
		logger.info("Astros Input Context: " + context);		
	
		System.out.println("astrosProviderName = "
				+ astrosProviderName);
		
		// Database-only signature: nothing is rerun; results are read from the CADDB files named
		// by the URLs.
		NetSignature methodEN = new NetSignature( "executeCADDBQuery", AstrosRemoteInterface.class,
				astrosProviderName);

		// Created once and reused for the per-mode requests after this first call.
		NetTask taskEN = new NetTask("run CADDBQuery",
				"Task to run CADDBQuery", methodEN);
		
		// The first exertion carries only the four base queries.
		taskEN.setContext(context);

		//    exert task

		taskEN = (NetTask) taskEN.exert(null);
		
		// The returned task replaces taskEN and is reused by the per-mode loop.
		logger.info("Returned Task after exert: " + taskEN);

		// Results are read from the returned task's context.
		context = taskEN.getContext();

		// Without the marker the method returns null and no mode data is fetched.
		if (Contexts.hasMarkedValue(context, caddbQueryDT)) {

			// The filled four-query array in sent order.
			caddbQ = (CADDBQuery[]) context
											.getMarkedValues(caddbQueryDT).get(0);		
			
			// OEIGS result; its NVECTOR value sets the mode loop count and the table goes into the
			// report.
			Table outTable = caddbQ[0].getQueryResultTable();
			logger.info("ObjectTable OEIGS = " + outTable.describe());
			
			// LAMBDA result; row 0 supplies the ids for every per-mode query, and the table also
			// goes into the report.
			Table outTable1 = caddbQ[1].getQueryResultTable();
			logger.info("ObjectTable LAMBDA = " + outTable1.describe());
			
			// BGPDT result, the sorted grid ids, used with each mode's displacement table before
			// it is written.
			Table outTable2 = caddbQ[2].getQueryResultTable();
			logger.info("ObjectTable BGPDT = " + outTable2.describe());
			
			// ALLELM result; it is logged here and not passed on.
			Table outTable3 = caddbQ[3].getQueryResultTable();
			logger.info("ObjectTable ALLELM = " + outTable3.describe());

		    // One-slot array refilled for each mode.
		    CADDBQuery caddbql[] = new CADDBQuery[1];
			
			//    build a CADDB query for every mode

			List caddbprjad = new ArrayList<String>();
			// Projected attributes for the per-mode displacement query.
			caddbprjad.add("GRIDID");
			caddbprjad.add("RDISP");

			
			//   get the number of modes
			
            Integer nvec = (Integer) outTable.getValue(0, "NVECTOR");
            // False for the first VTK write and true for every later one, so later modes are added
            // to the same file.
            boolean appendRes = false;

			// One database task is exerted per mode; zero vectors means no per-mode work and a
			// report with just the two tables.
			for (int i=0; i < nvec; i++) { 

				// Ids come from LAMBDA row 0, whereas the flutter report takes them from OEIGS row
				// 0.
				String bcid = ((Integer) outTable1.getValue(0, "BCID"))
						.toString();
				String niter = ((Integer) outTable1.getValue(0, "NITER"))
						.toString();
				 
 				// One-based mode number; loop index 2 gives "3".
 				String modeNum = new Integer(i + 1).toString();

 				
			
				// The mode is selected through SUBCASE equal to the mode number, with DISC 2; for
				// example, mode 3 queries SUBCASE 3.
				CADDBQuery cdbqd = new CADDBQuery("OGRIDDSP", caddbprjad, "9g displacements");
				cdbqd.recond("NITER", "EQ  ", niter, "INT "); 
				cdbqd.resetc("AND", "BCID", "EQ  ", bcid, "INT ");
				cdbqd.resetc("AND", "SUBCASE", "EQ  ", modeNum, "INT ");
				cdbqd.resetc("AND", "DISC", "EQ  ", "2", "INT ");

				// The refilled single query becomes this pass's request.
				caddbql[0] = cdbqd;
           
				// A fresh context per mode carries the same file URLs and password plus the single
				// query.
				Context context2 = new ServiceContext<Double>("CADDBContext",
						 "AstrosContext");

				Contexts.putInValue(context2, "in/value/CADDB/IDX/INPUT", caddbIDXInputURL, caddbIDXDT);
				Contexts.putInValue(context2, "in/value/CADDB/D01/INPUT", caddbD01InputURL, caddbD01DT);
				Contexts.putInValue(context2, "in/value/CADDB/PW/INPUT", caddbDBPassword, caddbPWDT);
				Contexts.putInValue(context2, "in/value/CADDB/QUERY/INPUT", caddbql, caddbQueryDT);
				
				// Sets the new context on the task returned by the previous exertion.
				taskEN.setContext(context2);

				//    exert task

				taskEN = (NetTask) taskEN.exert(null);
          
				// One log entry per mode's returned task.
				logger.info("Returned Task after exert: " + taskEN);
				
				//    get output marker value from Context

				context2 = taskEN.getContext();

				// A missing marker skips only this mode's write; the loop continues.
				if (Contexts.hasMarkedValue(context2, caddbQueryDT)) {

					// caddbQ is replaced by this mode's one-query array, so the base results are
					// read only through the table variables kept above.
					caddbQ = (CADDBQuery[]) context2
							                                  .getMarkedValues(caddbQueryDT).get(0);

					// Displacement table for the current mode.
					Table outTable4 = caddbQ[0].getQueryResultTable();
					logger.info("ObjectTable MODE i  = " + outTable4.describe());
					
					//    write mode shapes to VTK file for plotting
					 AstrosProviderImpl.fillMissingGridData(outTable4, outTable2);
					 // Just before this write, AstrosProviderImpl.fillMissingGridData is called
					 // with the displacement table and the sorted BGPDT grid-id table. Each mode
					 // is then written into the structural model under the name modeNum_<n>.
					 AstrosProviderImpl.writeVectorNodeDataOnStructure(vtkStructuralModelFile, outTable4, appendRes, "modeNum_" + modeNum);
					 // Later modes now append to the file started by the first write.
					 appendRes = true;
	 	            
				}
 
			}
			
			//    build mode analyis report
			
		    ModalAnalysisReport mao = new ModalAnalysisReport(outTable, outTable1, vtkStructuralModelFile);
			
		    // The report holds the OEIGS and LAMBDA tables and the VTK file into which all modes
		    // were written.
		    return mao;
			
		}
		
		// Reached only when the first reply lacked the query-array marker.
		return null;
		
	}
	
	/**
	 * Builds the four base queries of the modal report in a fixed order: OEIGS, LAMBDA, BGPDT,
	 * ALLELM. bcid is used in the first two queries and must be non-null, since toString is called
	 * on it.
	 */
	private CADDBQuery[] getModalReportCADDBQuery(Integer bcid, String niter) {
		List<CADDBQuery> caddbqList = new ArrayList<CADDBQuery>();
		List<String> caddbprjad = new ArrayList<String>();

		//   OEIGS Query
		List<String> caddbprjOEIGS = new ArrayList<String>();

		// Projection for OEIGS; NVECTOR is what the callers read to count modes.
		caddbprjOEIGS.add("BCID");
		caddbprjOEIGS.add("NITER");
		caddbprjOEIGS.add("NLAMA");
		caddbprjOEIGS.add("NVECTOR");

		// The label is descriptive and is sent with the query.
		CADDBQuery cdbqdOEIGS = new CADDBQuery("OEIGS", caddbprjOEIGS,
				"num Eig Val, num Eig Vec");
		// Conditions: NITER under the MAX operator with value "-1", and BCID equal to the
		// argument.
		cdbqdOEIGS.recond("NITER", "MAX ", "-1", "INT "); 
		cdbqdOEIGS.resetc("AND", "BCID", "EQ  ", bcid.toString(), "INT ");

		caddbqList.add(cdbqdOEIGS);

		//   Lambda Query
		List<String> caddbprjLAMBDA = new ArrayList<String>();
		// Projection for LAMBDA; BCID and NITER from row 0 of its result drive the per-mode
		// queries.
		caddbprjLAMBDA.add("BCID");
		caddbprjLAMBDA.add("NITER");
		caddbprjLAMBDA.add("MODENO");
		caddbprjLAMBDA.add("RFREQ");
		caddbprjLAMBDA.add("GMASS");
		caddbprjLAMBDA.add("GSTIFF");

		CADDBQuery cdbqdLAMBDA = new CADDBQuery("LAMBDA", caddbprjLAMBDA,
				"Real Frequencies");
		// Same NITER MAX condition and BCID filter as OEIGS.
		cdbqdLAMBDA.recond("NITER", "MAX ", "-1", "INT "); 
		cdbqdLAMBDA.resetc("AND", "BCID", "EQ  ", bcid.toString(), "INT ");

		caddbqList.add(cdbqdLAMBDA);

	
		// BGPDT Query

		caddbprjad = new ArrayList<String>();
		caddbprjad.add("EXTID");

		// BGPDT has no conditions; only EXTID is projected.
		CADDBQuery cdbqd = new CADDBQuery("BGPDT", caddbprjad, "Sorted External Grid Ids");

		// setSort takes parallel lists, so the first type applies to the first attribute: "ASC"
		// sorts EXTID ascending.
		List sortAttrList1 = new ArrayList<String>();
		sortAttrList1.add("EXTID");

		List sortTypeList1 = new ArrayList<String>();
		sortTypeList1.add("ASC");

		// The first argument names the sort ("ExtidAscending").
		cdbqd.setSort("ExtidAscending", sortTypeList1, sortAttrList1);

		caddbqList.add(cdbqd);

		// ALLELM (All External Element Types and Element Ids)

		List caddbprjAE = new ArrayList<String>();
		caddbprjAE.add("ELMTYPE");
		caddbprjAE.add("INTID");
		caddbprjAE.add("EXTID");

		CADDBQuery cdbqdAE = new CADDBQuery("ALLELM", caddbprjAE,
				"Sorted External Elem Types and Ids");

		caddbqList.add(cdbqdAE);
		
		// Returned in list order, so callers can index it as 0 OEIGS, 1 LAMBDA, 2 BGPDT, 3 ALLELM.
		CADDBQuery caddbqa[] = new CADDBQuery[caddbqList.size()];
		caddbqList.toArray(caddbqa);

		return caddbqa;

	}
	
	/**
	 * Runs ASTROS with the main input and one bulk-data file and requests two TRIMRSLT selections:
	 * one by trim id 200 and one by the string label CS10. It logs both result tables by index.
	 */
	private void astrosComputeTrimResults() throws ContextException, MalformedURLException, RemoteException, TransactionException, ExertionException {
	
		// Served base URL for both input files.
		String urlBase = getWebsterUrl();

		String astrosProviderName = Sorcer.getActualName(getProperty("requestor.provider.name"));

		// Main deck and extra bulk-data file come from the same input directory property.
		String inputDirName = getProperty("requestor.astros.input.path");
		String astrosMainInputFileName = getProperty("requestor.inputfile");
		String astrosbdf1InputFileName = getProperty("requestor.bdf1");
		
		// Main deck and bulk-data URLs are joined with single slashes.
		URL astrosMainInputURL = new URL (urlBase + "/" + inputDirName + "/" + astrosMainInputFileName);
		URL astrosBulkData1URL = new URL (urlBase + "/" + inputDirName + "/" + astrosbdf1InputFileName);
		logger.info("Astros Main Input File URL: " + astrosMainInputURL);
		logger.info("Astros additional bulk data URL: " + astrosBulkData1URL);
		

		// One projection list is shared by both TRIMRSLT queries, so the two result tables have
		// the same columns.
		List caddbprja = new ArrayList<String>();

		caddbprja.add("BC");
		caddbprja.add("TRIMID");
		caddbprja.add("TTYPE");
 		caddbprja.add("MACH");
		caddbprja.add("QDP");
		caddbprja.add("LABEL");
		caddbprja.add("FLEXVAL");
		caddbprja.add("RIGVAL");
		caddbprja.add("FIXFRE");

		//    TRIMRSLT COMPUTATION
		
		CADDBQuery cdbq0 = new CADDBQuery("TRIMRSLT", caddbprja,
				"TRIM VALUE COMPUTATION");
		// Integer condition on TRIMID.
		cdbq0.recond("TRIMID", "EQ  ", "200", "INT ");
		
		// Same entity and label as the first query, but filtered differently.
		CADDBQuery cdbq1 = new CADDBQuery("TRIMRSLT", caddbprja,
				"TRIM VALUE COMPUTATION");
		// The string condition uses type code "STR " and the label value CS10.
		cdbq1.recond("LABEL", "EQ  ", "CS10", "STR ");
		

		// Order gives index 0 for trim 200 and index 1 for label CS10, matching the log lines
		// below.
		List<CADDBQuery> caddbqobjs = new ArrayList<CADDBQuery>();

		caddbqobjs.add(cdbq0);
		caddbqobjs.add(cdbq1);

		// Sized array keeps the list order.
		CADDBQuery caddbqa[] = new CADDBQuery[caddbqobjs.size()];
		caddbqobjs.toArray(caddbqa);
		
		// The context carries the main deck URL, the bulk-data URL and the query array, each with
		// its own marker.
		Context context = new ServiceContext<Double>("AstrosContext", "AstrosContext");
		
		Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT", astrosMainInputURL, mainInputDT);
		// The bulk-data file is tagged with the BDF marker.
		Contexts.putInValue(context, "in/value/ASTROS/BDF1/INPUT", astrosBulkData1URL, bdfInputDT);
		// Queries tagged with caddbQueryDT, the same marker used for lookup.
		Contexts.putInValue(context,"in/value/ASTROS/CADDB/QUERY",caddbqa,caddbQueryDT);
		logger.info("Astros Input Context: " + context);
		
		// Runs a full ASTROS job through executeAstros.
		NetSignature methodEN = new NetSignature( "executeAstros", AstrosRemoteInterface.class,
				astrosProviderName);
		
		// Here the context is attached inside the same try block that builds the task.
		NetTask taskEN = null;
		
		try {
			taskEN = new NetTask("run Astros",
					"Task to run Astros", methodEN);
			taskEN.setContext(context);
		} catch (SignatureException e) {
			e.printStackTrace();
		}

		//    exert task

		taskEN = (NetTask) taskEN.exert(null);
		
		// taskEN now refers to the returned task.
		logger.info("Returned Task after exert: " + taskEN);

		//    get output marker value from Context

		context = taskEN.getContext();

		// With no query-array marker, nothing further is logged.
		if (Contexts.hasMarkedValue(context, caddbQueryDT)) {
	   
			// First marked value is the two-query array with result tables filled.
			caddbqa = (CADDBQuery[]) context
									  .getMarkedValues(caddbQueryDT).get(0);
			
			// Index 0 is the trim 200 query and index 1 the CS10 label query.
			logger.info("TRIMID 200 info " + caddbqa[0].getQueryResultTable());
			logger.info("TRIMID 100 CS10 info " + caddbqa[1].getQueryResultTable());
		
        }
 
		
}

	/**
	 * Runs ASTROS and fetches control-surface hinge moments for trim ids 200 and 100. Rows in each
	 * result are keyed by the LABEL attribute, and both tables are logged.
	 */
	private void astrosComputeHingeMoments() throws ContextException, MalformedURLException, RemoteException, TransactionException, ExertionException {
		
		// Resolved provider name for executeAstros.
		String astrosProviderName = Sorcer.getActualName(getProperty("requestor.provider.name"));
		
		String urlBase = getWebsterUrl();
		String inputDirName = getProperty("requestor.astros.input.path");
		// Main deck file name from requestor.inputfile.
		String astrosMainInputFileName = getProperty("requestor.inputfile");
		
		String astrosbdf1InputFileName = getProperty("requestor.bdf1");
		
		// Main deck and bulk-data URLs under the same input directory.
		URL astrosMainInputURL = new URL (urlBase + "/" + inputDirName + "/" + astrosMainInputFileName);
		
		URL astrosBulkData1URL = new URL (urlBase + "/" + inputDirName + "/" + astrosbdf1InputFileName);
		logger.info("Astros Main Input File URL: " + astrosMainInputURL);
		logger.info("Astros additional bulk data URL: " + astrosBulkData1URL);
		
		
		// Projection shared by both hinge-moment queries.
		List caddbprja = new ArrayList<String>();
		caddbprja.add("LABEL");
		caddbprja.add("TRIMID");
		caddbprja.add("APPL");
		caddbprja.add("RIGID");
		caddbprja.add("FLEX");

		//    CSHINGEM COMPUTATION
		
		CADDBQuery cdbq0 = new CADDBQuery("CSHINGEM", caddbprja, "HINGE MOMENTS COMPUTATION");
		// First query selects trim id 200.
		cdbq0.recond("TRIMID", "EQ  ", "200", "INT ");
		// Row identifiers for the result table come from the LABEL column rather than row
		// positions.
		cdbq0.setRowIdentifiersAttrName("LABEL");
		
		List<CADDBQuery> caddbqobjs = new ArrayList<CADDBQuery>();
		
		caddbqobjs.add(cdbq0);
		
		// Second query is identical except that it selects trim id 100.
		CADDBQuery cdbq1 = new CADDBQuery("CSHINGEM", caddbprja, "HINGE MOMENTS COMPUTATION");
		cdbq1.recond("TRIMID", "EQ  ", "100", "INT ");
		cdbq1.setRowIdentifiersAttrName("LABEL");	
		

		caddbqobjs.add(cdbq1);
		
		
		// Index 0 holds trim 200 and index 1 holds trim 100.
		CADDBQuery caddbqa[] = new CADDBQuery[caddbqobjs.size()];
		caddbqobjs.toArray(caddbqa);
		
		// The context carries the main deck, the bulk data and the two queries.
		Context context = new ServiceContext<Double>("AstrosContext",
				"AstrosContext");
	
		Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT", astrosMainInputURL, mainInputDT);
		Contexts.putInValue(context, "in/value/ASTROS/BDF1/INPUT", astrosBulkData1URL, bdfInputDT);
		Contexts.putInValue(context,"in/value/ASTROS/CADDB/QUERY",caddbqa,caddbQueryDT);
		
		// Logs the full input context before the call.
		logger.info("Astros Input Context: " + context);

		

		//    Build Task
		
		NetSignature methodEN = new NetSignature( "executeAstros",
				AstrosRemoteInterface.class, astrosProviderName);
		
		// Task built below; its context is attached after the try block.
		NetTask taskEN = null;
		
		try {
			taskEN = new NetTask("run Astros",
					"Task to run Astros", methodEN);
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		
        // The context must be attached before exertion.
        taskEN.setContext(context);

		//    exert task

		taskEN = (NetTask) taskEN.exert(null);
		
		// Returned task holds the output context.
		logger.info("Returned Task after exert: " + taskEN);

		//    get output marker value from Context

		context = taskEN.getContext();

		// No query-array marker means the method ends after logging the task.
		if (Contexts.hasMarkedValue(context, caddbQueryDT)) {
	      
			caddbqa = (CADDBQuery[]) context
									  .getMarkedValues(caddbQueryDT).get(0);
			
			// Logged in sent order: trim 200 first, then trim 100.
			logger.info("Hinge Moments " + caddbqa[0].getQueryResultTable());
			logger.info("Hinge Moments " + caddbqa[1].getQueryResultTable());
		
        }
 
		
}

	/**
	 * Copies a local input deck into the scratch data directory and gets its URL. It then runs
	 * ASTROS with one grid-displacement query that also carries a plot request for deformed-shape
	 * VTK output, and logs a filtered value from the result table.
	 */
	private void astrosExecuteAstros() throws Exception {

		// Input file name, resolved inside the local requestor data directory by
		// copyFilesToIgridDataDir.
		String inputFileName = getProperty("requestor.trimdes.inputfile");
		
		// Provider name passed through Sorcer.getActualName.
		String providerName = Sorcer.getActualName(getProperty("requestor.provider.name"));
		
		// The returned URL points into the scratch directory, so the provider reads the copy
		// rather than the source file.
		URL astrosMainInputURL = copyFilesToIgridDataDir(inputFileName);

		
		logger.info("Astros provider name = " + providerName);
		
		getWebsterUrl();
		// Stays null unless the reply carries the query-array marker.
		CADDBQuery[] caddbQ = null;

		//    input File Information

		logger.info("Astros Main Input File URL: " + astrosMainInputURL);

		//    Build caddb Query object

		List<CADDBQuery> caddbql = new ArrayList<CADDBQuery>();

		// Projection for the displacement query.
		List caddbprjad = new ArrayList<String>();
		caddbprjad.add("GRIDID");
		caddbprjad.add("RDISP");

		CADDBQuery cdbqd = new CADDBQuery("OGRIDDSP", caddbprjad,
				"9g displacements");   
		// Conditions: NITER under MAX with "-1", boundary condition 1 and subcase 1.
		cdbqd.recond("NITER", "MAX ", "-1", "INT ");       
		cdbqd.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbqd.resetc("AND", "SUBCASE", "EQ  ", "1", "INT ");

		//    Create custom Paraview View
		
		StringBuffer viewSB = new StringBuffer();

		// Each line ends with a space and a newline, so the camera settings form separate lines of
		// ParaView script text handed to the PlotQuery.
		viewSB.append("RenderView1 = GetRenderView() \n");
		viewSB.append("RenderView1.CameraViewUp = [-0.15042087136806739, 0.49484689482135025, 0.85586220394555279] \n");
		viewSB.append("RenderView1.CameraPosition = [244.00782877241519, -177.21004127845029, 171.21029184590529] \n");
		viewSB.append("RenderView1.CameraClippingRange = [183.68520973841575, 541.66373567185235] \n");
		viewSB.append("RenderView1.CameraFocalPoint = [80.156501770019517, 69.099998474121108, -4.9931555443391958e-15] \n");
		
		
		//    create Paraview PlotQuery object
		
		
		String deformedShapeScaleFactor = "10.0";
		// The plot request names a contour of "z-disp" in inches on the deformed shape, scaled by
		// "10.0", at nodes from real-vector data, and passes the view script last.
		PlotQuery pq = new PlotQuery(null, null, null, "z-disp", "inches", EngineeringConstants.PlotType.CONTOUR,
				EngineeringConstants.PlotShape.DEFORMED, deformedShapeScaleFactor, EngineeringConstants.PlotEntityType.NODE,
				EngineeringConstants.PlotDataType.RVECTOR, "2", "0", viewSB.toString());

		// The plot request travels with the query, so the provider can produce plot output along
		// with the result table.
		cdbqd.setPlotQuery(pq);
		
		// Plots the RDISP attribute as VTK on the structural geometry, with the final flag set to
		// true.
		cdbqd.setPlot(new String[] {"RDISP"}, EngineeringConstants.PlotDataFormat.VTK, CADDBConstants.PlotOnGeometry.STRUCTURAL, true);

		// Only one query is sent, so it is index 0 in the reply.
		caddbql.add(cdbqd);

		CADDBQuery caddbqa[] = new CADDBQuery[caddbql.size()];
		caddbql.toArray(caddbqa);

		//     build Context 

		Context context = new ServiceContext<Double>("AstrosContext",
				"AstrosContext");

		// The main deck URL is the copied scratch file.
		Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT",
				astrosMainInputURL, mainInputDT);

		// Queries tagged with the literal marker string, while the reply is searched with
		// caddbQueryDT; the two match only if the property holds that string.
		Contexts.putInValue(context, 
				            "in/value/ASTROS/CADDB/QUERY",
				             caddbqa, 
				            "dnt|caddb|object|CADDBQuery.Array");

		logger.info("Astros Input Context: " + context);

		// Echoes the resolved provider name to standard output.
		System.out.println("astrosProviderName = " + providerName);

		// Full ASTROS run through executeAstros.
		NetSignature methodEN = new NetSignature("executeAstros",
				AstrosRemoteInterface.class, providerName);
		
		NetTask taskEN = null;
		
		try {
			// Task named "run Astros"; the context is set after the try block.
			taskEN = new NetTask("run Astros",
					"Task to run Astros", methodEN);
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		
		// Context attached before exertion.
		taskEN.setContext(context);

		//    exert task

		taskEN = (NetTask) taskEN.exert(null);
		
		// taskEN now refers to the returned task.
		logger.info("Returned Task after exert: " + taskEN);

		//    get output marker value from Context

		context = taskEN.getContext();

		// Skips result handling when the query-array marker is absent.
		if (Contexts.hasMarkedValue(context, caddbQueryDT)) {

			// First marked value is the one-query array.
			caddbQ = (CADDBQuery[]) context
					.getMarkedValues(caddbQueryDT).get(0);
			
			// Displacement table of the single query.
			Table outTable = caddbQ[0].getQueryResultTable();
			
			// Built over the result table with arguments 0 and 0; its getValue result is what gets
			// logged.
			ObjectTableFilter otf =
					new ObjectTableFilter(outTable, 0, 0);
			logger.info("ObjectTableFilter val = " + otf.getValue());
			
			// Fetches the same query's result table again for a full log.
			Table outTable2 = caddbQ[0].getQueryResultTable();
			
			logger.info("outTable2 = " + outTable2);

		}

	}
	
	private URL copyFilesToIgridDataDir(String filenameInLocalDataDir)
			throws Exception {

	//	get the base data URL

		String basedataUrl = getProperty("requestor.dataURL");

		// Each setting is echoed to standard output as it is read.
		System.out.println("basedataUrl = " + basedataUrl);

		// get the scratch directory name

		String scratchDirString = getProperty("requestor.scratch.dir");

		System.out.println("scratchDirString = " + scratchDirString);

		// get the data directory name

		String dataDirName = getProperty("requestor.data.dir");

		System.out.println("dataDirName = " + dataDirName);

		//	get the home directory

		String iGridHome = GenericUtil.getEnvVar("IGRID_HOME");
		// IGRID_HOME anchors both the source and the destination paths.
		System.out.println("iGridHome = " + iGridHome);

		//    get the input file from the requestor data directory

		File requestorDataDir = new File(iGridHome + "/modules/engineering/apps/astros/requestor/data/v11");
		// The argument is resolved relative to that directory and may include subfolders.
		File fileInLocalDataDir = new File(requestorDataDir, filenameInLocalDataDir);
		
		System.out.println("inputFileRequestorDataDir = "
				+ fileInLocalDataDir.getAbsolutePath());
		
		//	 copy  inputFileRequestorDataDir to  igridHomeData/<scratchDirString>/

		File igridDataDir = new File(iGridHome + "/" + dataDirName + "/"
				+ scratchDirString);

        // Creates the scratch directory and any missing parents; the boolean result is not
        // checked.
        igridDataDir.mkdirs();
		
        // Only the bare file name is kept, so "sub/a.inp" is read from sub/ but copied to
        // scratch/a.inp.
        File inputFileIgridData = new File(igridDataDir, fileInLocalDataDir.getName());
		

		System.out.println("inputFileIgridDataDir = "
				+ inputFileIgridData.getAbsolutePath());

		
		// Copies the source file into the scratch directory.
		GenericUtil.copyFile(fileInLocalDataDir, inputFileIgridData);

		logger.info("baseurl = " + basedataUrl);

		// The URL uses the same scratch name and bare file name as the copy, so the two always
		// name the same relative path.
		URL inputFileUrl = new URL(basedataUrl.toString() + "/"
				+ scratchDirString + "/" + fileInLocalDataDir.getName());

		System.out.println("inputFileUrl = " + inputFileUrl);
		

		return inputFileUrl;
		

	}

	/**
	 * Runs ASTROS with the main deck and the query array from getTrimOptiCADDBQuery, then logs the
	 * first result table and that query's plot URLs.
	 */
	private void astrosComputeTrimOptimizationResults() throws MalformedURLException, ContextException, RemoteException, TransactionException, ExertionException {
	
		// Resolved provider name for executeAstros.
		String astrosProviderName = Sorcer.getActualName(getProperty("requestor.provider.name"));

		String urlBase = getWebsterUrl();

		String inputDirName = getProperty("requestor.astros.input.path");
		String astrosMainInputFileName = getProperty("requestor.inputfile");
		
		// Only the main deck is sent; no bulk-data file is used here.
		URL astrosMainInputURL = new URL (urlBase + "/" + inputDirName + "/" + astrosMainInputFileName);
		
		CADDBQuery[] caddbQ = null;
		

		//    input File Information

		logger.info("Astros Main Input File URL: " + astrosMainInputURL);

		// The returned array holds one query, the grid-displacement query with its plot request,
		// so caddbQ[0] below refers to it.
		CADDBQuery caddbq[] = getTrimOptiCADDBQuery();
		
        
		// Context carries the deck URL and the query array.
		Context context = new ServiceContext<Double>("AstrosContext",
				"AstrosContext");
		
		Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT", astrosMainInputURL, mainInputDT);
		Contexts.putInValue(context, "in/value/ASTROS/CADDB/QUERY", caddbq, caddbQueryDT);
	
		// Logs the input context before the remote call.
		logger.info("Astros Input Context: " + context);

		// build task
		
		System.out.println("astrosProviderName = "
				+ astrosProviderName);
		
		
		// Full ASTROS run.
		NetSignature methodEN = new NetSignature( "executeAstros", AstrosRemoteInterface.class,
				astrosProviderName);
		
		// Task reference assigned inside the try block below.
		NetTask taskEN = null;
		try {
			taskEN = new NetTask("run Astros",
					"Task to run Astros", methodEN);
		} catch (SignatureException e) {
			e.printStackTrace();
		}

		// Context attached before exertion.
		taskEN.setContext(context);

		//    exert task

		taskEN = (NetTask) taskEN.exert(null);
		
		// taskEN now refers to the returned task.
		logger.info("Returned Task after exert: " + taskEN);

		//    get output marker value from Context

		context = taskEN.getContext();

		// No query-array marker means nothing further is logged.
		if (Contexts.hasMarkedValue(context, caddbQueryDT)) {

			caddbQ = (CADDBQuery[]) context
					.getMarkedValues(caddbQueryDT).get(0);
			
			// Result of the single displacement query.
			Table outTable = caddbQ[0].getQueryResultTable();
	
			logger.info("ObjectTablel = " + outTable.describe());
			
			
			// Plot URLs are read from the returned query object, where the provider's plot output
			// is recorded.
			logger.info("plotURLs" + caddbQ[0].getPlotURLs());
			
	
		}
 
		
}
/**
 * Runs ASTROS with one induced-drag query for aero component 101, boundary condition 1 and subcase
 * 2. It logs the query's condition names and integer values before sending, and the drag table
 * after.
 */
private void astrosComputeInducedDrag() throws MalformedURLException, ContextException, RemoteException, TransactionException, ExertionException {
	
		// Resolved provider name.
		String astrosProviderName = Sorcer.getActualName(getProperty("requestor.provider.name"));
		
		// Same input directory and file properties as the trim and hinge scenarios.
		String urlBase = getWebsterUrl();
		String inputDirName = getProperty("requestor.astros.input.path");
		String astrosMainInputFileName = getProperty("requestor.inputfile");
		
		String astrosbdf1InputFileName = getProperty("requestor.bdf1");
		
		URL astrosMainInputURL = new URL (urlBase + "/" + inputDirName + "/" + astrosMainInputFileName);
		URL astrosBulkData1URL = new URL (urlBase + "/" + inputDirName + "/" + astrosbdf1InputFileName);
		
		logger.info("Astros Main Input File URL: " + astrosMainInputURL);
		logger.info("Astros additional bulk data URL: " + astrosBulkData1URL);
		
		logger.info("Astros Main Input File URL: " + astrosMainInputURL);
		logger.info("Astros additional bulk data URL: " + astrosBulkData1URL);
		
		//    Build caddb Query object

		List caddbprj = new ArrayList <String>();
		// Only ACID is projected.
		caddbprj.add("ACID");
		
		CADDBQuery cdbq = new CADDBQuery("IDRAG   ", caddbprj, "IDRAG_COMPUTATION");
		// Differs from the sciTech drag query in using subcase 2 and setting no boolean flags.
		cdbq.recond("CAERO6", "EQ  ", "101", "INT ");
		cdbq.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq.resetc("AND", "SUBCASE", "EQ  ", "2", "INT ");
		
		
		// Reads back the condition attribute names and integer condition values held by the query,
		// which shows how recond and resetc were recorded.
		List<String> condAttNameQ =
				cdbq.getResetcAttName();

		int[] condAttValueQ =
				cdbq.getCondintValues();
		// Logs both sizes, so any mismatch between names and values is visible.
		logger.info("condAttrNameQ size = "
				+ condAttNameQ.size() + " condAttValueQ size = " + condAttValueQ.length);
		for (int i=0; i<condAttValueQ.length; i++)
			logger.info(" condAttValueQ i = " + condAttValueQ[i]);
		
		// One-element array; the drag query is index 0.
		List<CADDBQuery> caddbqobjs = new ArrayList<CADDBQuery>();
		caddbqobjs.add(cdbq);
		
		CADDBQuery caddbqa[] = new CADDBQuery[caddbqobjs.size()];
		caddbqobjs.toArray(caddbqa);
		
		// Context carries the main deck, the bulk data and the query.
		Context context = new ServiceContext<Double>("AstrosContext",
				"AstrosContext");
	
		Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT", astrosMainInputURL, mainInputDT);
		Contexts.putInValue(context, "in/value/ASTROS/BDF1/INPUT", astrosBulkData1URL, bdfInputDT);
		Contexts.putInValue(context, "in/value/ASTROS/CADDB/QUERY", caddbqa, caddbQueryDT);

		// Logs the input context.
		logger.info("Astros Input Context: " + context);

		

		//    Build Task
		
		NetSignature methodEN = new NetSignature( "executeAstros",
				AstrosRemoteInterface.class, astrosProviderName);
		
		// Task reference assigned in the try block below.
		NetTask taskEN = null;

		try {
			taskEN = new NetTask("run Astros",
					"Task to run Astros", methodEN);
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		
		// Context attached before exertion.
		taskEN.setContext(context);

		//    exert task

		taskEN = (NetTask) taskEN.exert(null);
		
		logger.info("Returned Task after exert: " + taskEN);

		// Output context kept in its own variable instead of reusing context.
		Context outContext = taskEN.getContext();
		
		//   get marked value

		if (Contexts.hasMarkedValue(outContext, caddbQueryDT)) {
	   
			CADDBQuery caddbQ[] = (CADDBQuery[]) outContext
									  .getMarkedValues(caddbQueryDT).get(0);
			// Index 0 is the single drag query.
			logger.info("Result IDrag CADDBQuery Table: " + caddbQ[0].getQueryResultTable());
			
        }
 
		
}

	/**
	 * Runs ASTROS on a second input deck with flutter-damping, per-mode-per-velocity flutter and
	 * mass queries. It also pre-places empty output objects under output paths. After the call,
	 * the damping output is looked up by its marker and described in the log.
	 */
	private void astrosComputeFlutterDamping() throws MalformedURLException, ContextException, RemoteException, TransactionException, ExertionException {
		
		
		// Resolved provider name.
		String astrosProviderName = Sorcer.getActualName(getProperty("requestor.provider.name"));
		
		
		String urlBase = getWebsterUrl();

		// Uses the "path2" and "inputfile2" properties, so this deck is configured apart from the
		// other scenarios.
		String inputDirName = getProperty("requestor.astros.input.path2");
		String astrosMainInputFileName = getProperty("requestor.inputfile2");
		
		// Only a main deck URL is sent for this scenario.
		URL astrosMainInputURL = new URL (urlBase + "/" + inputDirName + "/" + astrosMainInputFileName);
		logger.info("Astros Main Input File URL: " + astrosMainInputURL);
		
                
		// Context for the flutter run.
		Context context = new ServiceContext<Double>("AstrosContext", "AstrosContext");
		
		// Tagged with the main-input marker.
		Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT", astrosMainInputURL, mainInputDT);
	    
		//    Build caddb Query object
		
        CADDBQuery caddbql[] = getFlutCADDBQuery();

		// getFlutCADDBQuery returns 27 queries: one FLUTDAMP, 25 CLAMBDA (5 modes by 5 velocities)
		// and one OGPWG.
		Contexts.putInValue(context, "in/value/ASTROS/CADDB/QUERY",
				caddbql, caddbQueryDT);

        //outputs

		Contexts.putOutValue(context, "out/value/ASTROS/OUTPUT/DAMPING",
                new AstrosFlutterOutput(), astrosFlutDampDT);

		// An empty AstrosGPWG sits under the output path tagged with the GPWG marker; the damping
		// output slot is set the same way just above.
		Contexts.putOutValue(context, "out/value/ASTROS/OUTPUT/GPWG",
				new AstrosGPWG(), astrosGPWGDT);
		
		// Logs inputs and output slots together.
		logger.info("Astros Input Context: " + context);

		// Full ASTROS run.
		NetSignature methodEN = new NetSignature("executeAstros", AstrosRemoteInterface.class, 
				astrosProviderName);
		
		// Task reference assigned in the try block below.
		NetTask taskEN = null;

		try {
			taskEN = new NetTask("run Astros",
					"Task to run Astros", methodEN);
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		
		// Context attached before exertion.
		taskEN.setContext(context);

		//    exert task

		taskEN = (NetTask) taskEN.exert(null);
		
		// taskEN now refers to the returned task.
		logger.info("Returned Task after exert: " + taskEN);

		//    get output marker value from Context

		context = taskEN.getContext();
		
		// Uses the damping marker rather than caddbQueryDT, so only the pre-placed output slot is
		// read here.
		if (Contexts.hasMarkedValue(context, astrosFlutDampDT)) {
			// The static Contexts.getMarkedValues form returns an array, and its first element is
			// taken as the damping output.
			AstrosFlutterOutput flutout = (AstrosFlutterOutput) Contexts.getMarkedValues(context, astrosFlutDampDT)[0];
			
			// describe renders the returned damping data as text for the log.
			logger.info("Flutter Damping : " + flutout.describe());

		}
        
	}
	
	/**
	 * Runs ASTROS with eight queries: span lift, four structural grid loads and three aero grid
	 * loads. It logs the SpanLift totals, sums the load components per load type and logs each
	 * aero total minus its grid total. The summing depends on the queries keeping their build
	 * order.
	 */
	private void astrosComputeLiftPerUnitSpan() throws MalformedURLException, ContextException, RemoteException, TransactionException, ExertionException {
		
		// Resolved provider name.
		String astrosProviderName = Sorcer.getActualName(getProperty("requestor.provider.name"));

		String urlBase = getWebsterUrl();

		// Same input directory and file properties as the other single-run scenarios.
		String inputDirName = getProperty("requestor.astros.input.path");
		String astrosMainInputFileName = getProperty("requestor.inputfile");
		String astrosbdf1InputFileName = getProperty("requestor.bdf1");
		
		// Main deck and bulk-data URLs.
		URL astrosMainInputURL = new URL (urlBase + "/" + inputDirName + "/" + astrosMainInputFileName);
		URL astrosBulkData1URL = new URL (urlBase + "/" + inputDirName + "/" + astrosbdf1InputFileName);
		logger.info("Astros Main Input File URL: " + astrosMainInputURL);
		logger.info("Astros additional bulk data URL: " + astrosBulkData1URL);
		

		//    Build caddb Query object

		List caddbprja = new ArrayList<String>();
		// Only ACID is projected for SPANLIFT.
		caddbprja.add("ACID");

		//    SPANLIFT COMPUTATION
		
		CADDBQuery cdbq0 = new CADDBQuery("SPANLIFT", caddbprja, "SPANLIFT COMPUTATION");
		// Span lift for aero component 101, boundary condition 1, subcase 2.
		cdbq0.recond("CAERO6", "EQ  ", "101", "INT ");
		cdbq0.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq0.resetc("AND", "SUBCASE", "EQ  ", "2", "INT ");
		
		
		// Shared projection for the four structural grid-load queries; RFORCE is read as a vector
		// below.
		List caddbprj2 = new ArrayList<String>();
		caddbprj2.add("LOADTYPE");
		caddbprj2.add("GRIDID");
		caddbprj2.add("RFORCE");
		
		//    Rigid Load Query
		
		CADDBQuery cdbq1 = new CADDBQuery("OGRIDLOD", caddbprj2, "RIGIDLOAD");
		// Each grid-load query differs only in the LOADTYPE string it selects; this one selects
		// RIGID.
		cdbq1.recond("LOADTYPE", "EQ  ", "RIGID", "STR ");
		cdbq1.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq1.resetc("AND", "SUBCASE", "EQ  ", "2", "INT ");
		
		//    Flexible Load Query
		
		CADDBQuery cdbq2 = new CADDBQuery("OGRIDLOD", caddbprj2, "FLEXLOAD");
		// Selects FLEXIBLE loads.
		cdbq2.recond("LOADTYPE", "EQ  ", "FLEXIBLE", "STR ");
		cdbq2.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq2.resetc("AND", "SUBCASE", "EQ  ", "2", "INT ");
		
		
		//    Applied Load Query
		
		CADDBQuery cdbq3 = new CADDBQuery("OGRIDLOD", caddbprj2, "APPLIED");
		// Selects APPLIED loads.
		cdbq3.recond("LOADTYPE", "EQ  ", "APPLIED", "STR ");
		cdbq3.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq3.resetc("AND", "SUBCASE", "EQ  ", "2", "INT ");
		
		
		//    Inertia Load Query
		
		CADDBQuery cdbq4 = new CADDBQuery("OGRIDLOD", caddbprj2, "INERTIALOAD");
		// Selects INERTIA loads, which have no aero-grid counterpart below.
		cdbq4.recond("LOADTYPE", "EQ  ", "INERTIA", "STR ");
		cdbq4.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq4.resetc("AND", "SUBCASE", "EQ  ", "2", "INT ");
		
		// Shared projection for the three aero grid-load queries; FORCE is read as a single Double
		// below.
		List caddbprj3 = new ArrayList<String>();
		caddbprj3.add("LOADTYPE");
		caddbprj3.add("EXTID");
		caddbprj3.add("FORCE");
		
		//    Rigid Load Query

		CADDBQuery cdbq5 = new CADDBQuery("OAGRDLOD", caddbprj3, "RIGIDLOAD");
		// Aero-grid rigid loads.
		cdbq5.recond("LOADTYPE", "EQ  ", "RIGID", "STR ");
		cdbq5.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq5.resetc("AND", "SUBCASE", "EQ  ", "2", "INT ");
		
		//    Flexible Load Query
		
		CADDBQuery cdbq6 = new CADDBQuery("OAGRDLOD", caddbprj3, "FLEXLOAD");
		// Aero-grid flexible loads.
		cdbq6.recond("LOADTYPE", "EQ  ", "FLEXIBLE", "STR ");
		cdbq6.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq6.resetc("AND", "SUBCASE", "EQ  ", "2", "INT ");
		
		
		//    Applied Load Query
		
		CADDBQuery cdbq7 = new CADDBQuery("OAGRDLOD", caddbprj3, "APPLIED");
		// Aero-grid applied loads.
		cdbq7.recond("LOADTYPE", "EQ  ", "APPLIED", "STR ");
		cdbq7.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq7.resetc("AND", "SUBCASE", "EQ  ", "2", "INT ");
		

		// The add order fixes the indexes the sums rely on: 0 span lift, 1 to 4 grid rigid,
		// flexible, applied, inertia, and 5 to 7 aero rigid, flexible, applied.
		List<CADDBQuery> caddbqobjs = new ArrayList<CADDBQuery>();

		caddbqobjs.add(cdbq0);
		caddbqobjs.add(cdbq1);
		caddbqobjs.add(cdbq2);
		caddbqobjs.add(cdbq3);
		caddbqobjs.add(cdbq4);
		
		caddbqobjs.add(cdbq5);
		caddbqobjs.add(cdbq6);
		caddbqobjs.add(cdbq7);
		
		// Sized array keeps that order.
		CADDBQuery caddbqa[] = new CADDBQuery[caddbqobjs.size()];
		caddbqobjs.toArray(caddbqa);
		
		Context context = new ServiceContext<Double>("AstrosContext",
				"AstrosContext");
		// Context carries the deck, the bulk data and all eight queries.
		Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT", astrosMainInputURL, mainInputDT);
		Contexts.putInValue(context, "in/value/ASTROS/BDF1/INPUT", astrosBulkData1URL, bdfInputDT);
		Contexts.putInValue(context,"in/value/ASTROS/CADDB/QUERY",caddbqa,caddbQueryDT);
		
		// Logs the input context.
		logger.info("Astros Input Context: " + context);

		// Full ASTROS run.
		NetSignature methodEN = new NetSignature( "executeAstros",
				AstrosRemoteInterface.class, astrosProviderName);
		
		// Task reference assigned in the try block below.
		NetTask taskEN = null;

		try {
			taskEN = new NetTask("run Astros",
					"Task to run Astros", methodEN);
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		
		// Context attached before exertion.
		taskEN.setContext(context);

		//    exert task

		taskEN = (NetTask) taskEN.exert(null);
		
		// taskEN now refers to the returned task.
		logger.info("Returned Task after exert: " + taskEN);

		//    get output marker value from Context

		context = taskEN.getContext();

		// All summing below happens only when the query array comes back.
		if (Contexts.hasMarkedValue(context, caddbQueryDT)) {
	   
			// Returned array in sent order.
			caddbqa = (CADDBQuery[]) context
									  .getMarkedValues(caddbQueryDT).get(0);
			
			// Logs entity names to confirm the order the indexes depend on.
			for (int j=0; j<caddbqa.length; j++)
				logger.info("CADDBQuery j entity Name:" + caddbqa[j].getEntityName());
			
			// Found by the entity name "SPANLIFT"; no match skips only the span-lift logging.
			CADDBQuery[] spanLiftQ = CADDBQuery.getCADDBQforEntity(caddbqa, "SPANLIFT");
			
			if (spanLiftQ.length > 0) {
			
				logger.info("spanLiftQ Result Table:" + spanLiftQ[0].getQueryResultTable());
				// The SpanLift object is expected at row 0, column 8 of the span-lift table.
				SpanLift spanL = (SpanLift) spanLiftQ[0].getQueryResultTable().getValueAt(0, 8);
				logger.info("spanLift \n Rigid Load Total = " + spanL.getRigidTotalLift() + "\n Flex Load Total = " + spanL.getFlexibleTotalLift() + " \n Applied Laod Total = " + spanL.getAppliedTotalLift());
				logger.info(spanL.describe());
			}
			
			//    Get out ogridLoad object table

			Double totalForce[] = new Double[] {0.0, 0.0, 0.0, 0.0};
			
	        // Queries 1 to 4 feed totalForce[0] to totalForce[3].
	        for (int i=1; i < 5; i++) { 
			   Table tablei = caddbqa[i].getQueryResultTable();

			   for (int j=0; j < tablei.getRowCount(); j++) {
				   // Element 2 of each RFORCE vector is added; for example, elements 3.0 and 4.5
				   // across two rows give 7.5.
				   Double[] rforcei = (Double[]) tablei.getValueAt(j, 2);
				   totalForce[i-1] = totalForce[i-1] + rforcei[2];
			   }
	        }
			

			logger.info("OgridLoad Total rigid Force = " + totalForce[0]);
			logger.info("OgridLoad Total flex Force = " + totalForce[1]);
 		    logger.info("OgridLoad Total applied Force = " + totalForce[2]);
 		    logger.info("OgridLoad Total inertial Force = " + totalForce[3]);
       
            // Totals for aero queries 5, 6 and 7.
            Double totalAForce[] = new Double[] {0.0, 0.0, 0.0};
 
            // Cursor into the query array, starting at the first aero-grid query.
            int ij = 5;
            
            for (int i=0; i<totalAForce.length; i++) {
            Table tablei = caddbqa[ij].getQueryResultTable();
			
 	        for (int j = 0; j < tablei.getRowCount(); j++) {
				   // Each row's column 2 is unboxed as a Double and added.
				   totalAForce[i] = totalAForce[i] + (Double) tablei
							.getValueAt(j, 2);
			}
            ij++;
            }
	        logger.info("OAgridLoad Total rigid Force = " + totalAForce[0]);	
	        logger.info("OAgridLoad Total flex Force = " + totalAForce[1]);
	        logger.info("OAgridLoad Total applied Force = " + totalAForce[2]);
	        
	        // The difference for each load type is its aero total minus its grid total, for rigid,
	        // flexible and applied.
	        Double rigidSplineError = totalAForce[0] - totalForce[0];
	        Double flexSplineError = totalAForce[1] - totalForce[1];
	        Double appliedSplineError = totalAForce[2] - totalForce[2];
	        
	        logger.info("Rigid Load Spline Error = " + rigidSplineError);
	        logger.info("Flex Load Spline Error = " + flexSplineError);
	        logger.info("Applied Load Spline Error = " + appliedSplineError);
	        

			
		}
 
		
}

	/**
	 * Runs ASTROS with one MOMENTS query for aero component 101, boundary condition 1, subcase 2
	 * and grid 100, and logs the result table.
	 */
	private void astrosComputeBendingMoments() throws MalformedURLException, ContextException, RemoteException, TransactionException, ExertionException {
		
		
		// Resolved provider name.
		String astrosProviderName = Sorcer.getActualName(getProperty("requestor.provider.name"));

		String urlBase = getWebsterUrl();

		// Same input properties as the other single-run scenarios.
		String inputDirName = getProperty("requestor.astros.input.path");
		String astrosMainInputFileName = getProperty("requestor.inputfile");
		String astrosbdf1InputFileName = getProperty("requestor.bdf1");
		
		// Main deck and bulk-data URLs.
		URL astrosMainInputURL = new URL (urlBase + "/" + inputDirName + "/" + astrosMainInputFileName);
		URL astrosBulkData1URL = new URL (urlBase + "/" + inputDirName + "/" + astrosbdf1InputFileName);
		logger.info("Astros Main Input File URL: " + astrosMainInputURL);
		logger.info("Astros additional bulk data URL: " + astrosBulkData1URL);
		

		//    Build caddb Query object

		List caddbprja = new ArrayList<String>();
		// Only ACID is projected.
		caddbprja.add("ACID");

		//    MOMENTS COMPUTATION
		
		CADDBQuery cdbq0 = new CADDBQuery("MOMENTS ", caddbprja, "MOMENTS COMPUTATION");
		// The entity name "MOMENTS " keeps its trailing space; there are four conditions in all.
		cdbq0.recond("CAERO6", "EQ  ", "101", "INT ");
		cdbq0.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq0.resetc("AND", "SUBCASE", "EQ  ", "2", "INT ");
		cdbq0.resetc("AND", "GRIDID", "EQ  ", "100", "INT ");
		
		
		// Single-query array; the result is index 0.
		List<CADDBQuery> caddbqobjs = new ArrayList<CADDBQuery>();

		caddbqobjs.add(cdbq0);
	
		
		CADDBQuery caddbqa[] = new CADDBQuery[caddbqobjs.size()];
		caddbqobjs.toArray(caddbqa);
		
		// Context carries the deck, the bulk data and the query.
		Context context = new ServiceContext<Double>("AstrosContext",
				"AstrosContext");
		
		
		Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT", astrosMainInputURL, mainInputDT);
		Contexts.putInValue(context, "in/value/ASTROS/BDF1/INPUT", astrosBulkData1URL, bdfInputDT);
		Contexts.putInValue(context,"in/value/ASTROS/CADDB/QUERY",caddbqa,caddbQueryDT);
		

		// Logs the input context.
		logger.info("Astros Input Context: " + context);
		
		// Full ASTROS run.
		NetSignature methodEN = new NetSignature( "executeAstros",
				AstrosRemoteInterface.class, astrosProviderName);
		
		// Task reference assigned in the try block below.
		NetTask taskEN = null;

		try {
			taskEN = new NetTask("run Astros",
					"Task to run Astros", methodEN);
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		
		
		// Context attached before exertion.
		taskEN.setContext(context);

		//    exert task

		taskEN = (NetTask) taskEN.exert(null);
		
		// taskEN now refers to the returned task.
		logger.info("Returned Task after exert: " + taskEN);

		//    get output marker value from Context

		context = taskEN.getContext();

		// No query-array marker means nothing is logged.
		if (Contexts.hasMarkedValue(context, caddbQueryDT)) {
	   
			caddbqa = (CADDBQuery[]) context
									  .getMarkedValues(caddbQueryDT).get(0);
			
		
			// Index 0 is the single moments query.
			logger.info("Moments " + caddbqa[0].getQueryResultTable());
			
	
		}
 
		
    }

	/**
	 * Builds 27 queries: FLUTDAMP first, then CLAMBDA grouped by mode with each velocity in turn,
	 * then OGPWG last. For example, index 7 is mode "2" at velocity "10000.0", since indexes 1 to
	 * 5 hold mode 1 and 6 to 10 hold mode 2.
	 */
	private static CADDBQuery[] getFlutCADDBQuery() {
	        List<CADDBQuery> caddbql = new ArrayList<CADDBQuery>();
	        
			//    get the flutter parameters object table 
            
			
			List blankprj = new ArrayList<String>();
					
            // Sent with an empty projection list.
            CADDBQuery cdbq = new CADDBQuery("FLUTDAMP", blankprj, "FLUTTER DAMPING");
            // Its two conditions are added with resetc only, with no recond before them.
            cdbq.resetc("AND", "BCID", "EQ  ", "1", "INT ");
			cdbq.resetc("AND", "SUBCASE", "EQ  ", "1", "INT ");
	        
	        caddbql.add(cdbq);
	        
			// Projection shared by all 25 CLAMBDA queries.
			List<String> caddbprj = new ArrayList<String>();
			caddbprj.add("MODENO");
			caddbprj.add("VELOCITY");
			caddbprj.add("DAMPVAL");

			// Both arrays have five entries, so the nested loop yields 5 × 5 = 25 queries.
			String[] modeNum = getFlutModeNumber();

			String[] veloc = getFlutVelocities();

			for (int i=0; i < modeNum.length; i++) {
			 for (int j=0; j < veloc.length; j++) {
		    // The label uses the zero-based loop index while the condition uses the mode string;
		    // for example, i = 0 is labelled "Mode=0" and queries MODENO "1".
		    CADDBQuery cdbqij = new CADDBQuery("CLAMBDA ", caddbprj, "Mode=" + i + " Velocity=" + veloc[j]);
			cdbqij.recond("MODENO", "EQ  ", modeNum[i], "INT ");
			// The velocity condition uses type code "RSP " with the velocity string as its value.
			cdbqij.resetc("AND", "VELOCITY", "EQ  ", veloc[j], "RSP "); 
            
            caddbql.add(cdbqij);
           }
          }
			
 // Query OGPWG

        List<String> caddbprj2 = new ArrayList<String>();
        caddbprj2.add("MX");
        // OGPWG is queried without conditions, projecting only MX.
        CADDBQuery cadbw = new CADDBQuery("OGPWG   ", caddbprj2, "Mass");
  
        caddbql.add(cadbw);
			
		// Order of the returned array follows the add order described above.
		CADDBQuery caddbqa[] = new CADDBQuery[caddbql.size()];
		caddbql.toArray(caddbqa);
			
		return caddbqa;
			
   }
	
	/**
	 * Fixed velocity values, passed as strings into the VELOCITY condition.
	 */
	private static String[] getFlutVelocities() {
		
		return new String[] {"5000.0", "10000.0", "18000.0", "20000.0", "24000.0"};

	}
	
	/**
	 * Mode numbers 1 to 5 as strings for the MODENO condition.
	 */
	private static String[] getFlutModeNumber() {
		
	    return new String[] {"1","2","3","4","5"};
		
	}
	
	/**
	 * Builds three queries in this order: a GRID query sorted by Y descending, OGRIDDSP for grid
	 * 15, and OGPWG mass. A CONST query with its own descending sort is also set up here.
	 */
	private static CADDBQuery[] getDispCADDBQuery() {
		List<CADDBQuery> caddbql = new ArrayList<CADDBQuery>();

		List<String> caddbprj0 = new ArrayList<String>();
		// GRIDID and Y are projected from GRID.
		caddbprj0.add("GRIDID");
		caddbprj0.add("Y");
		
		
		// Parallel lists again: "DES" applies to Y.
		List sortAttrList = new ArrayList<String>();
		sortAttrList.add("Y");
		
		List sortTypeList = new ArrayList<String>();
		sortTypeList.add("DES");
		
		CADDBQuery cdbqmax = new CADDBQuery("GRID", caddbprj0, "GRIDMAXID");
		// Conditions: Y under MAX with "0", and GRIDID greater than 28.
		cdbqmax.recond("Y", "MAX ", "0", "INT ");
		cdbqmax.resetc("AND", "GRIDID", "GT  ", "28", "INT ");
		// Named sort "YDesc".
		cdbqmax.setSort("YDesc",sortTypeList,sortAttrList);
		// The sort type is logged between > and < so any padding in the joined string shows.
		logger.info("sortType as single string>" + cdbqmax.getSortTypeAsSingleString() + "<");

		List<String> caddbprj = new ArrayList<String>();
		caddbprj.add("GRIDID");
		caddbprj.add("RDISP");
		
		// GRID query goes in at index 0.
		caddbql.add(cdbqmax); 
        
		CADDBQuery cdbq15 = new CADDBQuery("OGRIDDSP", caddbprj, "GRID13DISP");
		// Displacement query for the grid whose GRIDID is 15.
		cdbq15.recond("GRIDID", "EQ  ", "15", "INT ");
		
		caddbql.add(cdbq15);

// Query OGPWG

        List<String> caddbprj2 = new ArrayList<String>();
        caddbprj2.add("MX");
        CADDBQuery cadbw = new CADDBQuery("OGPWG   ", caddbprj2, "Mass");
        // OGPWG here uses NITER under MAX with "0".
        cadbw.recond("NITER", "MAX ", "0", "INT "); 
        caddbql.add(cadbw);
        
// Query Max Mises

        List<String> caddbprj3 = new ArrayList<String>();
        List sortAttrList1 = new ArrayList<String>();
		// "DES" sort on CVAL for the CONST query.
		sortAttrList1.add("CVAL");
		
		List sortTypeList1 = new ArrayList<String>();
		sortTypeList1.add("DES");
		caddbprj3.add("CVAL"); 
		
        CADDBQuery cadbc = new CADDBQuery("CONST   ", caddbprj3, "MAXMISES");
        // CONST conditions: NITER MAX "0" and CTYPE 4.
        cadbc.recond("NITER", "MAX ", "0", "INT "); 
        cadbc.resetc("AND", "CTYPE", "EQ  ", "4", "INT "); 
        
        cadbc.setSort("VMDesc",sortTypeList1,sortAttrList1);
			
		// The array holds the three queries added to the list, in add order.
		CADDBQuery caddbqa[] = new CADDBQuery[caddbql.size()];
		caddbql.toArray(caddbqa);
			
		return caddbqa;
			
   }

	/**
	 * Returns an array holding only the grid-displacement query with its ParaView plot request.
	 * The mass, constraint, moments, stress and design-variable queries are also built here.
	 */
	private static CADDBQuery[] getTrimOptiCADDBQuery() {
		List<CADDBQuery> caddbql = new ArrayList<CADDBQuery>();

// Query OGPWG

        List<String> caddbprj2 = new ArrayList<String>();
        caddbprj2.add("MX");
        CADDBQuery cadbw = new CADDBQuery("OGPWG   ", caddbprj2, "Mass");
        // Mass query conditions: NITER MAX "-1" and boundary condition 1.
        cadbw.recond("NITER", "MAX ", "-1", "INT ");
        cadbw.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		
	
        List<String> caddbprj3 = new ArrayList<String>();
        List sortAttrList1 = new ArrayList<String>();
		sortAttrList1.add("CVAL");
		
		List sortTypeList1 = new ArrayList<String>();
		sortTypeList1.add("DES");
		// Five attributes projected for the constraint query, which is sorted by CVAL descending.
		caddbprj3.add("EID"); 
		caddbprj3.add("CVAL"); 
		caddbprj3.add("BCID"); 
		caddbprj3.add("NITER"); 
		caddbprj3.add("VSCON"); 
		
        CADDBQuery cadbc = new CADDBQuery("CONST   ", caddbprj3, "MAXMISES");
        cadbc.recond("NITER", "MAX ", "-1", "INT "); 
        cadbc.resetc("AND", "CTYPE", "EQ  ", "4", "INT "); 
        
        cadbc.setSort("VMDesc",sortTypeList1,sortAttrList1);	
        
        List<String> caddbprja = new ArrayList<String>();
		caddbprja.add("ACID");
		
		CADDBQuery cdbq0 = new CADDBQuery("MOMENTS ", caddbprja, "MOMENTS COMPUTATION");
		// Moments query for aero component 10001, boundary condition 1, subcase 1 and grid 1.
		cdbq0.recond("CAERO6", "EQ  ", "10001", "INT ");
		cdbq0.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbq0.resetc("AND", "SUBCASE", "EQ  ", "1", "INT ");
		cdbq0.resetc("AND", "GRIDID", "EQ  ", "1", "INT ");
		
		List<String> caddbprjad = new ArrayList<String>();
		caddbprjad.add("GRIDID");
		caddbprjad.add("RDISP");
		
		// Query OGRIDDSP

       
		CADDBQuery cdbqd = new CADDBQuery("OGRIDDSP", caddbprjad, "9g displacements");
		// Displacement conditions match the single-run displacement scenario: NITER MAX "-1",
		// boundary condition 1, subcase 1.
		cdbqd.recond("NITER", "MAX ", "-1", "INT "); 
		cdbqd.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbqd.resetc("AND", "SUBCASE", "EQ  ", "1", "INT ");                    
	
		
		
		StringBuffer viewSB = new StringBuffer();

		// Same camera script text as the single-run displacement scenario, one setting per line.
		viewSB.append("RenderView1 = GetRenderView() \n");
		viewSB.append("RenderView1.CameraViewUp = [-0.15042087136806739, 0.49484689482135025, 0.85586220394555279] \n");
		viewSB.append("RenderView1.CameraPosition = [244.00782877241519, -177.21004127845029, 171.21029184590529] \n");
		viewSB.append("RenderView1.CameraClippingRange = [183.68520973841575, 541.66373567185235] \n");
		viewSB.append("RenderView1.CameraFocalPoint = [80.156501770019517, 69.099998474121108, -4.9931555443391958e-15] \n");
		
		
		String deformedShapeScaleFactor = "10.0";
		
		// Plot request identical to the single-run displacement scenario.
		PlotQuery pq = new PlotQuery(null, null, null, "z-disp", "inches", EngineeringConstants.PlotType.CONTOUR, EngineeringConstants.PlotShape.DEFORMED,
				deformedShapeScaleFactor, EngineeringConstants.PlotEntityType.NODE, EngineeringConstants.PlotDataType.RVECTOR, "2", "0", viewSB.toString());
		
		cdbqd.setPlotQuery(pq);
		// Plots RDISP as VTK on the structural geometry.
		cdbqd.setPlot(new String[] {"RDISP"}, EngineeringConstants.PlotDataFormat.VTK, CADDBConstants.PlotOnGeometry.STRUCTURAL, true);
		
		// This query is the only one added, so it is index 0 of the result.
		caddbql.add(cdbqd);
		
		
		// Query EOQUAD4 Stresses

		List<String> caddbprjq4 = new ArrayList<String>();
		caddbprjq4.add("EID");
		caddbprjq4.add("RSTRSX1");
		caddbprjq4.add("RSTRSY1");
		caddbprjq4.add("RSSXY1");

		// Stress query on EOQUAD4 with NITER MAX "-1", boundary condition 1 and subcase 1.
		CADDBQuery cdbqdq4 = new CADDBQuery("EOQUAD4", caddbprjq4, "9g stress");
		cdbqdq4.recond("NITER", "MAX ", "-1", "INT "); 
		cdbqdq4.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		cdbqdq4.resetc("AND", "SUBCASE", "EQ  ", "1", "INT "); 
		
		// Type list "ASC" paired with the EID attribute list for the next sort.
		List sortAttrList2 = new ArrayList<String>();
		sortAttrList2.add("EID");
		
		List sortTypeList2 = new ArrayList<String>();
		sortTypeList2.add("ASC");

		// Query OLOCALDV Opti Values

		List<String> caddbprjq5 = new ArrayList<String>();
		caddbprjq5.add("ETYPE");
		caddbprjq5.add("EID");
		caddbprjq5.add("T");

		// Design-variable query restricted to ETYPE "QUAD4".
		CADDBQuery cdbqdq5 = new CADDBQuery("OLOCALDV", caddbprjq5, "9g dv opti values");
		cdbqdq5.recond("NITER", "MAX ", "-1", "INT ");
		cdbqdq5.resetc("AND", "ETYPE", "EQ  ", "QUAD4", "STR "); 
		cdbqdq5.setSort("EID Desc",sortTypeList2,sortAttrList2);

		// Query CONST for stress values

		List<String> caddbprjq6 = new ArrayList<String>();
		caddbprjq6.add("ETYPE");
		caddbprjq6.add("EID");
		caddbprjq6.add("CVAL");

		// Constraint query restricted to boundary condition 1 and ETYPE "QUAD4"; its sort pairs
		// the "ASC" type list with the CVAL attribute list.
		CADDBQuery cdbqdq6 = new CADDBQuery("CONST", caddbprjq6, "9g dv opti values");
		cdbqdq6.recond("NITER", "MAX ", "-1", "INT ");  
		cdbqdq6.resetc("AND", "BCID", "EQ  ", "1", "INT ");
		
		cdbqdq6.resetc("AND", "ETYPE", "EQ  ", "QUAD4", "STR "); 
		cdbqdq6.setSort("EID Desc",sortTypeList2,sortAttrList1);
			
		// The returned array is sized from the list, which holds one query.
		CADDBQuery caddbqa[] = new CADDBQuery[caddbql.size()];
		caddbql.toArray(caddbqa);
			
		return caddbqa;
			
	}

}
