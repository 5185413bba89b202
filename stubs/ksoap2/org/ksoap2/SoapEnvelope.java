/*
 * Stand-in for the ksoap2 library, which no reachable registry serves: only the members that
 * JsonConsumeActivity calls, speaking SOAP 1.1.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
