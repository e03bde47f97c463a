/*
 * Stand-in for the AVUS service, which runs on another machine (see README.md): it computes
 * nothing, but reads the post-processed strip-lift file that the context names into the output.
 */
package avus;

import engineering.provider.avus.AvusOutput;
import engineering.provider.avus.AvusRemoteInterface;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import sorcer.service.Context;
import sorcer.util.Sorcer;

public class AvusProvider implements AvusRemoteInterface {

	public Context executeAvus(Context context) throws IOException {
		try {
			File lpp = new File(((URL) context.getValue("in/value/AVUS/STRIP_LPP")).toURI());
			context.putValue("out/value/AVUS/OUTPUT/STRIP_L", new AvusOutput(lpp),
					Sorcer.getProperty("engineering.avus.output"));
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
		return context;
	}
}
