/*
 * True only when the current configuration reports portrait; landscape and any other value give
 * false.
 */
package br.com.valbeto.Utils;

import android.content.Context;
import android.content.res.Configuration;

public class OrientacaoUtils {

	public static boolean isVertical(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
