/*
 * Keeps one fixed-size table per asset kind (textures, texture atlases, particle effects and
 * sounds), indexed by an id's ordinal(). Subclasses fill the tables with filenames from register
 * hooks that run during construction. Loading then happens one entry per loadNext() call in a set
 * order: all textures, then atlases, then particle effects, then sounds. A caller can therefore
 * spread the work over frames and measure progress against getNumEntries(), and particle effects
 * can fetch their atlas through getTextureAtlas. The repository keeps every asset it loads and
 * every particle-effect and font copy it hands out, and disposes them all in dispose().
 */
package com.pridavo.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.pridavo.gfx.AutoResetParticleEffect;
import com.pridavo.gfx.Loader;

public abstract class AssetRepository {

    /**
     * Each id's ordinal() is the slot index in its kind's table, so it must be below the count
     * passed to the constructor for that kind.
     */
    public interface TextureIdBase {
        int ordinal();
    }

    public interface SoundIdBase {
        int ordinal();
    }

    public interface TextureAtlasIdBase {
        int ordinal();
    }

    public interface ParticleEffectIdBase {
        int ordinal();
    }




    private class ParticleEffectData {
        String filename;
        ParticleEffect particle_effect;

        TextureAtlasIdBase texture_atlas_id;
    }


    /**
     * played is set when the sound starts and cleared by resetPlayedSounds, so play() starts a
     * given sound at most once between resets.
     */
    private class SoundData {
        String filename;
        Sound sound;
        boolean played;
    }

    
    private class TextureAtlasData {
        String filename;
        TextureAtlas texture_atlas;
    }

    
    /**
     * Registration only stores these settings; loadNext applies them when it creates the texture.
     */
    private class TextureData {
        String filename;
        Texture texture;

        boolean mipmapping;

        Texture.TextureWrap wrap_u;
        Texture.TextureWrap wrap_v;
    }




    private boolean muted=false;
    
    private Array<TextureData> textures;
    private Array<TextureAtlasData> texture_atlases;
    private Array<ParticleEffectData> particle_effects;
    /**
     * Every getParticleEffectCopy call adds an entry here, so the list keeps growing until
     * dispose() releases each entry.
     */
    private Array<ParticleEffect> particle_effect_copies;
    private Array<SoundData> sounds;
    private Array<BitmapFont> font_copies;

    // loading temp vars
    private int textures_loaded;
    /**
     * Each counter is the index of the next entry of its kind to load; only loadNext raises them,
     * from zero up to the table size.
     */
    private int texture_atlases_loaded;
    private int particle_effects_loaded;
    private int sounds_loaded;





    /**
     * Creates an empty record per slot before running the four register hooks, so the hooks can
     * fill slots by ordinal. Because the hooks run inside this constructor, fields that the
     * subclass assigns in its own constructor or initialisers are not yet set when they run.
     */
    protected AssetRepository(int num_textures, int num_texture_atlases, int num_particle_effects, int num_sounds) {
        // false makes the Array unordered; the second argument only presets capacity, so the loop
        // must still add the records.
        textures = new Array<TextureData>(false, num_textures);
        int i;
        for (i=0; i<num_textures; i++)
            textures.add(new TextureData());

        texture_atlases = new Array<TextureAtlasData>(false, num_texture_atlases);
        for (i=0; i<num_texture_atlases; i++)
            texture_atlases.add(new TextureAtlasData());

        particle_effects = new Array<ParticleEffectData>(false, num_particle_effects);
        for (i=0; i<num_particle_effects; i++)
            particle_effects.add(new ParticleEffectData());

        particle_effect_copies = new Array<ParticleEffect>();

        sounds = new Array<SoundData>(false, num_sounds);
        for (i=0; i<num_sounds; i++)
            sounds.add(new SoundData());

        font_copies = new Array<BitmapFont>();

        // Records must exist before the hooks fill them, and checkRegisteredEntries must run after
        // the hooks to see which slots they left empty.
        registerTextures();
        registerTextureMaps();
        registerParticleEffects();
        registerSounds();

        checkRegisteredEntries();
    }




