/* Stand-in for AndEngine GLES1's IModifier: something that changes an item over the elapsed seconds it is updated
 * with, until it is finished. */
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/* Returns the seconds of pSecondsElapsed it used (less than given once it finishes). */
	public float onUpdate(float pSecondsElapsed, T pItem);

	public boolean isFinished();

	public void reset();
}
