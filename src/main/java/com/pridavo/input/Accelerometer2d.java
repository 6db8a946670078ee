/*
 * Turns device tilt, or the arrow keys where no accelerometer is present, into steering values for
 * 2D movement. The constructor picks one of two inner implementations of a shared interface, and
 * the public methods only forward to it, so callers get angle, speed, roll and pitch the same way
 * on either platform. Angle is in degrees and speed runs from 0 to 1. getDirection combines the
 * two into one vector.
 */
package com.pridavo.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Accelerometer2d
{
	/**
	 * Shared by every instance. The vector returned by getDirection is overwritten by the next
	 * call, so copy it if it must be kept.
	 */
	private static Vector2 direction_helper = new Vector2();

	interface Accelerometer2dImpl
	{
		public float getAngle(float current_angle);
		public float getSpeed();
		public float getRoll();
		public float getPitch();
	}
	private Accelerometer2dImpl impl;
	
	class Accelerometer2dDesktopImpl implements Accelerometer2dImpl
	{
		private Vector2 input_direction = new Vector2();
	
		/**
		 * Re-reads the keys on every getter call, so values always match the current key state. UP
		 * wins over DOWN and LEFT wins over RIGHT when both are held.
		 */
		private void updateVector()
		{
			if(Gdx.input.isKeyPressed(Input.Keys.UP))
				input_direction.y = 1;
			else if(Gdx.input.isKeyPressed(Input.Keys.DOWN))
				input_direction.y = -1;
			else
				input_direction.y = 0;

			if(Gdx.input.isKeyPressed(Input.Keys.LEFT))
				input_direction.x = -1;
			else if(Gdx.input.isKeyPressed(Input.Keys.RIGHT))
				input_direction.x = 1;
			else
				input_direction.x = 0;		
		}
		
		public float getAngle(float current_angle)
		{			
			updateVector();
			// Each component is only -1, 0 or 1, so the length is below 1 only when no arrow is
			// held, and then the caller's angle is kept. UP plus RIGHT gives (1, 1), which is 45
			// degrees.
			return input_direction.len() < 1.0f ? current_angle : input_direction.angle();
		}
		
		public float getSpeed()
		{
			updateVector();		
			// A diagonal has length about 1.41 and is clamped to 1, so diagonal movement is not
			// faster.
			return Math.min(1.0f, input_direction.len());
		}
		
		public float getRoll()
		{
			updateVector();
			return input_direction.y;		
		}
		
		public float getPitch()
		{
			updateVector();
			return -input_direction.x;	
		}
	}
	
	class Accelerometer2dAndroidImpl implements Accelerometer2dImpl
	{
		private static final float THRESHOLD = 2;
		private static final float DEFAULT_SPEED_SCREEN_SIZE = 4.0f;	// 4 inches is 1 screen, larger screens move faster
		private static final float MAX_SPEED_MULTIPLIER = 1.75f;
		
		private float large_screen_speed_multiplier;
		
		/**
		 * Screen diagonal in inches divided by 4, clamped to 1..1.75. A 5.6 inch screen gives 1.4,
		 * and a 10 inch screen stops at 1.75.
		 */
		protected Accelerometer2dAndroidImpl()
		{
			float width = Gdx.graphics.getWidth() / Gdx.graphics.getPpiX();
			float height = Gdx.graphics.getHeight() / Gdx.graphics.getPpiY();
			float diagonal = (float)Math.sqrt(width * width + height * height);
			large_screen_speed_multiplier = MathUtils.clamp(diagonal / DEFAULT_SPEED_SCREEN_SIZE, 1.0f, MAX_SPEED_MULTIPLIER); 
		}
		
		public float getAngle(float current_angle)
		{			
			float x = Gdx.input.getRoll();
			float y = Gdx.input.getPitch();
			
			// Tilts under 2 on both axes count as resting and keep the current angle. Otherwise
			// roll is the first atan2 argument and negated pitch the second, and the result is
			// converted to degrees.
			return (Math.abs(x) < THRESHOLD && Math.abs(y) < THRESHOLD) ? current_angle : MathUtils.atan2(x, -y) * MathUtils.radiansToDegrees;
		}
		
		public float getSpeed()
		{
			float x = Gdx.input.getRoll();
			float y = Gdx.input.getPitch();
			// Example with multiplier 1: roll 10 and pitch 5 give 3 * 15 / 90 = 0.5. Full speed is
			// reached once |roll| + |pitch| reaches 30 divided by the multiplier.
			return (Math.abs(x) < THRESHOLD && Math.abs(y) < THRESHOLD) ? 0 : Math.min(1, large_screen_speed_multiplier * (3 * Math.abs(x) + 3 * Math.abs(y)) / 90f);
		}
		
		public float getRoll()
		{
			// A tilt of 15 divided by the multiplier maps to 1. Larger tilts are clamped to the
			// range -1..1.
			return MathUtils.clamp(large_screen_speed_multiplier * Gdx.input.getRoll() / 15.0f, -1, 1);		
		}
		
		public float getPitch()
		{
			return MathUtils.clamp(large_screen_speed_multiplier * Gdx.input.getPitch() / 15.0f, -1, 1);		
		}
	}
	
	public Accelerometer2d()
	{
		if(Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer))
			impl = new Accelerometer2dAndroidImpl();
		else
			impl = new Accelerometer2dDesktopImpl();
	}
	
	public float getAngle(float current_angle)
	{			
		return impl.getAngle(current_angle);
	}
	
	public float getSpeed()
	{
		return impl.getSpeed();
	}

	public Vector2 getDirection()
	{
		// Builds a vector of length speed along x and turns it by the angle. When idle the speed
		// is 0, so the fallback angle 0 never shows.
		direction_helper.set(getSpeed(), 0);
		direction_helper.rotate(getAngle(0));
		return direction_helper;
	}
	
	public float getRoll()
	{
		return impl.getRoll();
	}
	
	public float getPitch()
	{
		return impl.getPitch();
	}

}
