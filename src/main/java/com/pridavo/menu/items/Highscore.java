/*
 * Fixed-width score display made of a dark gradient backdrop and one digit sprite per slot, laid
 * out left to right inside a Group. setScore spreads a number across the digits, and
 * finishAnimation and reset are forwarded to every digit.
 */
package com.pridavo.menu.items;

import com.badlogic.gdx.graphics.Texture;
import com.pridavo.gfx.Loader;
import com.pridavo.meshsprite.BiLinearGradient;
import com.pridavo.meshsprite.HighscoreDigit;

public class Highscore extends Group
{
	private static final int DEFAULT_NUM_DIGITS = 8;
	
	private BiLinearGradient gradient;
	private MeshSpriteItem gradient_item;	// with variable coloring
	private HighscoreDigit[] digits;
	private MeshSpriteItem[] digit_items;
	private int num_digits;
	private float digit_size;
	private float width;
	private float x_offset;
	
	public Highscore(Texture texture, float digit_size)
	{
		this(texture, digit_size, DEFAULT_NUM_DIGITS);
	}
	
	// digit_size is the height
	public Highscore(Texture texture, float digit_size, int num_digits)
	{
		super(digit_size);
		this.digit_size = digit_size;
		// Shifts all digits left of centre by 15% of the digit height.
		this.x_offset = -digit_size * 0.15f;
		this.num_digits = num_digits;		
		// Scales the texture width so that one tenth of the texture height equals digit_size.
		float digit_width = texture.getWidth() * digit_size / (texture.getHeight() * 0.1f);
		// Slots are spaced by digit_size, not digit_width.
		width = num_digits * digit_size;
		
		// Twice the digit height. It is added first so it draws behind the digits.
		gradient = new BiLinearGradient(Loader.getDummyTexture(), width, digit_size * 2);
		gradient.setColor(0, 0, 0, 0.65f);
		gradient_item = new MeshSpriteItem(gradient);
		items.add(gradient_item);
		
		digits = new HighscoreDigit[num_digits];
		digit_items = new MeshSpriteItem[num_digits];
		for(int i = 0; i < num_digits; ++i)
		{
			digits[i] = new HighscoreDigit(texture, digit_width, digit_size);
			digit_items[i] = new MeshSpriteItem(digits[i]);
			// With 8 digits of size 1 the width is 8, so slot 0 sits at -0.15 - 4 = -4.15 and slot
			// 7 at 2.85.
			digit_items[i].setPositionOffset(x_offset - width / 2 + i * digit_size, 0);
			items.add(digit_items[i]);
		}
	}
	
	public void setScore(int score)
	{
		// Fills from the last slot with the least significant digit and pads with zeros, so 1234
		// in 8 slots shows 00001234. Digits beyond the slot count are dropped.
		for(int i = num_digits - 1; i >= 0; --i)
		{
			digits[i].setDigit(score % 10);
			score /= 10;
		}
	}
	
	public void finishAnimation()
	{
		for(int i = num_digits - 1; i >= 0; --i)
			digits[i].finishAnimation();		
	}
		
	public void reset()
	{
		for(int i = num_digits - 1; i >= 0; --i)
			digits[i].reset();		
	}
	
	@Override
	public void setForegroundColor(float r, float g, float b, float a)
	{
		// Only the digits take the foreground color. The backdrop is colored through
		// setBackgroundColor.
		for(int idx = 0; idx < digit_items.length; ++idx)
			digit_items[idx].setForegroundColor(r, g, b, a);			
	}
	
	@Override
	public void setBackgroundColor(float r, float g, float b, float a)
	{
		gradient_item.setForegroundColor(r, g, b, a);
	}
	
	public float getWidth()
	{
		return width;
	}
	
	public float getHeight()
	{
		return digit_size;
	}

}
