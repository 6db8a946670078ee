/*
 * Tests the world object repository and its pools with a factory that builds Thing objects of the
 * test's own Type enum. created counts every factory call, so the tests can check how many objects
 * each pool makes: 16 per prepared pool. JUnit makes a new instance for each test, so created and
 * factory start fresh every time, and setUp starts HeadlessGdx first.
 */
package com.pridavo.worldobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import com.pridavo.HeadlessGdx;

public class WorldObjectTest
{
    enum Type implements WorldObjectBase.TypeBase { ROCK, TREE, BIRD }

    static class Thing implements WorldObjectBase
    {
        final Type type;
        Thing(Type type) { this.type = type; }
        @Override public TypeBase getType() { return type; }
    }

    private int created;
    /**
     * Counts each create call; the cast holds because only Type values are requested here.
     */
    private WorldObjectFactoryBase factory = new WorldObjectFactoryBase(null)
    {
        @Override
        public WorldObjectBase create(WorldObjectBase.TypeBase type)
        {
            created++;
            return new Thing((Type)type);
        }
    };

    @Before
    public void setUp()
    {
        HeadlessGdx.init();
    }

    @Test
    public void repositoryKeepsOnePoolPerUsedType()
    {
        WorldObjectRepository repository = new WorldObjectRepository(factory, new Type[] {Type.BIRD, Type.ROCK});
        assertEquals(2, repository.getNumObjectPools());
        // Each prepareNextObjectPool call prepares one pool and returns false once none is left;
        // the two pools made 16 objects each, 32 in all.
        assertTrue(repository.prepareNextObjectPool());
        assertTrue(repository.prepareNextObjectPool());
        assertFalse(repository.prepareNextObjectPool());
        assertEquals(32, created);

        assertTrue(repository.isTypeUsed(Type.ROCK));
        assertFalse(repository.isTypeUsed(Type.TREE));
        // Pools are found by type or by its ordinal; TREE was not listed, so it has no pool and
        // gives null.
        assertEquals(Type.BIRD, repository.getFreeObject(Type.BIRD).getType());
        assertEquals(Type.ROCK, repository.getFreeObject(Type.ROCK.ordinal()).getType());
        assertNull(repository.getFreeObject(Type.TREE));

        // A type whose ordinal lies past every used one has no pool either.
        WorldObjectRepository rocks = new WorldObjectRepository(factory, new Type[] {Type.ROCK});
        assertFalse(rocks.isTypeUsed(Type.BIRD));
        assertNull(rocks.getFreeObject(Type.TREE));

        WorldObjectBase rock = repository.getFreeObject(Type.ROCK);
        repository.addFreeObject(rock);
        // An object given back is the next one handed out for its type.
        assertSame(rock, repository.getFreeObject(Type.ROCK));
    }

    @Test
    public void poolGrowsWhenEmptyAndHandsOutEachObjectOnce()
    {
        WorldObjectPool pool = new WorldObjectPool(Type.TREE, factory);
        Set<WorldObjectBase> handed_out = new HashSet<WorldObjectBase>();
        for (int i = 0; i < 20; i++)
            assertTrue(handed_out.add(pool.getFreeObject()));
        // 16 first, then 8 more
        assertEquals(24, created);

        WorldObjectBase returned = handed_out.iterator().next();
        pool.addFreeObject(returned);
        assertSame(returned, pool.getFreeObject());
    }

    @Test
    public void setAllObjectsFreeReturnsEveryObject()
    {
        WorldObjectPool pool = new WorldObjectPool(Type.TREE, factory);
        pool.setAllObjectsFree();
        for (int i = 0; i < 20; i++)
            pool.getFreeObject();

        // After freeing all, the 24 objects made so far are handed out again without creating any;
        // only the next 8 requests make the pool grow to 32.
        pool.setAllObjectsFree();
        Set<WorldObjectBase> handed_out = new HashSet<WorldObjectBase>();
        for (int i = 0; i < 24; i++)
            assertNotNull(pool.getFreeObject());
        assertEquals(24, created);
        for (int i = 0; i < 8; i++)
            handed_out.add(pool.getFreeObject());
        assertEquals(32, created);
    }
}
