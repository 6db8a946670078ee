/*
 * Loads assets in two phases. The base class loads its registered entries first; once its
 * loadNext() returns false, each further call reads one Spine skeleton, in enum order, until all
 * three are loaded. getNumEntries() counts both phases, so a caller can tell when loading is
 * complete. Skeletons are stored by enum ordinal, which is also how getSkeletonData() looks them
 * up.
 */
package com.pelvevan.ninjacow;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.pridavo.game.AssetRepository;
import com.pridavo.gfx.Loader;

/**
 * The game's assets: two atlases and three sounds through the base repository, then the Spine
 * skeletons, one per loadNext() call, so the splash screen advances over them too.
 */
public class Repository extends AssetRepository {

    public enum TextureAtlasId implements TextureAtlasIdBase {
        GAME, MENU
    }

    public enum SoundId implements SoundIdBase {
        POWERUP, MENU_CLICK, MENU_RESTART
    }

    public enum SkeletonDataId {
        COW("cow.json"), ZIPLINE("zipline.json"), SMOKE("smoke.json");

        /**
         * Relative to SKELETON_DIRECTORY.
         */
        private final String filename;

        SkeletonDataId(String filename) {
            this.filename = filename;
        }
    }

    private static final String SKELETON_DIRECTORY = "data/skeletons/";

    /**
     * One slot per SkeletonDataId; a slot stays null until loadNext() reaches it.
     */
    private SkeletonData[] skeleton_data = new SkeletonData[SkeletonDataId.values().length];
    /**
     * Index of the next skeleton to read, equal to the array length once all three are loaded.
     */
    private int skeletons_loaded;

    public Repository() {
        // The counts match what the register methods add: no textures, two atlases, no particle
        // effects, three sounds.
        super(0, TextureAtlasId.values().length, 0, SoundId.values().length);
    }

    @Override
    protected void registerTextures() {
    }

    @Override
    protected void registerTextureMaps() {
        registerTextureAtlas(TextureAtlasId.GAME, "game.atlas");
        registerTextureAtlas(TextureAtlasId.MENU, "menu.atlas");
    }

    @Override
    protected void registerParticleEffects() {
    }

    @Override
    protected void registerSounds() {
        registerSound(SoundId.POWERUP, "powerup.wav");
        registerSound(SoundId.MENU_CLICK, "menu_click.wav");
        registerSound(SoundId.MENU_RESTART, "menu_restart.wav");
    }

    @Override
    public int getNumEntries() {
        return super.getNumEntries() + skeleton_data.length;
    }

    /**
     * Skeletons come after the base entries, because their attachments are the GAME atlas's
     * regions.
     */
    @Override
    public boolean loadNext() {
        if (super.loadNext())
            return true;
        // All base entries and all skeletons are done, so loading is complete.
        if (skeletons_loaded == skeleton_data.length)
            return false;

        // Needs the GAME atlas, which only exists after the base entries are loaded.
        SkeletonJson json = new SkeletonJson(getTextureAtlas(TextureAtlasId.GAME));
        String filename = SkeletonDataId.values()[skeletons_loaded].filename;
        skeleton_data[skeletons_loaded] = json.readSkeletonData(Gdx.files.internal(SKELETON_DIRECTORY + filename));
        skeletons_loaded++;
        return true;
    }

    public SkeletonData getSkeletonData(SkeletonDataId id) {
        // Returns null for a skeleton loadNext() has not reached yet.
        return skeleton_data[id.ordinal()];
    }

    @Override
    protected BitmapFont createFontCopy() {
        return Loader.loadFont("DejaVuSans-Bold.fnt");
    }
}
