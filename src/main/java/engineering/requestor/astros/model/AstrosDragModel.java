/*
 * Builds an induced-drag parametric model and wires it to a remote ASTROS analysis.
 * defineParametricModel declares three input vars and seven output vars, and
 * configureParametricModel then completes them in two steps. First, configAstrosDV attaches file
 * filters on the ASTROS input file, fetched from the Webster URL, to the mach, q and nz inputs.
 * Second, configDIAstrosExact gives every output the one evaluator of a single "run Astros" net
 * task, whose context getASTROSContext fills with CADDB queries. Each output then takes its value
 * through a chain of filters over that task's query results. All property and URL lookups go
 * through the static delegate, so the requestor.properties system property must be set before the
 * class is first used.
 */
package engineering.requestor.astros.model;

import engineering.core.EngineeringConstants;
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
import sorcer.core.context.model.var.FidelityInfo;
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

/**
 * The purpose of this class is to provide the induced drag model.
 *
 */
public class AstrosDragModel extends SorcerRequestor implements SorcerConstants, CADDBConstants, EngineeringConstants {
    /**
     * Data-type labels read from Sorcer properties once, when the class loads; mainInputDT and
     * caddbQueryDT tag the two context entries that getASTROSContext creates.
     */
    private static final String mainInputDT = Sorcer.getProperty("engineering.astros.mainInputTxt");
    @SuppressWarnings("unused")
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
    @SuppressWarnings("unused")
    private static final String astrosFlutDampDT = Sorcer.getProperty("engineering.astros.flutdamping");

    private static final String avusBCDT = Sorcer.getProperty("engineering.avus.bcTxt");
    private static final String avusJobDT = Sorcer.getProperty("engineering.avus.jobTxt");
    private static final String avusGridDT = Sorcer.getProperty("engineering.avus.gridTxt");
    private static final String avusOldRestartDT = Sorcer.getProperty("engineering.avus.oldrestart");
    private static final String avusTapDT = Sorcer.getProperty("engineering.avus.tapTxt");
    @SuppressWarnings("unused")
    private static final String avusTripDT = Sorcer.getProperty("engineering.avus.tripTxt");

    private static final String avusOutputObjectDT= Sorcer.getProperty("engineering.avus.output");
    
    private static final String avusPostProcessingDT = Sorcer.getProperty("engineering.avus.lpuspp");
    private static Logger logger = Log.getTestLog();
    /**
     * Created during class initialization, so a failure in the constructor surfaces as an
     * initialization error of the whole class; every static method reads properties and the
     * Webster URL through this instance.
     */
    public static SorcerRequestor delegate = new AstrosDragModel();

    /**
     * Empty: the model is built through the static getParametricModel and its helpers, not through
     * this entry point.
     */
    @Override
    protected void run(String... args) throws Exception {
    }

    /**
     * <p>
     * Constructor to initialize SORCER environment loading given properties.
     */
    public AstrosDragModel() {
        // load the properties file named by the requestor.properties system property
        try {

            // The requestor.properties system property is required, and its file must load;
            // otherwise construction fails.
            String fileName = System.getProperty("requestor.properties");
            if (fileName == null) {
                throw new RuntimeException("No properties file available!");
            } else {
                System.out.println("loading properties from file named: " + fileName);
                // Loads into the inherited props, which are printed here and again after the try
                // block.
                loadProperties(fileName);
                System.out.println("properties loaded are: " + props);
            }
        } catch (ConfigurationException e) {
            // The checked ConfigurationException is wrapped as unchecked, so the constructor, and
            // with it the static delegate initializer, fails without a throws clause.
            throw new RuntimeException(e);
        }
        System.out.println("PROPS = "+props);
        
    }

