/*
 * Stand-in for the zxinglib barcode scanner library, which no package registry serves: a small
 * replacement written from this app's calls. It starts the scan screen for a result and reads the
 * scanned text back from the result intent.
 */
package jim.h.common.android.zxinglib.integrator;

import android.app.Activity;
import android.content.Intent;

import jim.h.common.android.zxinglib.CaptureActivity;

public final class IntentIntegrator {

	public static final int REQUEST_CODE = 195543262;

	private IntentIntegrator() {
	}

	/** Opens the scan screen with the caller's layout and the ids of its two camera views. */
	public static void initiateScan(Activity activity, int layoutId, int viewfinderViewId, int previewViewId,
			boolean useFrontLight) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		intent.putExtra(CaptureActivity.EXTRA_LAYOUT_ID, layoutId);
		intent.putExtra(CaptureActivity.EXTRA_VIEWFINDER_VIEW_ID, viewfinderViewId);
		intent.putExtra(CaptureActivity.EXTRA_PREVIEW_VIEW_ID, previewViewId);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Null for another request code; otherwise the scanned text, with null contents when the scan
	 * was cancelled.
	 */
	public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != REQUEST_CODE) {
			return null;
		}
		if (resultCode != Activity.RESULT_OK || intent == null) {
			return new IntentResult(null);
		}
		return new IntentResult(intent.getStringExtra(CaptureActivity.EXTRA_RESULT));
	}
}
