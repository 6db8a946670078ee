/*
 * Base for factories that build world objects by type, keeping an asset repository for subclasses.
 */
package com.pridavo.worldobject;

import com.pridavo.game.AssetRepository;

public abstract class WorldObjectFactoryBase {

	protected AssetRepository repository;

	public WorldObjectFactoryBase(AssetRepository repository) {
		this.repository = repository;
	}

	public abstract WorldObjectBase create(WorldObjectBase.TypeBase type);
}