    /**
     * Gives the mach, q and nz input vars of rmodel each its own BasicFileFilter over one shared
     * input-file URL, then prints their values; it returns the same model instance it was given,
     * which lets the caller cast the result back to ParametricModel.
     */
    private static VarModel configAstrosDV(final String urlBase, VarModel rmodel) throws MalformedURLException,
            EvaluationException {

        // --- config Astros ---
        String astrosInputDirName = delegate.getProperty("requestor.astros.input.path");
 
        // The same requestor.inputfile property names the main input file in getASTROSContext, so
        // both methods point at one file.
        String astrosInputFile = delegate.getProperty("requestor.inputfile");
 
        // The input file URL joins three parts with slashes, e.g. base "B", directory "in" and
        // file "wing.dat" give "B/in/wing.dat".
        URL astrosInputURL = new URL(urlBase + "/" + astrosInputDirName + "/" + astrosInputFile);

        System.out.println("configuring alpha");
        // the patterns address values at fixed line and column positions of the input file
        PatternFilter.FormattedPattern alphap = new BasicFileFilter.BasicPattern("alpha", "File", "Double",
                228, 3, ",");
        // In Java format syntax %8.3f pads to width 8 with three decimals, so a value of 0.9 is
        // written as "   0.900"; the same specifier is used for each of these patterns.
        alphap.setFormatSpecifier("%8.3f");
 
        PatternFilter.FormattedPattern machp = new BasicFileFilter.BasicPattern("mach", "File", "Double",
                227, 3, ",");

        machp.setFormatSpecifier("%8.3f");

        PatternFilter.FormattedPattern qp = new BasicFileFilter.BasicPattern("q", "File", "Double",
                227, 4, ",");

        qp.setFormatSpecifier("%8.3f");

        PatternFilter.FormattedPattern nzp = new BasicFileFilter.BasicPattern("nz", "File", "Double",
                228, 5, ",");

        nzp.setFormatSpecifier("%8.3f");

        new BasicFileFilter("AstrosAlphaFF", astrosInputURL, alphap);

        // Each pattern is wrapped in a filter over the same astrosInputURL, so all three inputs
        // refer to one file.
        BasicFileFilter machbff = new BasicFileFilter("AstrosMachFF", astrosInputURL, machp);
        BasicFileFilter qbff = new BasicFileFilter("AstrosQDPFF", astrosInputURL, qp);
        BasicFileFilter nzbff = new BasicFileFilter("AstrosNZFF", astrosInputURL, nzp);

        // A ContextException here, such as a var name not found in the model, is only printed, and
        // the method goes on to the printing step.
        try {
                rmodel.getVar("mach").setPersister(machbff);
                rmodel.getVar("q").setPersister(qbff);
                rmodel.getVar("nz").setPersister(nzbff);

        } catch (ContextException e) {
            e.printStackTrace();
        }

        try {
            // Any failure while getting a value is rethrown as EvaluationException, which stops
            // model configuration.
            System.out.println("mach = " + rmodel.getVarValue("mach"));
            System.out.println("q = " + rmodel.getVarValue("q"));
            System.out.println("nz = " + rmodel.getVarValue("nz"));
        } catch (Exception e) {
            throw new EvaluationException(e);
        }			

        return rmodel;
    }

    /**
     * The order matters: the vars must exist before configureParametricModel can look them up by
     * name and attach persisters, evaluators and filters to them.
     */
    public static ParametricModel getParametricModel() throws Exception {
        logger.info(">>>>>>>>>>>>>> Beginning defining & configuring model");
        ParametricModel omodel = defineParametricModel();
        omodel = configureParametricModel(omodel);
        logger.info(">>>>>>>>>>>>>> Done defining & configuring model");
        return omodel;
    }

