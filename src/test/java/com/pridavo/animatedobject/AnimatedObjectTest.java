/*
 * Tests the animated characters and their parts by drawing them into a captured batch and
 * inspecting the vertex arrays. The atlas answers any region name, so every character can be
 * built, and each region's distinct u lets a test tell which region a part drew. The checks cover
 * staying near the set position in every state, the timing of cross-fades between states, placing
 * bodies and riders on a character, and which region a component blends from.
 */
package com.pridavo.animatedobject;

import static com.pridavo.HeadlessGdx.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.pridavo.HeadlessGdx;
import com.pridavo.collision.CircleBody;

public class AnimatedObjectTest
{
    /**
     * The size passed to every character; the tests bound vertex distance by 3 * SIZE, and the run
     * speed is 2 * SIZE.
     */
    private static final float SIZE = 4;

    private TextureAtlas atlas;

    @Before
    public void setUp()
    {
        // init comes first because the atlas creates its texture through the mocked GL.
        HeadlessGdx.init();
        // A fresh atlas for each test, so regions are numbered from slot 0.
        atlas = HeadlessGdx.anyRegionAtlas();
    }

    /** Animates the object at (100, 50) for a while and checks that every part stays around it. */
    private void animatesAroundItsPosition(AnimatedObject object)
    {
        object.setPosition(100, 50);
        // Turning the object checks that its parts follow the rotation and still stay near the
        // position.
        object.setRotation(30);
        // 30 frames of 0.05 s, one and a half seconds of animation.
        for (int frame = 0; frame < 30; frame++)
        {
            List<float[]> parts = drawn(batch -> object.render(batch, 0.05f));
            assertFalse(parts.isEmpty());
            // Each vertex is five floats with x and y first; every one must lie within 12 units of
            // (100, 50), and a failure names the class.
            for (float[] part : parts)
                for (int i = 0; i < part.length; i += 5)
                    assertTrue(object.getClass().getSimpleName(), new Vector2(part[i], part[i + 1]).dst(100, 50) < 3 * SIZE);
        }
    }

    @Test
    public void everyCharacterIsBuiltFromItsRegionsAndAnimatesInEachState()
    {
        for (TopQuadruped quadruped : new TopQuadruped[] {new TopCow(atlas, SIZE), new TopSheep(atlas, SIZE), new TopMouse(atlas, SIZE)})
            for (TopQuadruped.State state : TopQuadruped.State.values())
            {
                quadruped.setState(state);
                animatesAroundItsPosition(quadruped);
            }
        for (TopBird bird : new TopBird[] {new TopDuck(atlas, SIZE), new TopHawk(atlas, SIZE)})
            for (TopBird.State state : TopBird.State.values())
            {
                bird.setState(state);
                animatesAroundItsPosition(bird);
            }
        animatesAroundItsPosition(new TopBug(atlas, SIZE));
        animatesAroundItsPosition(new TopSnake(atlas, SIZE));
        TopDroid droid = new TopDroid(atlas, SIZE);
        for (TopDroid.State state : TopDroid.State.values())
        {
            droid.setState(state);
            animatesAroundItsPosition(droid);
        }
        TopSnail snail = new TopSnail(atlas, SIZE);
        for (TopSnail.State state : TopSnail.State.values())
        {
            snail.setState(state);
            animatesAroundItsPosition(snail);
        }
        SideCow side_cow = new SideCow(atlas, SIZE);
        for (SideCow.State state : SideCow.State.values())
        {
            side_cow.setState(state);
            animatesAroundItsPosition(side_cow);
        }
    }

    @Test
    public void stateChangesCrossFadeThePoseSpeedAndParts()
    {
        TopCow cow = new TopCow(atlas, SIZE);
        cow.setState(TopQuadruped.State.STATE_IDLE);
        // Ends any fade left from construction, so the counted parts are the idle pose alone.
        cow.abortFade();
        int parts = drawn(batch -> cow.render(batch, 0.01f)).size();

        cow.setState(TopQuadruped.State.STATE_RUN);
        // The speed does not change at the moment of the state change, only as time passes.
        assertEquals(0f, cow.getPreferredSpeed(), 0.001f);
        // While the eyebrows blend to their new region, both regions are drawn.
        assertEquals(parts + 2, drawn(batch -> cow.render(batch, 0.1f)).size());
        // Part way through the fade, the speed lies between idle's 0 and run's 8.
        assertTrue(cow.getPreferredSpeed() > 0 && cow.getPreferredSpeed() < 2 * SIZE);

        // A full second finishes the fade: the speed reaches 2 * SIZE = 8 and each part draws one
        // region again.
        drawn(batch -> cow.render(batch, 1f));
        assertEquals(2 * SIZE, cow.getPreferredSpeed(), 0.001f);
        assertEquals(parts, drawn(batch -> cow.render(batch, 0.01f)).size());
    }

    @Test
    public void bodiesAndOtherObjectsArePlacedOnTheBody()
    {
        TopCow cow = new TopCow(atlas, SIZE);
        cow.setPosition(10, 20);
        // update(0) lays the parts out at the new position without moving time on.
        cow.update(0);
        CircleBody body = new CircleBody(1);
        cow.placeBodyOnBody(body);
        // The body lands within SIZE, 4 units, of the cow's position.
        assertTrue(body.getPosition().dst(10, 20) < SIZE);

        TopSheep rider = new TopSheep(atlas, SIZE);
        cow.placeObjectOnBody(rider, 90);
        assertEquals(body.getPosition(), rider.getPosition());

        // A turned cow turns the body and the rider alike.
        cow.setRotation(30);
        cow.update(0);
        cow.placeBodyOnBody(body);
        cow.placeObjectOnBody(rider, 90);
        // The angle passed, 90, is added to the body's rotation.
        assertEquals(body.getRotation() + 90, rider.getRotation(), 0.001f);
    }

    @Test
    public void componentBlendsFromTheRegionLastShown()
    {
        // With a fresh atlas, a, b and c take slots 0, 1 and 2, with u of 0, 0.0625 and 0.125 on
        // the 1024-pixel texture.
        TextureRegion a = atlas.findRegion("a"), b = atlas.findRegion("b"), c = atlas.findRegion("c");
        AnimatedComponent component = new AnimatedComponent(a, 1);
        // b replaces a with no blend, so b becomes the region last shown.
        component.setRegionCenteredWithoutInterpolation(b, 1);
        component.setRegionCenteredWithInterpolation(c, 1);
        component.update(0.1f, new Vector2(), new Vector2(1, 0), new Vector2(0, 1), 0, 1, 1);

        List<float[]> drawn = drawn(component::draw);
        // Two draws, b then c, and none of a: the blend starts from the region shown last, not the
        // one first given.
        assertEquals(2, drawn.size());
        assertEquals(b.getU(), drawn.get(0)[3], 0.0001f);
        assertEquals(c.getU(), drawn.get(1)[3], 0.0001f);
    }
}
