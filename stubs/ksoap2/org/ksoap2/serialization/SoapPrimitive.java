/*
 * Stand-in for the ksoap2 library, which no reachable registry serves: only the members that
 * JsonConsumeActivity calls, speaking SOAP 1.1.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
