package engineering.provider.avus;

import java.io.IOException;
import java.rmi.Remote;

import sorcer.service.Context;

/**
 * The AVUS (Euler flow) service: runs AVUS on the files a context names and returns the context
 * holding the post-processed strip lifts.
 */
public interface AvusRemoteInterface extends Remote {

	Context executeAvus(Context context) throws IOException;
}
