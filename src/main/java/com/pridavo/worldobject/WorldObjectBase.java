/*
 * Defines world objects that report a type, identified by its ordinal.
 */
package com.pridavo.worldobject;

public interface WorldObjectBase {

	public TypeBase getType();

	public interface TypeBase {
		public int ordinal();
	}
}
