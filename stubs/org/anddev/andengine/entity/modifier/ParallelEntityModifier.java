/* Stand-in for AndEngine GLES1's ParallelEntityModifier: runs its modifiers together; done when the longest is. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mEntityModifiers;

	/**
	 * An empty modifier list is taken here and counts as finished at the first update; AndEngine's
	 * constructor throws IllegalArgumentException instead.
	 */
	public ParallelEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		super(0, pEntityModifierListener);
		this.mEntityModifiers = pEntityModifiers;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float secondsUsed = 0;
		boolean allFinished = true;
		for(final IEntityModifier entityModifier : this.mEntityModifiers) {
			if(!entityModifier.isFinished()) {
				secondsUsed = Math.max(secondsUsed, entityModifier.onUpdate(pSecondsElapsed, pItem));
			}
			allFinished &= entityModifier.isFinished();
		}
		this.mFinished = allFinished;
		return allFinished ? secondsUsed : pSecondsElapsed;
	}

	@Override
	public void reset() {
		super.reset();
		for(final IEntityModifier entityModifier : this.mEntityModifiers) {
			entityModifier.reset();
		}
	}
}
