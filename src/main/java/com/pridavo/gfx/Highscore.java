/*
 * Draws an eight-digit score over a translucent black gradient strip. The HighscoreDigits sit side
 * by side, digit_size apart, centred on x with a small leftward offset; render draws the gradient,
 * then updates and draws each digit, so digits animate only while rendered. setAlpha and
 * setGradientAlpha both keep the gradient alpha equal to the product of the two values.
 */
package com.pridavo.gfx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pridavo.meshsprite.BiLinearGradient;
import com.pridavo.meshsprite.HighscoreDigit;

public class Highscore implements Renderable 
{
	private static final int NUM_DIGITS = 8;
	
	private float x, y;
	private float gradient_alpha = 0.65f;
	private float alpha = 1;
	private float digit_size;
	private float x_offset;
	private float width;
	private HighscoreDigit[] digits;
  private BiLinearGradient gradient;
	
	public Highscore(Texture texture, float digit_size) 
	{
		this.digit_size = digit_size;
		this.x_offset = -digit_size * 0.15f;
		// E.g. a 64x640 texture with digit_size 20 gives 64·20/64 = 20.
		float digit_width = texture.getWidth() * digit_size / (texture.getHeight()*0.1f);
		// Slots are spaced by digit_size, not digit_width.
		this.width = NUM_DIGITS * digit_size;
		digits = new HighscoreDigit[NUM_DIGITS];
		
		for (int i=0; i<NUM_DIGITS; i++)
		{
			digits[i] = new HighscoreDigit(texture, digit_width, digit_size);
		}
    // Loader.init must have run so the dummy texture exists; the strip is width wide and twice
    // digit_size tall.
    gradient = new BiLinearGradient(Loader.getDummyTexture(), width, 2*digit_size);
    gradient.setColor(0, 0, 0, gradient_alpha);
	}

	@Override
	public void render(SpriteBatch sprite_batch, float delta) 
	{
	  // The strip is skipped only when gradient_alpha is zero or less; an overall alpha of zero
	  // still draws it.
	  if (gradient_alpha>0)
	  {
	    gradient.draw(sprite_batch);
	  }
		for (int i=0; i<NUM_DIGITS; i++)
		{
			digits[i].update(delta);
			digits[i].draw(sprite_batch);					
		}						
	}
	
	public void setScore(int score)	{
		// Fills from the rightmost digit with leading zeros, e.g. 1234 shows as 00001234; higher
		// digits beyond eight are dropped.
		for (int i=NUM_DIGITS-1; i>=0; i--)	{
			digits[i].setDigit(score%10);
			score/=10;
		}
	}

	public void finishAnimation() {
		for (int i=NUM_DIGITS-1; i>=0; i--) {
			digits[i].finishAnimation();
		}
	}
	
	public void reset() {
		for (int i=NUM_DIGITS-1; i>=0; i--) {
			digits[i].reset();
		}
	}
	
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	  gradient.setPosition(x, y);
		for (int i=0; i<NUM_DIGITS; i++)
		{
		  // With digit_size 10 and x = 100, width is 80 and x_offset -1.5, so digit 0 starts at
		  // 58.5 and digit 7 at 128.5.
		  digits[i].setPosition(x_offset + x - width/2 + i*digit_size, y);
		}
	}
	
	public float getWidth() {
		return width;
	}
	
	public float getHeight() {
		return digit_size;
	}

	public void setScale(float scale) {
		gradient.setScale(scale);
		for (int i=0; i<NUM_DIGITS; i++) {
		  // Scales each digit's offset from x rather than x itself, so the row stays anchored at
		  // x; y is left unchanged.
		  digits[i].setPosition(x+(x_offset- width/2 + i*digit_size) *scale, y); 			
			digits[i].setScale(scale);
		}
	}
	
	public void setAlpha(float alpha) {
		this.alpha = alpha;
		// E.g. alpha 0.5 with the default gradient_alpha 0.65 gives the strip 0.325.
		gradient.setAlpha(gradient_alpha * alpha);
		for (int i=0; i<NUM_DIGITS; i++) {
			digits[i].setAlpha(alpha);
		}
	}
	
	public void setGradientAlpha(float alpha) {
		gradient_alpha = alpha;
	  gradient.setAlpha(this.alpha * gradient_alpha);
	}
}
