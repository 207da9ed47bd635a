/*
 * Callback contract for passing a result object back to an activity.
 */
package com.selsatia.pension.base.util;

public interface DialogListener {
	public void refreshActivity(Object object);

}
