/*
 * Holds a value that is returned as-is unless a subclass overrides getValue; getValueInternal
 * loads timing and endpoint arguments into a state object before delegating, and setValue notifies
 * any attached animation.
 */
package app.animation;

import animation.Animation;

public class AnimatedValue {
	/**
	 * One state instance is refilled on every getValueInternal call instead of a new one being
	 * created each time.
	 */
	private final AnimationState transformer = new AnimationState();
	protected Object value = null;

	private Animation animation;

	public AnimatedValue() {
	}

	public AnimatedValue(Object value) {
		this();
		this.value = value;
	}

	public Object getValue(AnimationState transformer) {
		return this.value;
	}

	public final Object getValueInternal(float correctTime, float time, Object from, Object to, float scShouldBe, float offset, float scFactor) {
		return getValue(this.transformer.set(correctTime, time, from, to, scShouldBe, offset, scFactor));
	}

	public final void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public final void setValue(Object value) {
		this.value = value;
		if (this.animation != null) {
			this.animation.notifyListeners();
		}
	}
}
