/*
 * Each test drives a plain Entity through WithEventPhysicsHandler by calling onUpdate with a step
 * of 1. The listener records every callback as a name in events, so the assertions check both the
 * entity's position or rotation and the exact order of the start and stop events.
 */
package com.zalrinex.vacantgame;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.junit.Test;

/** The handler moves and turns its entity and fires each start and stop event once per transition. */
public class WithEventPhysicsHandlerTest {

	/**
	 * Field initialisers give each test a fresh list, an entity at the origin and a handler bound
	 * to both.
	 */
	private final List<String> events = new ArrayList<String>();
	private final Entity entity = new Entity(0, 0);
	private final WithEventPhysicsHandler handler = new WithEventPhysicsHandler(entity,
			new WithEventPhysicsHandler.IEventsListener() {
				public void onMovementStart(IEntity e) { events.add("move"); }
				public void onMovementStop(float s, IEntity e) { events.add("moveStop"); }
				public void onRotationStart(IEntity e) { events.add("turn"); }
				public void onRotationStop(float s, IEntity e) { events.add("turnStop"); }
				public void onAnyMotionStart(IEntity e) { events.add("any"); }
				public void onAllMotionStop(float s, IEntity e) { events.add("allStop"); }
			});

	@Test
	public void movesTurnsAndReportsEachTransitionOnce() {
		entity.registerUpdateHandler(handler);
		handler.setVelocity(10, 20);
		// Two velocity setters in a row report move and any only once. After a step the velocity
		// (5, 20) has moved the entity to (5, 20).
		handler.setVelocityX(5);
		assertEquals("[move, any]", events.toString());
		entity.onUpdate(1);
		assertEquals(5, entity.getX(), 1e-4);
		assertEquals(20, entity.getY(), 1e-4);

		handler.setAngularVelocity(90);
		handler.setAcceleration(2, 0);
		entity.onUpdate(1);
		assertEquals("[move, any, turn]", events.toString());
		assertEquals(90, entity.getRotation(), 1e-4);
		// Acceleration 2 raises x velocity to 7 before the move, so x goes from 5 to 12; the turn
		// at 90 per step gives rotation 90.
		assertEquals(12, entity.getX(), 1e-4);

		handler.setAcceleration(0, 0);
		handler.setVelocity(0, 0);
		handler.setAngularVelocity(0);
		entity.onUpdate(1);
		entity.onUpdate(1);
		// After everything is zeroed, two steps report turnStop, moveStop and allStop, and x stays
		// at 12.
		assertEquals("[move, any, turn, turnStop, moveStop, allStop]", events.toString());
		assertEquals(12, entity.getX(), 1e-4);

		handler.accelerate(1, 1);
		assertEquals("[move, any, turn, turnStop, moveStop, allStop, move, any]", events.toString());
	}

	@Test
	public void resetStopsSilentlyAndTheNextSetterStartsAgain() {
		// Reset adds no event, and the y velocity of 3 no longer moves the entity. Setting angular
		// velocity to 0 still reports turn and any, then the next step reports the stops.
		handler.setVelocityY(3);
		handler.reset();
		entity.registerUpdateHandler(handler);
		entity.onUpdate(1);
		assertEquals(0, entity.getY(), 0);
		handler.setAngularVelocity(0);
		entity.onUpdate(1);
		assertEquals("[move, any, turn, any, turnStop, allStop]", events.toString());
	}

	@Test
	public void slowingBelowTheSetSpeedStopsTheEntity() {
		entity.registerUpdateHandler(handler);
		handler.setVelocityX(100);
		handler.setAccelerationX(-10);
		// Velocity 100 with acceleration −10 moves the entity 90 in one step, and velocity ends at
		// 0. The second setter reports move and any again before moveStop and allStop.
		entity.onUpdate(1);
		assertEquals(90, entity.getX(), 1e-4);
		assertEquals(0, handler.getVelocityX(), 0);
		assertEquals("[move, any, move, any, moveStop, allStop]", events.toString());
	}
}
