/* Stand-in for the server API, which no registry here serves: only what the plug-in and the example call. */
package org.bukkit.event;

/** Both events of this stand-in can be cancelled, so the flag lives here. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