    /**
     * Declares three input vars, each given three numbers of which the first lies between the
     * other two (0.9 in 0.0 to 2.5, 15.0 in 4.5 to 55.0, 1.0 in -1.0 to 1.0), plus seven output
     * vars. Each output has one LinearPotentialExact evaluation, differentiated with respect to
     * the names built from the template stripL$i$ over i from 1 to 40, together with q. LT and CLT
     * name LTAstrosExacte and its gradient; the other five name DIAstrosExacte. The output names
     * here must match the getVar lookups in configDIAstrosExact.
     */
    private static ParametricModel defineParametricModel() throws EvaluationException {
        ParametricModel omodel = operator.parametricModel("Induced Drag",
                operator.inputVars(operator.var("mach", 0.9, 0.0, 2.5)),
                operator.inputVars(operator.var("q", 15.0, 4.5, 55.0)),

                operator.inputVars(operator.var("nz", 1.0, -1.0, 1.0)),

                operator.outputVar("DI", operator.realization(new FidelityInfo[] {
                        operator.evaluation("LinearPotentialExact", "DIAstrosExacte",
                                operator.differentiation(operator.wrt(sorcer.co.operator.names(
                                        sorcer.co.operator.loop("i", 1, 40), "stripL$i$"), "q"),
                                        operator.gradient("DIAstrosExacteg1"))) })),

                operator.outputVar("DI_RIGID", operator.realization(new FidelityInfo[] {
                        operator.evaluation("LinearPotentialExact", "DIAstrosExacte",
                                operator.differentiation(operator.wrt(sorcer.co.operator.names(
                                        sorcer.co.operator.loop("i", 1, 40), "stripL$i$"), "q"),
                                        operator.gradient("DIAstrosExacteg1"))) })),

                operator.outputVar("DI_EMPERICAL", operator.realization(new FidelityInfo[] {
                        operator.evaluation("LinearPotentialExact", "DIAstrosExacte",
                                operator.differentiation(operator.wrt(sorcer.co.operator.names(
                                        sorcer.co.operator.loop("i", 1, 40), "stripL$i$"), "q"),
                                        operator.gradient("DIAstrosExacteg1"))) })),

                operator.outputVar("alphaFree", operator.realization(new FidelityInfo[] {
                        operator.evaluation("LinearPotentialExact", "DIAstrosExacte",
                                operator.differentiation(operator.wrt(sorcer.co.operator.names(
                                        sorcer.co.operator.loop("i", 1, 40), "stripL$i$"), "q"),
                                        operator.gradient("DIAstrosExacteg1"))) })),

                operator.outputVar("LT", operator.realization(new FidelityInfo[] {
                        operator.evaluation("LinearPotentialExact", "LTAstrosExacte",
                                operator.differentiation(operator.wrt(sorcer.co.operator.names(
                                        sorcer.co.operator.loop("i", 1, 40), "stripL$i$"), "q"),
                                        operator.gradient("LTAstrosExacteg1"))) })),

                operator.outputVar("CLT", operator.realization(new FidelityInfo[] {
                        operator.evaluation("LinearPotentialExact", "LTAstrosExacte",
                                operator.differentiation(operator.wrt(sorcer.co.operator.names(
                                        sorcer.co.operator.loop("i", 1, 40), "stripL$i$"), "q"),
                                        operator.gradient("LTAstrosExacteg1"))) })),

                operator.outputVar("DI_POLAR",
                operator.realization(new FidelityInfo[] { operator.evaluation("LinearPotentialExact",
                        "DIAstrosExacte", operator.differentiation(operator.wrt(sorcer.co.operator.names(
                                sorcer.co.operator.loop("i", 1, 40), "stripL$i$"), "q"),
                                operator.gradient("DIAstrosExacteg1"))) })));

        System.out.println(" Drag optimization model: " + omodel);

        return omodel;
    }

    /**
     * Requires the delegate's Webster URL; the input vars are configured first and the outputs
     * after, both on the same model instance.
     */
    private static ParametricModel configureParametricModel(ParametricModel omodel) throws Exception {
        String urlBase = delegate.getWebsterUrl();

        // this is the design variables specific stuff
        System.out.println("Configuring the astros design variables");
        logger.info("Configuring the astros design variables");
        // The cast holds because configAstrosDV returns the very model passed to it.
        omodel = (ParametricModel) configAstrosDV(urlBase, omodel);

        System.out.println("Configuring stripLiLinearPotentialExact");
        logger.info("Configuring stripLiLinearPotentialExact");
        omodel = configDIAstrosExact(omodel);

        return omodel;
    }

