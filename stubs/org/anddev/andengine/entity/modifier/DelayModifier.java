/* Stand-in for AndEngine GLES1's DelayModifier: does nothing for a duration. */
package org.anddev.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration, null);
	}
}