    /**
     * Slots whose loadNext step never ran are still null and are skipped; the copies built from
     * base particle effects are released before those base effects.
     */
    public void dispose() {
        int i;

        // dispose textures
        for (i=0; i<textures.size; i++) {
            TextureData texture_data = textures.get(i);
            if (texture_data.texture != null)
                texture_data.texture.dispose();
        }

        // dispose texture atlases
        for (i=0; i<texture_atlases.size; i++) {
            TextureAtlasData texture_atlas_data = texture_atlases.get(i);
            if (texture_atlas_data.texture_atlas != null)
                texture_atlas_data.texture_atlas.dispose();
        }
        
        // dispose cloned particle effects
        for (i=0; i<particle_effect_copies.size; i++) {
            particle_effect_copies.get(i).dispose();
        }

        // dispose base particle effects
        for (i=0; i<particle_effects.size; i++) {
            ParticleEffectData particle_effect_data = particle_effects.get(i);
            if (particle_effect_data.particle_effect != null)
                particle_effect_data.particle_effect.dispose();
        }

        // dispose sounds
        for (i=0; i<sounds.size; i++) {
            SoundData sound_data = sounds.get(i);
            if (sound_data.sound != null)
                sound_data.sound.dispose();
        }

        // dispose bitmap fonts
        for (i=0; i<font_copies.size; i++) {
            font_copies.get(i).dispose();
        }
    }




    /**
     * Only logs an error for each slot with a null or, except for particle effects, empty
     * filename; construction goes on and loadNext still visits the slot.
     */
    private void checkRegisteredEntries() {
        int i;

        for (i=0; i<textures.size; i++) {
            String filename = textures.get(i).filename;
            if (filename == null || filename.length() == 0)
                Gdx.app.error("Repository", "Texture "+i+" is not defined - program might crash");
        }

        for (i=0; i<texture_atlases.size; i++) {
            String filename = texture_atlases.get(i).filename;
            if (filename == null || filename.length() == 0)
                Gdx.app.error("Repository", "TextureAtlas "+i+" is not defined - program might crash");
        }

        for (i=0; i<particle_effects.size; i++) {
            if (particle_effects.get(i).filename == null) {
                Gdx.app.error("Repository", "ParticleEffect "+i+" is not defined - program might crash");
            }
        }

        for (i=0; i<sounds.size; i++) {
            String filename = sounds.get(i).filename;
            if (filename == null || filename.length() == 0)
                Gdx.app.error("Repository", "Sound "+i+" is not defined - program might crash");
        }
    }




    /**
     * The hooks run once each, in this order, from the constructor; any id a hook does not
     * register is logged by checkRegisteredEntries.
     */
    protected abstract void registerTextures();
    protected abstract void registerTextureMaps();
    protected abstract void registerParticleEffects();
    protected abstract void registerSounds();




    /**
     * Only the filename is stored; a second call for the same id overwrites the first.
     */
    protected void registerSound(SoundIdBase id, String filename) {
        SoundData sound_data = sounds.get(id.ordinal());
        sound_data.filename = filename;
    }




    protected void registerTexture(TextureIdBase id, String filename, boolean mipmapping, Texture.TextureWrap wrap_u, Texture.TextureWrap wrap_v) {
        TextureData texture_data = textures.get(id.ordinal());
        texture_data.filename = filename;
        texture_data.mipmapping = mipmapping;
        texture_data.wrap_u = wrap_u;
        texture_data.wrap_v = wrap_v;
    }




