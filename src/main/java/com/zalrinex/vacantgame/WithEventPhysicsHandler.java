package com.zalrinex.vacantgame;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.IEntity;

/************************************************************************************
 * CLASS: WithEventPhysicsHandler EXTENDS: PhysicsHandler
 ***********************************************************************************/

public class WithEventPhysicsHandler extends PhysicsHandler {

	/**
	 * The flags start true, so the first setter call on a new handler fires the start events.
	 */
	boolean rotationStopped = true;
	boolean movementStopped = true;
	boolean allMotionStopped = true;

	private IEventsListener mEventsListener = null;
	private IEntity mEntity = null;
	/**
	 * The speeds last set through the velocity setters, as magnitudes; reset() clears them. The
	 * slowdown check in onUpdate compares against them.
	 */
	private float initialVelocityX;
	private float initialVelocityY;

	/*
	 * An interface which has callback method to be invoked when entity move or
	 * stops
	 */
	public static interface IEventsListener {
		public void onMovementStart(IEntity entityTheHandlerIsAttachedTo);

		public void onMovementStop(float pSecondsElapsed,
				IEntity entityTheHandlerIsAttachedTo);

		public void onRotationStart(IEntity entityTheHandlerIsAttachedTo);

		public void onRotationStop(float pSecondsElapsed,
				IEntity entityTheHandlerIsAttachedTo);

		public void onAnyMotionStart(IEntity entityTheHandlerIsAttachedTo);

		public void onAllMotionStop(float pSecondsElapsed,
				IEntity entityTheHandlerIsAttachedTo);
	}

	public WithEventPhysicsHandler(IEntity pEntity) {
		super(pEntity);
		this.mEntity = pEntity;
	}

	/* Constructor to which entity and listener is initialized */
	public WithEventPhysicsHandler(IEntity pEntity,
			IEventsListener pEventsListener) {
		super(pEntity);
		this.mEventsListener = pEventsListener;
		this.mEntity = pEntity;
		// A new handler's velocity is zero; the velocity setters set these thresholds.
		this.initialVelocityX = Math.abs(super.getVelocityX());
		this.initialVelocityY = Math.abs(super.getVelocityY());
	}

	/*
	 * Stops the entity once it is slower than its initial velocity and fires
	 * the stop events
	 */
	@Override
	protected void onUpdate(float pSecondsElapsed, IEntity pEntity) {
		super.onUpdate(pSecondsElapsed, pEntity);

		// Either axis dropping below its starting magnitude is enough; with an initial X speed of
		// 100, an X speed of 90 stops the entity.
		if (Math.abs(super.getVelocityX()) < this.initialVelocityX
				|| Math.abs(super.getVelocityY()) < this.initialVelocityY) {
			// After reset, the zero-velocity setters fire onMovementStart and onAnyMotionStart.
			// Forcing movementStopped to false next makes the checks below fire onMovementStop and
			// onAllMotionStop in this same update.
			this.reset();
			this.setVelocityX(0);
			this.setVelocityY(0);
			this.movementStopped = false;
		}

		// Exact comparison, so rotation only counts as stopped at exactly zero angular velocity.
		if (super.getAngularVelocity() == 0 && !this.rotationStopped) {
			this.rotationStopped = true;

			if (this.mEventsListener != null) {
				this.mEventsListener.onRotationStop(pSecondsElapsed, pEntity);
			}
		}
		// Both axes must be exactly zero; a stop event fires once per transition because the flag
		// is set before the callback.
		if ((super.getVelocityX() == 0 && super.getVelocityY() == 0)
				&& !this.movementStopped) {
			this.movementStopped = true;

			if (this.mEventsListener != null) {
				this.mEventsListener.onMovementStop(pSecondsElapsed, pEntity);
			}
		}
		// Fires only when rotation and movement have both stopped, and only once until a setter
		// clears allMotionStopped again.
		if (this.rotationStopped && this.movementStopped
				&& !this.allMotionStopped) {
			this.allMotionStopped = true;

			if (this.mEventsListener != null) {
				this.mEventsListener.onAllMotionStop(pSecondsElapsed, pEntity);
			}
		}
	}

	/* Method is called when vector velocity X changes */
	@Override
	public void setVelocityX(final float pVelocityX) {
		super.setVelocityX(pVelocityX);
		this.initialVelocityX = Math.abs(pVelocityX);

		// Any call counts as a start, even with a zero value; events fire only on the transition
		// out of the stopped state.
		if (this.movementStopped) {
			this.movementStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onMovementStart(this.mEntity);
			}
		}

