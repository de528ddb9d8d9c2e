/* Stand-in for AndEngine GLES1's entity modifier base: tells its listener once when it starts and once when it
 * finishes; by default it runs for a duration, handing each step's share and progress (0 to 1) to onSetValue. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	private final IEntityModifierListener mEntityModifierListener;
	private float mSecondsElapsed;
	private boolean mStarted;
	protected boolean mFinished;

	public EntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		this.mDuration = pDuration;
		this.mEntityModifierListener = pEntityModifierListener;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if(this.mFinished) {
			return 0;
		}
		if(!this.mStarted) {
			this.mStarted = true;
			if(this.mEntityModifierListener != null) {
				this.mEntityModifierListener.onModifierStarted(this, pItem);
			}
		}
		final float secondsUsed = this.onManagedUpdate(pSecondsElapsed, pItem);
		if(this.mFinished && this.mEntityModifierListener != null) {
			this.mEntityModifierListener.onModifierFinished(this, pItem);
		}
		return secondsUsed;
	}

	/* Returns the seconds used and sets mFinished when done. */
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float secondsLeft = this.mDuration - this.mSecondsElapsed;
		final float secondsUsed;
		if(pSecondsElapsed >= secondsLeft) {
			secondsUsed = secondsLeft;
			this.mSecondsElapsed = this.mDuration;
			this.mFinished = true;
		} else {
			secondsUsed = pSecondsElapsed;
			this.mSecondsElapsed += pSecondsElapsed;
		}
		this.onSetValue(pItem, secondsUsed, this.mDuration == 0 ? 1 : this.mSecondsElapsed / this.mDuration);
		return secondsUsed;
	}

	protected void onSetValue(final IEntity pItem, final float pSecondsUsed, final float pPercentageDone) {
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}
}
