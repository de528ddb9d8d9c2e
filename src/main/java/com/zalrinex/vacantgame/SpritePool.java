package com.zalrinex.vacantgame;

import java.util.LinkedList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Pool of tile sprites, made centred at the given y and attached to the scene. A recycled tile
 * loses its modifiers, handlers and touch area and is hidden until it is obtained again.
 */
public class SpritePool {

	private final LinkedList<AnimatedSprite> freeSprites = new LinkedList<AnimatedSprite>();
	private final TiledTextureRegion region;
	private final Scene scene;
	private final float x;
	private final float y;
	private final float width;
	private final float height;

	public SpritePool(int count, TiledTextureRegion region, Scene scene, int y, int width, int height,
			int cameraWidth, int cameraHeight) {
		this.region = region;
		this.scene = scene;
		this.x = (cameraWidth - width) * 0.5f;
		this.y = y;
		this.width = width;
		this.height = height;
		for (int i = 0; i < count; i++) {
			AnimatedSprite sprite = newSprite();
			sprite.setVisible(false);
			freeSprites.add(sprite);
		}
	}

	private AnimatedSprite newSprite() {
		AnimatedSprite sprite = new AnimatedSprite(x, y, width, height, region.deepCopy());
		scene.attachChild(sprite);
		return sprite;
	}

	public AnimatedSprite obtainPoolItem() {
		AnimatedSprite sprite = freeSprites.isEmpty() ? newSprite() : freeSprites.removeFirst();
		sprite.reset();
		sprite.clearEntityModifiers();
		sprite.setVisible(true);
		return sprite;
	}

	public void recyclePoolItem(AnimatedSprite sprite) {
		sprite.clearEntityModifiers();
		sprite.clearUpdateHandlers();
		scene.unregisterTouchArea(sprite);
		sprite.setVisible(false);
		if (!freeSprites.contains(sprite)) {
			freeSprites.add(sprite);
		}
	}
}
