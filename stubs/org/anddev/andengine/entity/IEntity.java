/* Stand-in for AndEngine GLES1's IEntity: the scene-graph node the game, modifiers and handlers work on. */
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Unlike AndEngine's IEntity, which extends IUpdateHandler, this stub declares onUpdate and reset
 * itself, so an entity is not an IUpdateHandler here.
 */
public interface IEntity {
	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);

	public float getRotation();

	public void setRotation(float pRotation);

	public float getScaleX();

	public float getScaleY();

	public void setScale(float pScale);

	public void setScale(float pScaleX, float pScaleY);

	public float getRed();

	public float getGreen();

	public float getBlue();

	public void setColor(float pRed, float pGreen, float pBlue);

	public float getAlpha();

	public void setAlpha(float pAlpha);

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public Object getUserData();

	public void setUserData(Object pUserData);

	public IEntity getParent();

	public void setParent(IEntity pParent);

	public int getChildCount();

	public IEntity getChild(int pIndex);

	public void attachChild(IEntity pEntity);

	public boolean detachChild(IEntity pEntity);

	public void detachChildren();

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	public void clearUpdateHandlers();

	public void registerEntityModifier(IEntityModifier pEntityModifier);

	public void clearEntityModifiers();

	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