    /**
     * Builds one ASTROS task and shares its evaluator, named DIAstrosExacte and given the input
     * vars as arguments, among all seven output vars. Each output then gets a filter chain. The
     * chain starts at the "run Astros" exertion's context value at in/value/ASTROS/CADDB/QUERY,
     * the same name and path that getAstrosTask and getASTROSContext use. It takes array element
     * 0, which is the single query placed there, reads its queryResultTable field, and picks the
     * table entry with the given label.
     */
    private static ParametricModel configDIAstrosExact(ParametricModel omodel)
            throws ContextException {
        Task astrosTask = getAstrosTask();
        VarList indpV = omodel.getInputVars();
        ServiceEvaluator astrosEvaluator = astrosTask.getEvaluator();
        astrosEvaluator.setName("DIAstrosExacte");
        // The input vars become evaluator arguments, so changing mach, q or nz affects every
        // output that shares this evaluator.
        astrosEvaluator.addArgs(indpV);
        // create filter to read the output values from context
        ExertionFilter exertFilter = new ExertionFilter("run Astros", "in/value/ASTROS/CADDB/QUERY");
        // These first three filters are single instances reused in six of the output chains; only
        // the last ObjectTableFilter differs per output.
        ArrayFilter caddbAF = new ArrayFilter(0);
        ObjectFieldFilter qrTableObjF = new ObjectFieldFilter("queryResultTable");
        ObjectTableFilter objTableFilter3 = new ObjectTableFilter(0,
                "System Induced Drag Aeroelastic");
        Filter inducedDragF = new Filter("inducedDragF", exertFilter, caddbAF, qrTableObjF,
                objTableFilter3);
        ObjectTableFilter objTableFilter4R = new ObjectTableFilter(0,
                "System Induced Drag Rigid");
        Filter inducedDragRigF = new Filter("inducedDragRigF", exertFilter, caddbAF, qrTableObjF,
                objTableFilter4R);
        ObjectTableFilter objTableFilter4E = new ObjectTableFilter(0,
                "System Induced Drag Emperical");
        Filter inducedDragEmpirF = new Filter("inducedDragEmpirF", exertFilter, caddbAF,
                qrTableObjF, objTableFilter4E);
        ObjectTableFilter objTableFilter4LT = new ObjectTableFilter(0,
                "System Lift");
        Filter liftTotalF = new Filter("total lift", exertFilter, caddbAF, qrTableObjF,
                objTableFilter4LT);
        ObjectTableFilter objTableFilter4CLT = new ObjectTableFilter(0,
                "System Lift Coeff");
        Filter cLTotalF = new Filter("cL", exertFilter, caddbAF, qrTableObjF, objTableFilter4CLT);
        ObjectTableFilter objTableFilter4AlphaFree = new ObjectTableFilter(
                0, "ALPHA FREE");
        Filter alphaFreeF = new Filter("alphaFree", exertFilter, caddbAF, qrTableObjF,
                objTableFilter4AlphaFree);

        // Lookup names must equal the output var names declared in defineParametricModel.
        Var idragV = omodel.getVar("DI");

        idragV.setEvaluator(astrosEvaluator);
        idragV.setFilter(inducedDragF);

        Var idragRV = omodel.getVar("DI_RIGID");

        idragRV.setEvaluator(astrosEvaluator);
        idragRV.setFilter(inducedDragRigF);

        Var idragEV = omodel.getVar("DI_EMPERICAL");

        idragEV.setEvaluator(astrosEvaluator);
        idragEV.setFilter(inducedDragEmpirF);
        Var liftV = omodel.getVar("LT");

        liftV.setEvaluator(astrosEvaluator);
        liftV.setFilter(liftTotalF);
        Var clV = omodel.getVar("CLT");

        clV.setEvaluator(astrosEvaluator);
        clV.setFilter(cLTotalF);

        Var alphaFree = omodel.getVar("alphaFree");

        alphaFree.setEvaluator(astrosEvaluator);
        alphaFree.setFilter(alphaFreeF);

        Var dragPolarV = omodel.getVar("DI_POLAR");

        dragPolarV.setEvaluator(astrosEvaluator);

        // DI_POLAR gets fresh array and field filters and no label step, so its value is the whole
        // query result table rather than one labelled entry.
        ArrayFilter caddbAFdp = new ArrayFilter(0);
        ObjectFieldFilter qrTableObjFdp = new ObjectFieldFilter("queryResultTable");

        Filter dragPolarF = new Filter("dragPolarF", exertFilter, caddbAFdp, qrTableObjFdp);

        dragPolarV.setFilter(dragPolarF);

        return omodel;
    }

