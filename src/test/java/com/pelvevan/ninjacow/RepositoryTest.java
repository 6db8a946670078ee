/*
 * Steps a Repository through its loading one loadNext call at a time and checks after each stage
 * what has been loaded and what has not: the game atlas, then the menu atlas, the three sounds,
 * and each skeleton in enum order, after which loadNext returns false. GameRunner.init supplies
 * the mocked audio that records each sound by file name.
 */
package com.pelvevan.ninjacow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.esotericsoftware.spine.SkeletonData;
import com.pridavo.gfx.Loader;

public class RepositoryTest
{
    @Test
    public void loadsAtlasesSoundsThenSkeletonsOneEntryPerCall()
    {
        GameRunner.init();
        Loader.init("en");
        Repository repository = new Repository();
        // Two atlases, three sounds and three skeletons, one entry per call.
        assertEquals(2 + 3 + 3, repository.getNumEntries());

        assertTrue(repository.loadNext());
        assertNotNull(repository.getTextureAtlas(Repository.TextureAtlasId.GAME));
        assertNull(repository.getTextureAtlas(Repository.TextureAtlasId.MENU));
        assertTrue(repository.loadNext());
        assertNotNull(repository.getTextureAtlas(Repository.TextureAtlasId.MENU).findRegion("play"));

        for (int i = 0; i < 3; i++)
            assertTrue(repository.loadNext());
        // containsAll is used because the static map can also hold sounds from other tests.
        assertTrue(GameRunner.sounds.keySet().containsAll(java.util.Arrays.asList("powerup.wav", "menu_click.wav", "menu_restart.wav")));
        assertNull(repository.getSkeletonData(Repository.SkeletonDataId.COW));

        for (Repository.SkeletonDataId id : Repository.SkeletonDataId.values())
        {
            assertTrue(repository.loadNext());
            assertNotNull(repository.getSkeletonData(id));
        }
        // The eighth call loaded the last entry, so a ninth has nothing to load.
        assertFalse(repository.loadNext());

        SkeletonData cow = repository.getSkeletonData(Repository.SkeletonDataId.COW);
        assertNotNull(cow.findSkin("cow"));
        assertNotNull(cow.findSkin("sheep"));
        assertNotNull(cow.findAnimation("idle"));
        assertNotNull(repository.getSkeletonData(Repository.SkeletonDataId.ZIPLINE).findAnimation("zip"));
        assertNotNull(repository.getSkeletonData(Repository.SkeletonDataId.SMOKE).findAnimation("default"));

        // The UI's scales are set for the game's large font, not libGDX's 15 px default.
        BitmapFont font = repository.getFontCopy();
        assertEquals("DejaVuSans-Bold.fnt", font.getData().fontFile.name());
        assertEquals(65, font.getLineHeight(), 0);
    }
}