    /**
     * Both wrap axes default to ClampToEdge.
     */
    protected void registerTexture(TextureIdBase id, String filename, boolean mipmapping) {
        registerTexture(id, filename, mipmapping, Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
    }




    protected void registerTextureAtlas(TextureAtlasIdBase id, String filename) {
        TextureAtlasData texture_atlas_data = texture_atlases.get(id.ordinal());
        texture_atlas_data.filename = filename;
    }




    /**
     * A null texture_atlas_id makes loadNext skip loading this effect, leaving its slot null while
     * still counting it as loaded.
     */
    protected void registerParticleEffect(ParticleEffectIdBase id, String filename, TextureAtlasIdBase texture_atlas_id) {
        ParticleEffectData particle_effect_data = particle_effects.get(id.ordinal());
        particle_effect_data.filename = filename;
        particle_effect_data.texture_atlas_id = texture_atlas_id;
    }




    /**
     * Equals the number of loadNext calls that return true, since each such call handles one
     * entry; e.g. 3 textures, 1 atlas, 2 effects and 4 sounds give 10.
     */
    public int getNumEntries() {
        return textures.size + texture_atlases.size + particle_effects.size + sounds.size;
    }




    /**
     * Handles one entry per call and returns true, or returns false once every table is done; the
     * else-if chain fixes the order. With 2 textures and 1 sound, calls 1 and 2 load the textures,
     * call 3 loads the sound, and call 4 returns false.
     */
    public boolean loadNext() {
        boolean load_status = true;

        if (textures_loaded < textures.size) {
            TextureData texture_data = textures.get(textures_loaded);
            texture_data.texture = Loader.loadTexture(texture_data.filename, texture_data.mipmapping);
            // Wrap modes are applied right after loading, since registration only recorded them.
            texture_data.texture.setWrap(texture_data.wrap_u, texture_data.wrap_v);
            textures_loaded++;
        }

        else if (texture_atlases_loaded < texture_atlases.size) {
            TextureAtlasData texture_atlas_data = texture_atlases.get(texture_atlases_loaded);
            texture_atlas_data.texture_atlas = Loader.loadTextureAtlas(texture_atlas_data.filename);
            texture_atlases_loaded++;
        }

        else if (particle_effects_loaded < particle_effects.size) {
            ParticleEffectData particle_effect_data = particle_effects.get(particle_effects_loaded);
            // Every atlas is loaded by now, because this branch is only reached once
            // texture_atlases_loaded equals texture_atlases.size.
            if (particle_effect_data.texture_atlas_id != null) {
                TextureAtlas texture_atlas =  getTextureAtlas(particle_effect_data.texture_atlas_id);
                particle_effect_data.particle_effect = Loader.loadParticleEffect(particle_effect_data.filename, texture_atlas);
            }
            particle_effects_loaded++;
        }

        else if (sounds_loaded < sounds.size) {
            SoundData sound_data = sounds.get(sounds_loaded);
            sound_data.sound = Loader.loadSound(sound_data.filename);
            sounds_loaded++;
        }
        
        else
            load_status = false;

        return load_status;
    }

  
    
    /**
     * Returns null until loadNext has reached this id.
     */
    public Texture getTexture(TextureIdBase id) {
        return textures.get(id.ordinal()).texture;
    }




    public TextureAtlas getTextureAtlas(TextureAtlasIdBase id) {
        return texture_atlases.get(id.ordinal()).texture_atlas;
    }




    /**
     * Each call wraps the loaded base effect in a new AutoResetParticleEffect and records it, so
     * callers get separate instances while the repository disposes them later.
     */
    public ParticleEffect getParticleEffectCopy(ParticleEffectIdBase id) {
        ParticleEffect particle_effect = new AutoResetParticleEffect(particle_effects.get(id.ordinal()).particle_effect);
        particle_effect_copies.add(particle_effect);
        
        return particle_effect;
    }




    /**
     * Integer positions are turned off so text can sit at fractional coordinates; the font is kept
     * for dispose().
     */
    public BitmapFont getFontCopy() {
        BitmapFont font = createFontCopy();
        font.setUseIntegerPositions(false);
        font_copies.add(font);

        return font;
    }




    /**
     * While muted, the sound neither plays nor gets its played flag set. Otherwise a second
     * request for the same id before resetPlayedSounds is dropped, even at a different volume.
     */
    public void play(SoundIdBase id, float volume) {
        if (!muted) {
            SoundData sound_data = sounds.get(id.ordinal());
            if (!sound_data.played) {
                sound_data.sound.play(volume);
                sound_data.played = true;
            }
        }
    }




    public void play(SoundIdBase id) {
        play(id, 1.0f);
    }




    /**
     * GameControl calls this at the start of each game frame, which makes the limit in play() a
     * once-per-frame limit.
     */
    public void resetPlayedSounds() {
        for (int i=0; i<sounds.size; i++)
            sounds.get(i).played = false;
    }




    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return this.muted;
    }






    /**
     * Called on every getFontCopy; the repository disposes each returned font in dispose().
     */
    protected abstract BitmapFont createFontCopy();
}