    /**
     * Wraps getASTROSContext in a NetTask named "run Astros", the name the ExertionFilter in
     * configDIAstrosExact refers to, with a signature selecting executeAstros on
     * AstrosRemoteInterface.
     */
    private static Task getAstrosTask() throws ContextException {
        Context astrosContext = getASTROSContext();
        // The property falls back to "AstrosProvider" when unset; the resolved name is only
        // printed here.
        String providerName = Sorcer.getActualName(delegate.getProperty("requestor.provider.name", "AstrosProvider"));
        System.out.println("providerName = "+providerName);
        NetSignature astrosMethod = new NetSignature("executeAstros", AstrosRemoteInterface.class, null);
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
     * Builds CADDB queries and places them, with the optional main input file URL, in a new
     * ServiceContext. Each condition passes a column, an operator, a value and a type tag, and the
     * resetc calls lead with "AND". Operator strings keep a padded width of four, as in "EQ  ",
     * "GE  " and "LE  ".
     */
    private static Context getASTROSContext() throws ContextException {
        String basedataURL = delegate.getWebsterUrl();
 
        String astrosPath = delegate.getProperty("requestor.astros.input.path");
        
        CADDBQuery[] caddbqa;

        List<String> caddbprj = new ArrayList<String>();

        caddbprj.add("ACID");
        CADDBQuery cdbq = new CADDBQuery("IDRAG   ", caddbprj, "IDRAG_COMPUTATION");
        cdbq.recond("CAERO6", "EQ  ", "101", "INT ");
        cdbq.resetc("AND", "BCID", "EQ  ", "1", "INT ");
        cdbq.resetc("AND", "SUBCASE", "EQ  ", "1", "INT ");
        cdbq.resetc("AND", "EFFICIENCY", "EQ  ", ".95", "RDP ");
	        cdbq.resetc("AND", "EMPERICAL", "EQ  ", "true", "BOL");
	        cdbq.resetc("AND", "TREFFTZ RIGID", "EQ  ", "true", "BOL");
	        cdbq.resetc("AND", "TREFFTZ AEROELASTIC", "EQ  ", "true", "BOL");
        
        // /////////////////// TOTAL_LIFT_STUDY //////////////////////////////
        List<String> caddbprj0 = new ArrayList<String>();
        caddbprj0.add("CAERO6ID");
        caddbprj0.add("TRIMID");
        caddbprj0.add("BCID");
        caddbprj0.add("SUBCASE");
        caddbprj0.add("MACH");
        caddbprj0.add("NZ");
        caddbprj0.add("ALPHAFLX");
        caddbprj0.add("QDP");
        caddbprj0.add("YI");
        caddbprj0.add("APPLPUS");
        caddbprj0.add("RIGLPUS");
        caddbprj0.add("FLEXLPUS");
        
        // Queries table LPUS for the twelve projected columns above, limited to CAERO6ID 101, BCID
        // 1 and SUBCASE 1; as element 0 of the array it is the query the filters in
        // configDIAstrosExact read.
        CADDBQuery cdbq1 = new CADDBQuery("LPUS", caddbprj0, "TOTAL_LIFT_COMPUTATION");
        cdbq1.recond("CAERO6ID", "EQ  ", "101", "INT ");
        cdbq1.resetc("AND", "BCID", "EQ  ", "1", "INT ");
        cdbq1.resetc("AND", "SUBCASE", "EQ  ", "1", "INT ");
        
        List<String> caddbprj1 = new ArrayList<String>();
        caddbprj1.add("LABEL");
        caddbprj1.add("FLEXVAL");
        caddbprj1.add("RIGVAL");
        
        CADDBQuery cdbq2 = new CADDBQuery("TRIMRSLT", caddbprj1, "ALPHA_COMPUTATION");
        cdbq2.recond("LABEL", "EQ  ", "ALPHA", "STR ");
        cdbq2.resetc("AND", "TRIMID", "EQ  ", "200", "INT ");
        
        List<String> caddbprj2= new ArrayList<String>();
        caddbprj2.add("ACID");
        
        CADDBQuery cdbqdp = new CADDBQuery("IDRAG POLAR", caddbprj,
        "IDRAG_POLAR_COMPUTATION");
        cdbqdp.recond("CAERO6", "EQ  ", "101", "INT ");
        cdbqdp.recond("TRIMID", "EQ  ", "200", "INT ");
        cdbqdp.resetc("AND", "BCID", "EQ  ", "1", "INT ");
        cdbqdp.resetc("AND", "SUBCASE", "EQ  ", "1", "INT ");
        cdbqdp.resetc("AND", "SWEEP VAR", "EQ  ", "nz", "STR ");
        cdbqdp.resetc("AND", "nz", "GE  ", ".3", "RDP ");
        cdbqdp.resetc("AND", "nz", "LE  ", "1.1", "RDP ");
        cdbqdp.resetc("AND", "NumberOfIncrements", "EQ  ", "3", "INT ");
        cdbqdp.resetc("AND", "EFFICIENCY", "EQ  ", ".95", "RDP ");
        
	        cdbqdp.resetc("AND", "EMPERICAL", "EQ  ", "true", "BOL");
	        cdbqdp.resetc("AND", "TREFFTZ RIGID", "EQ  ", "true", "BOL");
	        cdbqdp.resetc("AND", "TREFFTZ AEROELASTIC", "EQ  ", "true", "BOL");
	       
	        cdbqdp.resetc("AND", "NITER", "EQ  ", "0", "INT ");
        
        List<String> caddbprj3= new ArrayList<String>();
        caddbprj3.add("ACID");
        
        CADDBQuery cdbqdp3 = new CADDBQuery("IDRAG POLAR", caddbprj,
        "IDRAG_POLAR_COMPUTATION");
        cdbqdp3.recond("CAERO6", "EQ  ", "101", "INT ");
        cdbqdp3.recond("TRIMID", "EQ  ", "200", "INT ");
        cdbqdp3.resetc("AND", "BCID", "EQ  ", "1", "INT ");
        cdbqdp3.resetc("AND", "SUBCASE", "EQ  ", "1", "INT ");

        cdbqdp3.resetc("AND", "NITER", "EQ  ", "0", "INT ");
        String[] sweepVar = {"mach", "nz", "altitude"};
        // Array-valued conditions carry array type tags, ASTR with a String array and ARDP with
        // Double arrays, while scalar values are passed as strings with scalar tags.
        cdbqdp3.resetc("AND", "SWEEP VAR", "EQ  ", sweepVar, "ASTR");
        
        Double[] nz = {.1, .2, .3, .5, .6, .7, .8, 1.0, 1.2, 2.0};
        cdbqdp3.resetc("AND", "nz", "EQ  ", nz, "ARDP");
        
        Double[] altitude = {0.0};
        cdbqdp3.resetc("AND", "altitude", "EQ  ", altitude, "ARDP");
        
        Double[] mach = {.3, .5, .8, 1.2};
        cdbqdp3.resetc("AND", "mach", "EQ  ", mach, "ARDP");
        
        cdbqdp3.resetc("AND", "LENGTH UNITS", "EQ  ", LengthUnitsLabel.inches, "ENUM");
        cdbqdp3.resetc("AND", "EFFICIENCY", "EQ  ", ".95", "RDP ");
        cdbqdp3.resetc("AND", "EMPERICAL", "EQ  ", "true", "BOL");
        cdbqdp3.resetc("AND", "TREFFTZ RIGID", "EQ  ", "true", "BOL");
        cdbqdp3.resetc("AND", "TREFFTZ AEROELASTIC", "EQ  ", "true", "BOL");
        
        // only the total lift query is sent to the provider
        List<CADDBQuery> caddbqobjs = new ArrayList<CADDBQuery>();
        
        caddbqobjs.add(cdbq1);

        // The array is sized to the list, one entry here, so toArray fills it in place.
        caddbqa = new CADDBQuery[caddbqobjs.size()];
        caddbqobjs.toArray(caddbqa);
        Context context = new ServiceContext<URL>("AstrosContext", "AstrosContext");
        // A missing requestor.inputfile property leaves the file null, and the main input entry is
        // skipped.
        String astrosMainInputFN = delegate.getProperty("requestor.inputfile", null);
        File astrosMainInputFile = astrosMainInputFN != null ? new File(astrosMainInputFN) : null;

        // Example: base "B" and path "in" give "B/in", and a main input file "wing.dat" then
        // yields "B/in/wing.dat" through createURL.
        String dataURL = basedataURL + "/" + astrosPath;
		System.out.println("dataURL = "+ dataURL);
		if (astrosMainInputFile != null) {
			URL mURL = createURL(astrosMainInputFile, dataURL);
			System.out.println("mURL, mainInputDT"+mURL+" ,"+mainInputDT);
			// The main input URL is tagged with the mainInputDT label under its own path, next to
			// the query array.
			Contexts.putInValue(context, "in/value/ASTROS/MAIN/INPUT", mURL, mainInputDT);
		}

        // This path is the one the ExertionFilter in configDIAstrosExact reads, so renaming it
        // here breaks every output var's filter chain.
        Contexts.putInValue(context, "in/value/ASTROS/CADDB/QUERY", caddbqa, caddbQueryDT);

        System.out.println("astrosInpTxt = " + mainInputDT);

        return context;
    }

    /**
     * Joins base, a slash and the File's string form, which is its path exactly as given. A
     * malformed result is printed and null is returned, so callers receive null instead of an
     * exception.
     */
    public static URL createURL(File fileName, String base) {
        URL dataURL = null;
        try {
            dataURL = new URL(base + "/" + fileName);
        } catch (MalformedURLException e) {
            System.out.println("Cannot create URLNode with filename " + "= " + fileName + " base = " + base);
            e.printStackTrace();
        }
        return dataURL;
    }


}