		if (this.allMotionStopped) {
			this.allMotionStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onAnyMotionStart(this.mEntity);
			}
		}
	}

	/* Method is called when vector velocity Y changes */
	@Override
	public void setVelocityY(final float pVelocityY) {
		super.setVelocityY(pVelocityY);
		this.initialVelocityY = Math.abs(pVelocityY);

		if (this.movementStopped) {
			this.movementStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onMovementStart(this.mEntity);
			}
		}

		if (this.allMotionStopped) {
			this.allMotionStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onAnyMotionStart(this.mEntity);
			}
		}
	}

	/* Method is called when absolute/magnitude velocity changes. */
	@Override
	public void setVelocity(final float pVelocity) {
		super.setVelocity(pVelocity);
		this.initialVelocityX = this.initialVelocityY = Math.abs(pVelocity);

		if (this.movementStopped) {
			this.movementStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onMovementStart(this.mEntity);
			}
		}

		if (this.allMotionStopped) {
			this.allMotionStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onAnyMotionStart(this.mEntity);
			}
		}
	}

	/* Method is called when X,Y velocities changes. */
	@Override
	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		super.setVelocity(pVelocityX, pVelocityY);
		this.initialVelocityX = Math.abs(pVelocityX);
		this.initialVelocityY = Math.abs(pVelocityY);

		if (this.movementStopped) {
			this.movementStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onMovementStart(this.mEntity);
			}
		}

		if (this.allMotionStopped) {
			this.allMotionStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onAnyMotionStart(this.mEntity);
			}
		}
	}

	/* Method is called when X acceleration changes. */
	@Override
	public void setAccelerationX(final float pAccelerationX) {
		super.setAccelerationX(pAccelerationX);

		if (this.movementStopped) {
			this.movementStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onMovementStart(this.mEntity);
			}
		}

		if (this.allMotionStopped) {
			this.allMotionStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onAnyMotionStart(this.mEntity);
			}
		}

	}

	/* Method is called when Y acceleration changes. */
	@Override
	public void setAccelerationY(final float pAccelerationY) {
		super.setAccelerationY(pAccelerationY);

		if (this.movementStopped) {
			this.movementStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onMovementStart(this.mEntity);
			}
		}

		if (this.allMotionStopped) {
			this.allMotionStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onAnyMotionStart(this.mEntity);
			}
		}
	}

	/* Method is called when X,Y acceleration changes. */
	@Override
	public void setAcceleration(final float pAccelerationX,
			final float pAccelerationY) {
		super.setAcceleration(pAccelerationX, pAccelerationY);

		if (this.movementStopped) {
			this.movementStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onMovementStart(this.mEntity);
			}
		}

		if (this.allMotionStopped) {
			this.allMotionStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onAnyMotionStart(this.mEntity);
			}
		}
	}

	/* Method is called when acceleration changes relative to the direction. */
	@Override
	public void setAcceleration(final float pAcceleration) {
		super.setAcceleration(pAcceleration);

		if (this.movementStopped) {
			this.movementStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onMovementStart(this.mEntity);
			}
		}

		if (this.allMotionStopped) {
			this.allMotionStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onAnyMotionStart(this.mEntity);
			}
		}
	}

	/*
	 * Convenience method to add velocity and acceleration to the current
	 * velocity and acceleration of the PhysicsHandler at the same time.
	 */

	@Override
	public void accelerate(final float pAccelerationX,
			final float pAccelerationY) {
		super.accelerate(pAccelerationX, pAccelerationY);

		if (this.movementStopped) {
			this.movementStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onMovementStart(this.mEntity);
			}
		}

		if (this.allMotionStopped) {
			this.allMotionStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onAnyMotionStart(this.mEntity);
			}
		}
	}

	/* Method used to control initial rotation velocity with the listener */
	@Override
	public void setAngularVelocity(final float pAngularVelocity) {
		// Setting zero still fires onRotationStart, and the next update then fires onRotationStop
		// because the angular velocity is zero.
		super.setAngularVelocity(pAngularVelocity);

		if (this.rotationStopped) {
			this.rotationStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onRotationStart(this.mEntity);
			}
		}

		if (this.allMotionStopped) {
			this.allMotionStopped = false;

			if (this.mEventsListener != null) {
				this.mEventsListener.onAnyMotionStart(this.mEntity);
			}
		}
	}

	@Override
	public void reset() {
		// Marks everything stopped without firing any stop callbacks.
		super.reset();
		this.initialVelocityX = this.initialVelocityY = 0;

		this.movementStopped = true;
		this.allMotionStopped = true;
		this.rotationStopped = true;
	}

	/* sets the listener for the component */
	public void setEventsListener(IEventsListener mEventsListener) {
		// The listener may be null or replaced at any time; every callback site checks for null.
		this.mEventsListener = mEventsListener;
	}

}
