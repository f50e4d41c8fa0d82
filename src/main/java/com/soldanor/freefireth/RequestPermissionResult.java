/*
 * The permission reply sent to Unity; its field names become the JSON keys.
 */
package com.soldanor.freefireth;

import java.util.HashMap;
import java.util.Map;

public class RequestPermissionResult {
	public int RequestCode;
	public Map<String, Integer> Results = new HashMap<String, Integer>();
}
