/*
 * Routes free-object requests to one pool per used type, found by the type's ordinal through an
 * index table. The constructor builds the table and the pools. prepareNextObjectPool grows one
 * pool per call. The get and add methods forward to the matching pool, and for a type with no pool
 * they log and do nothing or return null.
 */
package com.pridavo.worldobject;

import com.badlogic.gdx.Gdx;

public class WorldObjectRepository {

	private int num_pools = 0;
	private int num_pools_prepared = 0;

	private int[] object_type_pool_indices;
	private WorldObjectPool[] object_pools;

	public WorldObjectRepository(WorldObjectFactoryBase factory, WorldObjectBase.TypeBase[] used_object_types) {

		// The table size is one past the highest ordinal, so ordinals 0, 3 and 5 give a size of 6.
		int max_idx = 0;
		for (int i = 0; i < used_object_types.length; i++)
			max_idx = Math.max(max_idx, used_object_types[i].ordinal() + 1);

		num_pools = used_object_types.length;

		object_type_pool_indices = new int[max_idx];
		// A value of -1 marks ordinals with no pool, so getPool can tell them apart from pool slot
		// 0.
		for (int i = 0; i < object_type_pool_indices.length; i++)
			object_type_pool_indices[i] = -1;

		object_pools = new WorldObjectPool[max_idx];

		for (int i = 0; i < used_object_types.length; i++) {
			WorldObjectBase.TypeBase type = used_object_types[i];
			// Pools fill slots 0 to num_pools-1 in the given order, and the index table maps each
			// ordinal to its slot.
			object_pools[i] = new WorldObjectPool(type, factory);
			object_type_pool_indices[type.ordinal()] = i;
		}
	}

	public int getNumObjectPools() {
		return num_pools;
	}

	/**
	 * Prepares the next object pool by creating its initial objects.
	 * 
	 * @return True if a pool was prepared, False if all pools were already
	 *         prepared.
	 */
	public boolean prepareNextObjectPool() {

		if (num_pools_prepared >= num_pools)
			return false;

		// Pools sit in consecutive slots from 0, so the first non-null slot from
		// num_pools_prepared is the next unprepared pool, and each call prepares the pools in
		// order.
		for (int i = num_pools_prepared; i < object_pools.length; i++) {
			WorldObjectPool pool = object_pools[i];
			if (pool != null) {
				pool.createMoreObjects();
				num_pools_prepared++;
				return true;
			}
		}

		return false;
	}

	public void addFreeObject(WorldObjectBase object) {
		WorldObjectPool pool = getPool(object.getType().ordinal());

		if (pool == null) {
			Gdx.app.log("WorldObjectRepository", "Unused object type: addFreeObject");
			return;
		}

		pool.addFreeObject(object);
	}

	public WorldObjectBase getFreeObject(WorldObjectBase.TypeBase type) {
		WorldObjectPool pool = getPool(type.ordinal());

		if (pool == null) {
			Gdx.app.log("WorldObjectRepository", "Unused object type: getFreeObject");
			return null;
		}

		return pool.getFreeObject();
	}

	public WorldObjectBase getFreeObject(int type_idx) {

		WorldObjectPool pool = getPool(type_idx);
		if (pool == null) {
			Gdx.app.log("WorldObjectRepository", "Unused object type: getFreeObject");
			return null;
		}

		return pool.getFreeObject();
	}

	private WorldObjectPool getPool(int type_idx) {

		// An ordinal at or above the table size has no pool either.
		if (type_idx >= object_type_pool_indices.length) {
			return null;
		}
		int pool_idx = object_type_pool_indices[type_idx];
		if (pool_idx == -1) {
			return null;
		}

		return object_pools[pool_idx];
	}

	public boolean isTypeUsed(WorldObjectBase.TypeBase type) {
		return getPool(type.ordinal()) != null;
	}
}
