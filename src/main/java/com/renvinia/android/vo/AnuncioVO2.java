/*
 * All four fields are fixed by the one constructor, in the order empresa, direccion, telefono,
 * imgUrl, and no accessors are declared.
 */
package com.renvinia.android.vo;

/**
 * The cached form of AnuncioVO: the same JSON fields, without AbstractVO's parser.
 */
public class AnuncioVO2 {

	private String empresa;
	private String direccion;
	private String telefono;
	private String imgUrl;

	public AnuncioVO2(String empresa, String direccion, String telefono, String imgUrl) {
		this.empresa = empresa;
		this.direccion = direccion;
		this.telefono = telefono;
		this.imgUrl = imgUrl;
	}
}
