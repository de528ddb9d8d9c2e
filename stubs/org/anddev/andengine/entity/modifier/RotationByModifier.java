/* Stand-in for AndEngine GLES1's RotationByModifier: turns the entity by an angle, spread over a duration. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class RotationByModifier extends EntityModifier {
	private final float mRotation;

	public RotationByModifier(final float pDuration, final float pRotation) {
		super(pDuration, null);
		this.mRotation = pRotation;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pSecondsUsed, final float pPercentageDone) {
		final float share = this.mDuration == 0 ? 1 : pSecondsUsed / this.mDuration;
		pItem.setRotation(pItem.getRotation() + this.mRotation * share);
	}
}
