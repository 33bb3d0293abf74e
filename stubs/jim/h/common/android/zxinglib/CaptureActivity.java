/*
 * Stand-in for the zxinglib scan screen, which drives the device's camera: it shows the layout it
 * is handed and returns no scan by itself. A scan comes back as RESULT_OK with the text under
 * EXTRA_RESULT; leaving the screen returns RESULT_CANCELED.
 */
package jim.h.common.android.zxinglib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	public static final String EXTRA_LAYOUT_ID = "LAYOUT_ID";
	public static final String EXTRA_VIEWFINDER_VIEW_ID = "VIEWFINDER_VIEW_ID";
	public static final String EXTRA_PREVIEW_VIEW_ID = "PREVIEW_VIEW_ID";
	public static final String EXTRA_RESULT = "SCAN_RESULT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getIntent().getIntExtra(EXTRA_LAYOUT_ID, 0));
	}
}
