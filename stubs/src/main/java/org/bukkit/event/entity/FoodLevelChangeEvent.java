/* Stand-in for the server API, which no registry here serves: only what the plug-in and the example call. */
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event {
	private final HumanEntity entity;
	private final int foodLevel;

	public FoodLevelChangeEvent(HumanEntity entity, int foodLevel) {
		this.entity = entity;
		this.foodLevel = foodLevel;
	}

	public HumanEntity getEntity() {
		return entity;
	}

	/** The food level the change is about to set. */
	public int getFoodLevel() {
		return foodLevel;
	}
}
