/*
 * Stand-in for the zxinglib barcode scanner library (see IntentIntegrator): the result of a scan.
 */
package jim.h.common.android.zxinglib.integrator;

public final class IntentResult {

	private final String contents;

	IntentResult(String contents) {
		this.contents = contents;
	}

	/** The scanned text, or null when nothing was scanned. */
	public String getContents() {
		return contents;
	}
}
