/* Stand-in for the server API, which no registry here serves: only what the plug-in and the example call. */
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
		if (type == null) {
			throw new IllegalArgumentException("effect type cannot be null");
		}
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public PotionEffectType getType() {
		return type;
	}

	/** In ticks. */
	public int getDuration() {
		return duration;
	}

	/** Zero-based: amplifier 0 is level I. */
	public int getAmplifier() {
		return amplifier;
	}
}
