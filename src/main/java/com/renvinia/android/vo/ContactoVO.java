/*
 * A contact entry pairing one value with its channel type. data and typeContact are fixed at
 * construction, while data2 stays null until setData2 is called.
 */
package com.renvinia.android.vo;

/**
 * A contact channel: its value, an optional second value, and its type.
 */
public class ContactoVO {

	public enum ENUM_TYPE_CONTACTO {
		FB, TWITTER, WHATSUP, MAIL, GMAPS
	}

	private String data;
	private String data2;
	private ENUM_TYPE_CONTACTO typeContact;

	public ContactoVO(String data, ENUM_TYPE_CONTACTO typeContact) {
		this.data = data;
		this.typeContact = typeContact;
	}

	public String getData() {
		return data;
	}

	public String getData2() {
		return data2;
	}

	public void setData2(String data2) {
		this.data2 = data2;
	}

	public ENUM_TYPE_CONTACTO getTypeContact() {
		return typeContact;
	}
}
