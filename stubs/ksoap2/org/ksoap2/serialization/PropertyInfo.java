/*
 * Stand-in for the ksoap2 library, which no reachable registry serves: only the members that
 * JsonConsumeActivity calls, speaking SOAP 1.1.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

	String name;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Values are sent as their text, whatever the type.
	 */
	public void setType(Object type) {
	}
}
