/* Stand-in for the server API, which no registry here serves: only what the plug-in and the example call. */
package org.bukkit;

public enum Material {
	BUCKET, MILK_BUCKET
}
