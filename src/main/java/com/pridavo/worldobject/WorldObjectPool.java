package com.pridavo.worldobject;

/**
 * A pool of world objects of a single type, created through a factory.
 */
public class WorldObjectPool {

	/**
	 * The default size of the object array.
	 */
	private static final short DEFAULT_ARRAY_SIZE = 16;

	/**
	 * The default array increment.
	 */
	private static final short DEFAULT_ARRAY_INCREMENT = 8;

	// variables managing the arrays
	private WorldObjectBase[] objects;
	private int num_objects = 0;
	private WorldObjectBase[] free_objects;
	private int num_free_objects = 0;

	private WorldObjectBase.TypeBase type;
	private WorldObjectFactoryBase factory;

	public WorldObjectPool(WorldObjectBase.TypeBase type, WorldObjectFactoryBase factory) {
		this.type = type;
		this.factory = factory;
	}

	public void setAllObjectsFree() {
		for (int i = 0; i < num_objects; i++) {
			free_objects[i] = objects[i];
		}
		num_free_objects = num_objects;
	}

	/**
	 * Adds an object that is free to be the top object in the stack of free
	 * objects.
	 */
	public void addFreeObject(WorldObjectBase object) {
		// The stack is only as long as the pool, so adding more objects than the pool created
		// overflows it.
		free_objects[num_free_objects] = object;
		num_free_objects++;
	}

	/**
	 * Retrieves the object at the top of the stack of free objects.
	 */
	public WorldObjectBase getFreeObject() {
		// An empty stack triggers growth, so this call never runs out of objects once a factory is
		// set.
		if (num_free_objects == 0) {
			createMoreObjects();
		}

		// get the top object and pop it off the stack
		WorldObjectBase object = free_objects[num_free_objects - 1];
		num_free_objects--;

		return object;
	}

	/**
	 * Grows the pool with newly created objects, which become the stack of
	 * free objects.
	 */
	public void createMoreObjects() {

		// The first call creates 16 objects; each later call adds 8, so 16 grows to 24, then 32.
		int old_length = 0;
		int new_length;
		if (objects != null) {
			old_length = objects.length;
			new_length = old_length + DEFAULT_ARRAY_INCREMENT;
		} else {
			new_length = DEFAULT_ARRAY_SIZE;
		}

		// create a new array
		WorldObjectBase[] new_objects = new WorldObjectBase[new_length];

		// copy in the old array, if we have one
		if (objects != null) {
			System.arraycopy(objects, 0, new_objects, 0, objects.length);
		}

		// create new objects to fill in the new parts of the array
		for (int i = num_objects; i < new_length; i++) {
			new_objects[i] = factory.create(type);
		}

		objects = new_objects;
		num_objects = new_length;
		// Only the newly created objects become free; any old objects still on the free stack are
		// dropped from it.
		num_free_objects = new_length - old_length;

		WorldObjectBase[] new_free_objects = new WorldObjectBase[new_length];
		// Copies the new objects, starting at old_length, into the bottom of the new free stack.
		System.arraycopy(objects, old_length, new_free_objects, 0, num_free_objects);
		free_objects = new_free_objects;
	}
}
