/*
 * Tests how MenuHandler routes touches and keys to its pages, fades pages in and out, and converts
 * screen pixels to menu world coordinates. Only pointer 0 reaches a page. A touch that the visible
 * page does not consume falls through to touchDownCustom. The Page and Menu subclasses record the
 * points and counts they receive so the assertions can read them.
 */
package com.pridavo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.pridavo.HeadlessGdx;
import com.pridavo.gfx.ProportionalCamera;
import com.pridavo.menu.pages.PageBase;

public class MenuHandlerTest
{
    static class Page extends PageBase
    {
        boolean consume_touches = true;
        Vector2 down, up;
        int backs;

        Page(ProportionalCamera camera) { super(null, camera); }

        @Override public boolean onBackPressed() { backs++; return true; }
        /**
         * Keeps its own copy of the point, and consume_touches decides whether the handler treats
         * the touch as handled.
         */
        @Override public boolean onTouchDown(Vector2 point) { down = new Vector2(point); return consume_touches; }
        @Override public boolean onTouchUp(Vector2 point) { up = new Vector2(point); return consume_touches; }
        @Override protected void renderCustomTop(SpriteBatch sprite_batch, float delta) {}
        @Override protected void renderCustomBottom(SpriteBatch sprite_batch, float delta) {}
        @Override protected void updateItemPositions(float delta) {}
    }

    static class Menu extends MenuHandler
    {
        final Page first, second;
        int pages_shown;
        Vector2 custom_down;

        Menu()
        {
            // addPage returns the page it was given, which is cast back so the test can read its
            // recorded touches.
            first = (Page)addPage(new Page(camera));
            second = (Page)addPage(new Page(camera));
        }

        @Override protected void renderCustomBottom(SpriteBatch sprite_batch, float delta) {}
        @Override protected void renderCustomTop(SpriteBatch sprite_batch, float delta) {}
        @Override protected void onPageShown() { pages_shown++; }
        @Override protected boolean touchDownCustom(Vector2 position) { custom_down = new Vector2(position); return true; }
    }

    private Menu menu;
    private SpriteBatch batch;

    @Before
    public void setUp()
    {
        HeadlessGdx.init();
        menu = new Menu();
        batch = mock(SpriteBatch.class);
    }

    @Test
    public void firstPointerTouchesReachTheVisiblePageInWorldCoordinates()
    {
        menu.showPageImmediately(menu.second);
        // Pixel (400, 240), the centre of the 800x480 screen, maps to world (0, 0). Only the
        // visible page receives it.
        assertTrue(menu.touchDown(400, 240, 0, 0));
        assertEquals(new Vector2(0, 0), menu.second.down);
        assertNull(menu.first.down);

        // Pointer 1 is ignored.
        assertFalse(menu.touchDown(0, 0, 1, 0));
        assertTrue(menu.touchUp(800, 0, 0, 0));
        // The top-right corner (800, 0) becomes (25, 15), so the menu view is 50 by 30 units, with
        // pixel y running down and world y up.
        assertEquals(new Vector2(25, 15), menu.second.up);

        menu.second.consume_touches = false;
        // Once the page declines the touch, the bottom-left corner reaches the custom handler as
        // (-25, -15).
        assertTrue(menu.touchDown(0, 480, 0, 0));
        assertEquals(new Vector2(-25, -15), menu.custom_down);
    }

    @Test
    public void touchesWaitForTheFadeInButReleasesDoNot()
    {
        menu.showPage(menu.first);
        assertEquals(1, menu.pages_shown);
        // While the page is fading in, a touch down is refused, but a release is still handled.
        assertFalse(menu.touchDown(400, 240, 0, 0));
        assertTrue(menu.touchUp(400, 240, 0, 0));

        // The fade moves 3 alpha per second: 0.6 after 0.2 s, clamped to 1 after 0.4 s, and 1 −
        // 0.3 = 0.7 after 0.1 s of fading out.
        menu.render(batch, 0.2f);
        assertEquals(0.6f, menu.first.getAlpha(), 0.001f);
        menu.render(batch, 0.2f);
        assertEquals(1f, menu.first.getAlpha(), 0f);
        assertTrue(menu.touchDown(400, 240, 0, 0));

        // Showing the other page fades this one out.
        menu.showPage(menu.second);
        menu.render(batch, 0.1f);
        assertEquals(0.7f, menu.first.getAlpha(), 0.001f);
        // hide acts on the newly shown second page. With no page visible, the release is not
        // handled.
        menu.hide();
        assertFalse(menu.second.isVisible());
        assertEquals(2, menu.pages_shown);
        assertFalse(menu.touchUp(400, 240, 0, 0));
    }

    @Test
    public void backAndDeleteGoToTheVisiblePage()
    {
        // With no page visible, back is not handled.
        assertFalse(menu.keyDown(Input.Keys.BACK));
        menu.showPageImmediatelyNormalHide(menu.first);
        assertTrue(menu.keyDown(Input.Keys.BACK));
        // DEL is handled the same as back, and both reach onBackPressed, which is why the count is
        // 2.
        assertTrue(menu.keyDown(Input.Keys.DEL));
        assertFalse(menu.keyDown(Input.Keys.A));
        assertEquals(2, menu.first.backs);
        // Keys other than touches and back are ignored.
        assertFalse(menu.keyTyped('a'));
        assertFalse(menu.scrolled(0, 1));
    }
}
