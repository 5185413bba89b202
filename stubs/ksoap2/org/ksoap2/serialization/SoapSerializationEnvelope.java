/*
 * Stand-in for the ksoap2 library, which no reachable registry serves: only the members that
 * JsonConsumeActivity calls, speaking SOAP 1.1.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/**
	 * When set, the request's properties are written in the method's namespace, as ASP.NET
	 * expects.
	 */
	public boolean dotNet;
	private SoapObject request;
	private SoapPrimitive response;

	/**
	 * Only SOAP 1.1 is written, whatever the version.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		this.request = request;
	}

	/**
	 * The first value inside the last response element read.
	 */
	public Object getResponse() {
		return response;
	}

	public String toXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>");
		String method = dotNet ? request.name : "n0:" + request.name;
		xml.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(request.namespace)).append("\">");
		// Each property is written as bare element text with no xsi:type attribute, unlike ksoap2,
		// which types each property unless implicitTypes is set.
		for (PropertyInfo property : request.properties) {
			xml.append('<').append(property.name).append('>')
					.append(escape(String.valueOf(property.value)))
					.append("</").append(property.name).append('>');
		}
		return xml.append("</").append(method).append("></soap:Body></soap:Envelope>").toString();
	}

	/**
	 * Reads a response envelope; a SOAP fault throws with its faultstring.
	 */
	public void parseResponse(InputStream in) throws IOException {
		Element element;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(in)
					.getElementsByTagNameNS(ENV, "Body").item(0);
			element = firstElement(body);
		} catch (Exception e) {
			throw new IOException("Not a SOAP envelope", e);
		}
		// A fault throws here while the call is still running, unlike ksoap2, which keeps the
		// fault as the body and throws it as a SoapFault from getResponse.
		if ("Fault".equals(element.getLocalName())) {
			throw new IOException("SOAP fault: "
					+ element.getElementsByTagName("faultstring").item(0).getTextContent());
		}
		Element value = firstElement(element);
		response = new SoapPrimitive(value == null ? null : value.getTextContent());
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}
