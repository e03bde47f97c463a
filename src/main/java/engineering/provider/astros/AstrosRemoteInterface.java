package engineering.provider.astros;

import java.io.IOException;
import java.rmi.Remote;

import sorcer.service.Context;

/**
 * The ASTROS provider's service: each method takes the task's context and returns it answered.
 */
public interface AstrosRemoteInterface extends Remote {

	Context executeAstros(Context context) throws IOException;

	Context computeFlutterDamping(Context context) throws IOException;

	Context executeCADDBQuery(Context context) throws IOException;
}
