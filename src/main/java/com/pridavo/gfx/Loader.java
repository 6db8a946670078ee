/*
 * Static loader for assets under data/. init must run first: it records which of the ldpi, hdpi
 * and xhdpi image folders exist, picks one from the screen's longer side and the platform, and
 * builds a 16x16 white dummy texture. Textures, atlases and fonts resolve through
 * getImageFileHandle, which falls back to higher-resolution folders, while particle effects,
 * pixmaps and sounds come from fixed folders. A missing texture yields the dummy, a missing pixmap
 * a 1x1 pixmap, a missing sound null and a missing particle effect an empty effect.
 */
package com.pridavo.gfx;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Loader 
{
	/**
	 * Set by init and read by getImageFileHandle.
	 */
	private static boolean has_ldpi;
	private static boolean has_hdpi;
	private static boolean has_xhdpi;
	private static Texture dummy_texture;

	private static final String LDPI = "ldpi/";
	private static final String HDPI = "hdpi/";
	private static final String XHDPI = "xhdpi/";
	/**
	 * Only ever holds one of the three constants, which is why it can be compared by reference.
	 */
	private static String quality_prefix;
	
	private static final String DATA_DIRECTORY = "data/";
	private static final String PARTICLE_EFFECTS_DIRECTORY = "particle_effects/";
	private static final String SOUNDS_DIRECTORY = "sounds/";
	
	/**
	 * Looked up under the xhdpi or hdpi folder by the deprecated particle loader.
	 */
	private static String particle_image_directory = "particles";
	
	public static void init(String language_code)
	{
	  has_xhdpi = Gdx.files.internal(DATA_DIRECTORY + XHDPI).exists();
		has_hdpi = Gdx.files.internal(DATA_DIRECTORY + HDPI).exists();
		has_ldpi = Gdx.files.internal(DATA_DIRECTORY + LDPI).exists();
	  quality_prefix = HDPI; 

		int size = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		  
		// E.g. a 1280x720 screen picks xhdpi and a 320x240 screen ldpi when that folder exists;
		// desktop takes xhdpi whenever it exists, and anything else stays hdpi.
		if (has_xhdpi && (size>800 || Gdx.app.getType() == Application.ApplicationType.Desktop))
		{
      quality_prefix = XHDPI;		
		}
		else if (has_ldpi && size<400)
		{
      quality_prefix = LDPI;
		}

    // When hdpi was chosen but its folder is missing, xhdpi is used instead.
    if (quality_prefix == HDPI && !has_hdpi) {
      quality_prefix = XHDPI;            
    }
		Pixmap pixmap =
	      new Pixmap(16, 16, Pixmap.Format.RGBA8888);
	    pixmap.setColor(1, 1, 1, 1);
	    pixmap.fill();
	    // White, so a sprite tint shows as the tint colour; Highscore uses it as its gradient base
	    // as well as the fallback texture.
	    dummy_texture = new Texture(pixmap);
	    dummy_texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
	    pixmap.dispose();
	}
	
	public static void dispose() {
	  // Valid only after init has created the texture.
	  dummy_texture.dispose();
	}
	
	private static FileHandle getImageFileHandle(String filename) {
    FileHandle file_handle =
      Gdx.files.internal(DATA_DIRECTORY+quality_prefix+filename);
    // Fallbacks go ldpi to hdpi to xhdpi, and hdpi to xhdpi only if that folder exists; xhdpi has
    // none, so the returned handle may still not exist.
    if (!file_handle.exists())
    {
      if (quality_prefix == HDPI && has_xhdpi) {
          file_handle =
            Gdx.files.internal(DATA_DIRECTORY+XHDPI+filename);
      } else if (quality_prefix == LDPI) {
         file_handle =
            Gdx.files.internal(DATA_DIRECTORY+HDPI+filename);
         if (!file_handle.exists()) {
           file_handle =
             Gdx.files.internal(DATA_DIRECTORY+XHDPI+filename);           
         }
      }
    }
    return file_handle;
	}
	
	public static Texture loadTexture(String filename)
	{
		return loadTexture(filename, false);
	}
	
	public static Texture loadTexture(String filename, boolean mipmap)
	{
		Texture texture;
		FileHandle file_handle = getImageFileHandle(filename);
		if (file_handle.exists())
		{
			texture = new Texture(file_handle, mipmap);
			if (mipmap) {
				// The mipmap minification filter works because the texture was created with
				// mipmaps in that case.
				texture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
			}
			else {
				texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);				
			}
		}
		else
		{
			Gdx.app.log("Loader", "Failed to load texture "+filename);
			// This is the shared dummy that Loader.dispose frees, so disposing it elsewhere
			// affects every other user.
			texture = dummy_texture;
		}
		return texture;
	}

  public static TextureAtlas loadTextureAtlas(String filename)
  {
    FileHandle file_handle = getImageFileHandle(filename);
    // No existence check here; a missing file is left to the TextureAtlas constructor.
    return new TextureAtlas(file_handle);
  }
	
	public static void setCustomParticleImageDirectory(String directory) {
		particle_image_directory = directory;
	}
  
	@Deprecated
	public static ParticleEffect loadParticleEffect(String filename)
	{
		ParticleEffect effect = new ParticleEffect();
		FileHandle file_handle = Gdx.files.internal(DATA_DIRECTORY + PARTICLE_EFFECTS_DIRECTORY + filename);
		if (!file_handle.exists()) 
		{
			Gdx.app.error("Loader", "Failed to load particle effect "+filename);			
		}	
		else {
		  FileHandle texture_dir_handle =
		    Gdx.files.internal(DATA_DIRECTORY+XHDPI+particle_image_directory);
		  // Images come from xhdpi, or hdpi when that folder is missing, whatever quality_prefix
		  // was chosen.
		  if (texture_dir_handle.exists()) {
	      effect.load(file_handle, texture_dir_handle);		    
		  } else {
        texture_dir_handle =
          Gdx.files.internal(DATA_DIRECTORY+HDPI+particle_image_directory);
        effect.load(file_handle, texture_dir_handle);
		  }
		}
		return effect;
	}

	public static ParticleEffect loadParticleEffect(String filename, TextureAtlas texture_atlas)
	{
		ParticleEffect effect = new ParticleEffect();
		FileHandle file_handle = Gdx.files.internal(DATA_DIRECTORY + PARTICLE_EFFECTS_DIRECTORY + filename);
		if (!file_handle.exists()) 
		{
			Gdx.app.error("Loader", "Failed to load particle effect "+filename);			
		}	
		else {
      // The effect takes its images as regions from the given atlas.
      effect.load(file_handle, texture_atlas);
		}
		return effect;
	}
	
	public static ParticleEffect loadParticleEffectPrototype(String filename)
	{
		ParticleEffect effect = new ParticleEffect();
		FileHandle file_handle = Gdx.files.internal(DATA_DIRECTORY + PARTICLE_EFFECTS_DIRECTORY + filename);
		if (!file_handle.exists()) 
		{
			Gdx.app.error("Loader", "Failed to load particle effect "+filename);			
		}	
		else {
		  // Only emitter definitions are read; images must be loaded or set on the effect later.
		  effect.loadEmitters(file_handle);
		}
		return effect;
	}
		
	public static BitmapFont loadFont(String filename)
	{
		FileHandle file_handle = getImageFileHandle(filename);
		return new BitmapFont(file_handle, false);
	}

  public static BitmapFont loadFont(String filename, String glyph_filename)
  {
    FileHandle file_handle = getImageFileHandle(filename);
    Texture glyphs = Loader.loadTexture(glyph_filename);
    BitmapFont font =
    	new BitmapFont(file_handle, new TextureRegion(glyphs), false);
    // The font disposes the glyph texture loaded for it, but never the shared dummy texture.
    font.setOwnsTexture(glyphs != dummy_texture);
    return font;
  }

  public static BitmapFont loadFont(String filename, Texture glyphs)
  {
    FileHandle file_handle = getImageFileHandle(filename);
    // Ownership of glyphs is left at the BitmapFont default here, unlike the overload above.
    return new BitmapFont(file_handle, new TextureRegion(glyphs), false);
  }
	
  public static Texture getDummyTexture() {
  	return dummy_texture;
  }
  
	/** 
	 * Load pixmap from the data directory; a 1x1 pixmap is returned if the file is missing.
	 */
	public static Pixmap loadPixmap(String filename) {
		Pixmap pixmap;
		// Read straight from data/, not through the resolution folders.
		FileHandle file_handle = Gdx.files.internal(DATA_DIRECTORY + filename);
		if (!file_handle.exists()) 
		{
			Gdx.app.log("Loader", "Failed to load pixmap "+filename);
			pixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
		}
		else {
			pixmap = new Pixmap(file_handle);
		}
		return pixmap;
	}
	
	public static Sound loadSound(String filename) {
    Sound sound;
	  FileHandle file_handle = Gdx.files.internal(DATA_DIRECTORY + SOUNDS_DIRECTORY + filename);
    if (!file_handle.exists()) 
    {
      Gdx.app.error("Loader", "Failed to load sound "+filename);
      // Callers must check for null before playing.
      sound = null;
    }
    else {
      sound = Gdx.audio.newSound(file_handle);
    }
    return sound;	  
	}
}
