/*
 * An advertiser record read from the service's JSON list, with imgUrl as the one field that can be
 * set afterwards.
 */
package com.renvinia.android.vo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * An advertiser as the service lists it.
 */
public class AnuncioVO extends AbstractVO {

	private String empresa;
	private String direccion;
	private String telefono;
	private String imgUrl;

	public String getEmpresa() {
		return empresa;
	}

	public String getDireccion() {
		return direccion;
	}

	public String getTelefono() {
		return telefono;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@SuppressWarnings("unchecked")
	public List<AnuncioVO> jsonParse(String json) {
		// The anonymous TypeToken subclass keeps the List<AnuncioVO> element type at runtime for
		// AbstractVO.parse. The cast is unchecked, hence the suppression.
		return (List<AnuncioVO>) parse(json, new TypeToken<List<AnuncioVO>>() {
		}.getType());
	}
}
